// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
