/*
 * On enable, writes the default config.yml if it is absent, points Economy at the data folder's
 * money.yml, and routes all three command names to one MONEY executor.
 */
package me.teldeno.battleconomy;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	@Override
	public void onEnable() {
		saveDefaultConfig();
		Economy.file = new File(getDataFolder(), "money.yml");
		MONEY money = new MONEY(getConfig(), this);
		getCommand("money").setExecutor(money);
		getCommand("geld").setExecutor(money);
		getCommand("guthaben").setExecutor(money);
	}
}
