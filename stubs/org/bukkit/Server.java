// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	/** The online player whose name is the given one or, failing that, starts with it; null if none. */
	Player getPlayer(String name);

	/** The online player of exactly that name (case aside); null if none. */
	Player getPlayerExact(String name);

	Player[] getOnlinePlayers();
}
