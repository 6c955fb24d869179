// Stand-in of the Bukkit server's API (no registry here serves it): only the members this plug-in and stubs/server call.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
		if (!success) {
			sender.sendMessage("/" + getName());
		}
		return success;
	}
}
