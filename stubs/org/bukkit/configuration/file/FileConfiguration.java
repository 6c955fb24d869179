// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
// Reads and writes YAML with SnakeYAML; a dotted path such as Sprache.Language reaches into nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/** Sets the value at the path, making the sections on the way. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.compute(keys[i],
					(key, old) -> old instanceof Map ? old : new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	/** Replaces what this configuration holds with the file's contents. */
	@SuppressWarnings("unchecked")
	public void load(File file) throws FileNotFoundException, IOException, InvalidConfigurationException {
		Object data;
		try (InputStream in = new FileInputStream(file)) {
			data = new Yaml().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(file + " is no valid YAML", e);
		}
		if (data != null && !(data instanceof Map)) {
			throw new InvalidConfigurationException(file + " holds no map of keys", null);
		}
		root = data == null ? new LinkedHashMap<>() : (Map<String, Object>) data;
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(root), StandardCharsets.UTF_8);
	}
}
