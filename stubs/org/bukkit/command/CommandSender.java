// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	Server getServer();

	boolean hasPermission(String name);
}
