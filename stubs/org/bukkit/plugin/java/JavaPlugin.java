// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final YamlConfiguration config = new YamlConfiguration();
	private boolean configLoaded;

	/** How the stand-in server hands in the data folder and the commands that plugin.yml declares. */
	public final void initialize(File dataFolder, Iterable<String> commandNames) {
		this.dataFolder = dataFolder;
		for (String name : commandNames) {
			commands.put(name.toLowerCase(), new PluginCommand(name));
		}
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares under that name; null if none. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (!configLoaded) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml again into the configuration that getConfig hands out; a file that cannot be read leaves it as it was. */
	public void reloadConfig() {
		configLoaded = true;
		try {
			config.load(new File(dataFolder, "config.yml"));
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/** Copies config.yml out of the plug-in's jar into the data folder when it is not there yet. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		dataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
