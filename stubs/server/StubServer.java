// Stand-in of a Bukkit server (no registry here serves one), for trying and testing the plug-in: it loads the
// plug-in that plugin.yml names, enables it, puts players online and hands each line of standard input,
// "<sender> <command> [args...]", to that command's executor. Each message a sender receives is printed as
// "<name>: <message>" without its colour codes.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer implements Server {
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new Console();
	private final JavaPlugin plugin;

	/** Loads the plug-in that plugin.yml on the class path names, with its data folder in root/plugins/<name>, and enables it. */
	@SuppressWarnings("unchecked")
	public StubServer(File root, PrintStream out) throws IOException, ReflectiveOperationException {
		this.out = out;
		Map<String, Object> description;
		try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(new File(root, "plugins/" + description.get("name")),
				((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
	}

	/** Puts a player online; an operator holds every permission, anyone else only those given. */
	public void join(String name, boolean op, String... permissions) {
		players.put(name.toLowerCase(), new OnlinePlayer(name, op, permissions));
	}

	/** Hands "<sender> <command> [args...]" to the executor of that command, as a server does. */
	public void dispatch(String line) {
		if (line.isBlank()) {
			return;
		}
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : getPlayerExact(words[0]);
		PluginCommand command = words.length < 2 ? null : plugin.getCommand(words[1]);
		if (sender == null || command == null) {
			out.println("Unknown sender or command: " + line);
			return;
		}
		try {
			command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
		} catch (RuntimeException e) {
			out.println("Unhandled exception executing '" + line + "': " + e);
		}
	}

	@Override
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())
					&& (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	private class Sender implements CommandSender {
		private final String name;
		private final boolean op;
		private final Set<String> permissions = new HashSet<>();

		Sender(String name, boolean op, String... permissions) {
			this.name = name;
			this.op = op;
			for (String permission : permissions) {
				this.permissions.add(permission.toLowerCase());
			}
		}

		@Override
		public void sendMessage(String message) {
			out.println(name + ": " + message.replaceAll("§.", ""));
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Server getServer() {
			return StubServer.this;
		}

		@Override
		public boolean hasPermission(String permission) {
			return op || permissions.contains(permission.toLowerCase());
		}
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name, boolean op, String... permissions) {
			super(name, op, permissions);
		}
	}

	private class Console extends Sender implements ConsoleCommandSender {
		Console() {
			super("console", true);
		}
	}

	/**
	 * Starts the server with the players named in args (op:Alice for an operator, Carol=BattleConomy.reset,BattleConomy.add
	 * for a player with those permissions) and reads commands until the input ends.
	 */
	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		for (String arg : args) {
			boolean op = arg.startsWith("op:");
			String[] player = (op ? arg.substring(3) : arg).split("=", 2);
			server.join(player[0], op, player.length > 1 ? player[1].split(",") : new String[0]);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.dispatch(line);
		}
	}
}
