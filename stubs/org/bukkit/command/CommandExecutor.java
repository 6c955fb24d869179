// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
