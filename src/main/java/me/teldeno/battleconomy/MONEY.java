/*
 * Handles the geld, guthaben and money commands for an in-game currency, reading and changing
 * balances through static Economy calls. onCommand first branches on the command name. For money
 * it then branches on whether the sender is the console or a player, then on the argument count,
 * and then on the first argument, which picks a subcommand such as reset, add, set, substract,
 * multiply, divide, send, zinsen or risk. For players, the reset, zinsen, add, divide, multiply,
 * set and substract subcommands each need their own permission node or battleconomy.*. Most
 * replies depend on the Sprache.Language setting and name the currency from Allgemein.Name, and
 * both are read from the injected configuration each time a reply is built.
 */
package me.teldeno.battleconomy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Random;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Bukkit command executor holding the plugin instance, used for reloads, and the configuration
 * that supplies the reply language and the currency label.
 */
public class MONEY  implements CommandExecutor {
	/**
	 * Used here only to call reloadConfig for the reload subcommand.
	 */
	Main plugin;
	/**
	 * Queried at every reply instead of being cached in fields, so values set on this object later
	 * take effect on the next command.
	 */
	FileConfiguration config;
	/**
	 * Prefix put before most replies; each § pair is a Minecraft formatting code that colours the
	 * text after it.
	 */
	String pluginname = "§6[§bBattleConomy§6]";
	public MONEY(FileConfiguration config, Main main) {
		this.config = config;
		this.plugin = main;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The single | evaluates both name tests and gives the same result as ||. Only players
		// enter here; a console sender using geld or guthaben fails the money test below and gets
		// false.
		if((cmd.getName().equalsIgnoreCase("geld")|cmd.getName().equalsIgnoreCase("guthaben")) && sender instanceof Player){
			Player p = (Player) sender;
			// Both branches of this test report the caller's own balance, so any arguments are
			// accepted and ignored.
			if(args.length==0){
				try {
					double money = Economy.getMoney(p);
					// The pattern always shows two decimals and rounds half-even, so 12.5 prints
					// as "12.50" and 3.456 as "3.46". The decimal separator follows the JVM's
					// default locale.
					DecimalFormat f = new DecimalFormat("0.00");
					String a = f.format(money);
					// Language switch used throughout: EN and DE are matched ignoring case and
					// each has its own text. Any other value sends no reply, but the action still
					// runs.
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7You have §a"+a+" "+config.getString("Allgemein.Name")+" §7on your Account");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7Du hast §a"+a+" "+config.getString("Allgemein.Name")+" §7auf deinem Konto.");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}
			else{
				// Repeats the balance lookup for any non-empty argument list.
				try{
					double money = Economy.getMoney(p);
					DecimalFormat f = new DecimalFormat("0.00");
					String a = f.format(money);
					p.sendMessage(pluginname+"§7Du hast §a"+a+" "+config.getString("Allgemein.Name")+" §7auf deinem Konto.");
					return true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}
		}
		// Console input is handled entirely in this block and always returns before the player
		// code further down, which casts the sender to Player.
		if(cmd.getName().equalsIgnoreCase("money")){
			if(sender instanceof ConsoleCommandSender){
				ConsoleCommandSender p = (ConsoleCommandSender) sender;
				// Usage listing for the console, shown without any permission check.
				if(args.length==0){
					p.sendMessage("§e---------§6[§bBattleConomy v1.4§6]§e---------");
					p.sendMessage("§2/money §aDisplays your Money.");
					p.sendMessage("§2/money risk (money) §aYou have a 10% Chance to duplicate the risked money with 5");
					p.sendMessage("§2/money (player) §aDisplays the Money of a Player");
					p.sendMessage("§2/money add (player) (double) §aAdds money to a player");
					p.sendMessage("§2/money set (player) (double) §aSets a money of a player");
					p.sendMessage("§2/money substract (player) (double) §aSubstracts money of a player");
					p.sendMessage("§2/money multiply (player) (double) §aMultiplis money of a player");
					p.sendMessage("§2/money reset (player) §aResets the money of a player");
					p.sendMessage("§2/money divide (player) (double) §aDivides money of a player");
					p.sendMessage("§2/money help");
					p.sendMessage("§e---------§6[§bBattleConomy v1.4§6]§e---------");
					return true;
			}
			if(args.length==1){
				try{
					// getPlayer searches online players by name and returns null when none
					// matches. Reset below uses getPlayerExact instead, which only accepts a full
					// name.
					Player z = p.getServer().getPlayer(args[0]);
					double money = Economy.getMoney(z);
					DecimalFormat f = new DecimalFormat("0.00");
					String a = f.format(money);
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7You have §a"+a+" "+config.getString("Allgemein.Name")+" §7on your Account");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7Du hast §a"+a+" "+config.getString("Allgemein.Name")+" §7auf deinem Konto.");
					}
					return true;
				} catch(NullPointerException e){
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§cError: §4Player not found!");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
					}
					return true;
					
				} catch (FileNotFoundException e) {
					// File and configuration failures only print a trace. Control then passes the
					// remaining argument-count tests and reaches the return false below.
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// getPlayerExact needs the full name of an online player, ignoring case, and returns
			// null otherwise.
			if(args.length==2 && args[0].equalsIgnoreCase("reset")){
				try {
					Player z = p.getServer().getPlayerExact(args[1]);
					Economy.resetMoney(z);
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7You resettet the money of the Player §a"+z.getName());
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7Du hast Geld von §a"+args[1]+" §7resettet.");
					}
					return true;
				} catch (IOException e) {
					e.printStackTrace();
				} catch(NullPointerException b){
					p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
					return true;
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				}
			}
			// Console edits take a subcommand, a player name and an amount. A first word that
			// matches none of the tests falls through to return false.
			if(args.length==3){
				if(args[0].equalsIgnoreCase("add"))
				{
					try {
						Player z = p.getServer().getPlayer(args[1]);
						// Parsing happens before the Economy call, so text such as "abc" raises
						// NumberFormatException and leaves the balance unchanged. Forms such as
						// "2.5", "1e3" and "-4" parse.
						double ins = Double.parseDouble(args[2]);
						Economy.addMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have §b"+z.getName() +" §a"+args[2]+" "+config.getString("Allgemein.Name")+"§7 added.");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage("§7Du hast §b"+z.getName() +" §a"+args[2]+" "+config.getString("Allgemein.Name")+"§7 hinzugefügt." );
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Player not found");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						// An I/O failure ends the command with a short German error and no trace.
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
					
				}
				if(args[0].equalsIgnoreCase("set"))
				{
					// Same steps as add: look up the player, parse the amount, call
					// Economy.setMoney, then confirm.
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						Economy.setMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have setted §b"+z.getName()+"'s " + "§7Money up to "+args[2]+config.getString("Allgemein.Name"));
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1]+"'s " + "§7Geld auf "+args[2]+" gesetzt.");
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Player not found");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}
					
				}
				if(args[0].equalsIgnoreCase("substract"))
				{
					// Same steps as add, calling Economy.substractMoney with the parsed amount.
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						Economy.substractMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have §b"+args[1]+"'s " + "§7money with "+args[2]+" substracted.");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1]+"'s " + "§7Geld mit "+args[2]+" subtrahiert.");
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Player not found");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}
					
				}
				}
				// Reached for console input with any other argument shape, for example two
				// arguments whose first word is not reset.
				return false;
			}
			// From here on the sender is treated as a player, because the console has already
			// returned above.
			Player p = (Player) sender;
			// A bare /money shows the caller's own balance and needs no permission.
			if(args.length==0){
				try {
					double money = Economy.getMoney(p);
					DecimalFormat f = new DecimalFormat("0.00");
					String a = f.format(money);
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7You have §a"+a+" "+config.getString("Allgemein.Name")+" §7on your Account");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7Du hast §a"+a+" "+config.getString("Allgemein.Name")+" §7auf deinem Konto.");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			}
			if(args.length==1){
				if(args[0].equalsIgnoreCase("help"))
				{
					// Only BattleConomy.help is checked here, without the battleconomy.* wildcard
					// that the editing subcommands accept.
					if(!p.hasPermission("BattleConomy.help"))
					{
						p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.help");
						return true;
					}
					p.sendMessage("§e---------§6[§bBattleConomy v1.4§6]§e---------");
					p.sendMessage("§2/money §aDisplays your Money.");
					p.sendMessage("§2/money risk (money) §aYou have a 10% Chance to duplicate the risked money with 5");
					p.sendMessage("§2/money (player) §aDisplays the Money of a Player");
					p.sendMessage("§2/money add (player) (double) §aAdds money to a player");
					p.sendMessage("§2/money set (player) (double) §aSets a money of a player");
					p.sendMessage("§2/money substract (player) (double) §aSubstracts money of a player");
					p.sendMessage("§2/money multiply (player) (double) §aMultiplis money of a player");
					p.sendMessage("§2/money reset (player) §aResets the money of a player");
					p.sendMessage("§2/money divide (player) (double) §aDivides money of a player");
					p.sendMessage("§2/money help");
					p.sendMessage("§e---------§6[§bBattleConomy v1.4§6]§e---------");
					return true;
				}
				// The reload runs only inside an EN or DE branch, after the confirmation has been
				// sent.
				if(args[0].equalsIgnoreCase("reload")){
					if(!p.hasPermission("BattleConomy.reload")){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.reload");
							return true;
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.reload");
							return true;
						}
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7Config reloaded!");
						plugin.reloadConfig();
						return true;
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7Config neu geladen!");
						plugin.reloadConfig();
						return true;
					}
				}
				// Any other single argument is taken as a player name, and viewing another
				// player's balance requires BattleConomy.seeMoney.
				if(!p.hasPermission("BattleConomy.seeMoney")){
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§4No Permission: BattleConomy.seeMoney");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.seeMoney");
					}
					return true;
				}
				try {
					// getPlayer returns null when no online player matches the name.
					Player z = p.getServer().getPlayer(args[0]);
					double money = Economy.getMoney(z);
					DecimalFormat f = new DecimalFormat("0.00");
					String a = f.format(money);
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§7"+args[0]+" has §a"+a+" "+config.getString("Allgemein.Name")+" §7on his account");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§7"+args[0]+" hat §a"+a+" "+config.getString("Allgemein.Name")+" §7auf seinem Konto.");
					}
					return true;
				}catch(NullPointerException e){
					if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
						p.sendMessage(pluginname+"§cError: §4Format error");
					}
					if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
						p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
					}
					return true;
				} catch (FileNotFoundException e) {
					// After a file or configuration failure this branch prints the trace. Control
					// then passes the other argument-count tests and ends at the final return
					// false.
					e.printStackTrace();
				} catch (InvalidConfigurationException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(args.length==2)
			{
				if(args[0].equalsIgnoreCase("reset"))
				{
					// The single & evaluates both permission checks. The request is refused only
					// when the player has neither the specific node nor battleconomy.*.
					if(!p.hasPermission("BattleConomy.reset")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.reset");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.reset");
						}
						return true;
					}
					// The lookup sits outside the try block. Every use of z is inside it, though,
					// so a null player reaches the not-found handler.
					Player z = p.getServer().getPlayer(args[1]);
					try {
						Economy.resetMoney(z);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You resettet the money of the Player §a"+z.getName());
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast Geld von §a"+args[1]+" §7resettet.");
						}
						return true;
					} catch (IOException e) {
						e.printStackTrace();
					} catch(NullPointerException b){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4Error: §cPlayer not found.");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Fehler: Spieler nicht gefunden!");
						}
						return true;
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}		
				}
				// Changes every online player's balance by a percentage. The factor is 1 + t/100,
				// so t = 5 turns 200 into 210 and t = -50 halves the balance.
				if(args[0].equalsIgnoreCase("zinsen")){
					if(!p.hasPermission("BattleConomy.zinsen")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.zinsen");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.zinsen");
						}
						return true;
					}
					// This Bukkit API returns the online players as an array.
					Player[] players = p.getServer().getOnlinePlayers();
					for(int i = 0; i < players.length; i++){
						Player av = players[i];
						try {
							// The amount is parsed again for each player, just before
							// MultiplyMoney. A bad number therefore fails on the first player,
							// before any balance changes, and the loop stops.
							double t = Double.parseDouble(args[1]);
							Economy.MultiplyMoney(av, (1+ t/100));
						} catch (NumberFormatException e){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
							return true;
						} catch (IOException e) {
							// An I/O failure for one player is printed and the loop carries on
							// with the rest, so some balances can change while others do not.
							e.printStackTrace();
						} catch (InvalidConfigurationException e) {
							e.printStackTrace();
						}
					}
					p.sendMessage(pluginname+"§7Du hast das Geld aller Spieler um§a "+args[1]+" §7Prozent erhöht");
					return true;
				}
				
				if(args[0].equalsIgnoreCase("risk")){
					// one in ten chance to win five times the stake
					Random r = new Random();
					// nextInt(10) returns 0 to 9 with equal odds. Only 7 wins, and any single
					// chosen value would give the same one-in-ten chance.
					int ran = r.nextInt(10);
					double einsatzt;
					try{
						// Parse failures are answered and stop the command before any balance is
						// touched.
						einsatzt = Double.parseDouble(args[1]);
					} catch (NumberFormatException e){
						p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						return true;
					}
					// Rejects negative, infinite and NaN stakes, for example "-10", "Infinity" or
					// "NaN". A stake of zero passes, and it costs and pays nothing.
					if(!isValidAmount(einsatzt)){
						p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						return true;
					}
					try {
						// Nothing is deducted when Economy.hasLessMoney returns true for the
						// stake.
						if(Economy.hasLessMoney(p, einsatzt)){
							p.sendMessage(pluginname+"§4Du hast nicht genug Geld");
							return true;
						}
						// The stake is removed before the draw is checked, and a win then adds
						// five times the stake. Starting from 100 with a stake of 10, the balance
						// ends at 140 after a win and at 90 after a loss.
						Economy.substractMoney(p, einsatzt);
						double preis = einsatzt*5;
						DecimalFormat a = new DecimalFormat("0.00");
						String preiss = a.format(preis);
						if(ran==7){
							p.sendMessage(pluginname+"§7Glückwunsch du hast §a"+preiss+" §7Dollar auf dein Konto Gutgeschrieben bekommen");
							Economy.addMoney(p, preis);
						return true;
						}
						else{
							p.sendMessage(pluginname+"§4Leider verloren");
							return true;
						}
					} catch (IOException e) {
						// On a failure here the trace is printed and control leaves this block, so
						// the command ends at the final return false.
						e.printStackTrace();
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}
						
					
				}
				else{
					// This else pairs only with the risk test, so any other two-argument first
					// word gets this reply.
					p.sendMessage(pluginname+"§4Command nicht vorhanden. Fehler");
					return true;
				}
				
			}
			// Three-argument player subcommands. A first word that matches none of the tests below
			// falls through to the final return false.
			if(args.length==3)
			{
				
				if(args[0].equalsIgnoreCase("add"))
				{
					// The same node-or-wildcard rule as reset, checked before any lookup or
					// parsing.
					if(!p.hasPermission("BattleConomy.add")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.add");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.add");
						}
						return true;
					}
					try {
						Player z = p.getServer().getPlayer(args[1]);
						// The amount is parsed before addMoney, so a malformed number leaves the
						// balance unchanged.
						double ins = Double.parseDouble(args[2]);
						Economy.addMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have §c"+args[1] +" §a"+args[2]+" "+config.getString("Allgemein.Name")+"§7 added.");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §c"+args[1] +" §a"+args[2]+" "+config.getString("Allgemein.Name")+"§7 hinzugefügt." );
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						// This handler prints a trace and does not return, so control moves on to
						// the remaining three-argument tests.
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
				}
				
				if(args[0].equalsIgnoreCase("divide"))
				{
					// Requires BattleConomy.divide or the wildcard.
					if(!p.hasPermission("BattleConomy.divide")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.divide");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.divide");
						}
						return true;
					}
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						// The target's balance is handed to Economy.DivideMoney together with the
						// parsed divisor, which is passed on unchecked.
						Economy.DivideMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have §b"+args[1]+"'s " + "§7money divided with "+args[2]);
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1]+"'s " + "§7Geld durch "+args[2]+" dividiert.");
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
				}
				
				if(args[0].equalsIgnoreCase("multiply"))
				{
					// Requires BattleConomy.multiply or the wildcard.
					if(!p.hasPermission("BattleConomy.multiply")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.multiply");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.multiply");
						}
						return true;
					}
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						// Uses the same Economy.MultiplyMoney call as zinsen, but with the raw
						// factor rather than a percentage, so 2 doubles the balance.
						Economy.MultiplyMoney(z, ins);
						p.sendMessage(pluginname+"§7Du hast §b"+args[1]+"'s " + "§7Geld mit "+args[2]+" multipliziert.");
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
				}
				if(args[0].equalsIgnoreCase("set"))
				{
					// Requires BattleConomy.set or the wildcard.
					if(!p.hasPermission("BattleConomy.set")&!p.hasPermission("battleconomy.*"))
					{
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§4No Permission: BattleConomy.set");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.set");
						}
						return true;
					}
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						// Replaces the balance with the parsed amount instead of adjusting it.
						Economy.setMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You setted the money of  §b"+args[1] +"§7up to  "+args[2]);
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1]+"'s " + "§7Geld auf "+args[2]+" gesetzt.");
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						e.printStackTrace();
					}
				}
				if(args[0].equalsIgnoreCase("substract"))
				{
					// Requires BattleConomy.substract or the wildcard.
					if(!p.hasPermission("BattleConomy.substract")&!p.hasPermission("battleconomy.*"))
					{
						p.sendMessage(pluginname+"§4Keine Permission: BattleConomy.substract");
						return true;
					}
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						// The amount is passed to Economy.substractMoney without a balance check
						// here.
						Economy.substractMoney(z, ins);
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have taken  §b"+args[2]+config.getString("Allgemein.Name")+"§7of §a"+z.getName()+"'s"+"§7account");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1]+" §a"+args[2]+" "+config.getString("Allgemein.Name")+"§7 abgezogen." );
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
				}
				// Send has no permission check. Its checks run in order (self, amount, sender's
				// balance) and the transfer happens only after all of them pass.
				if(args[0].equalsIgnoreCase("send"))
				{
					try {
						Player z = p.getServer().getPlayer(args[1]);
						double ins = Double.parseDouble(args[2]);
						// An unknown name leaves z null, so z.getName() throws and the
						// NullPointerException handler below replies. Sending to yourself is
						// detected by exact name equality.
						if(z.getName().equals(p.getName())){
							if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
								p.sendMessage(pluginname+"§4You can't send yourself money!");
							}
							if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
								p.sendMessage(pluginname+"§4Du kannst dir nicht Selber Geld senden.");
							}
							return true;
						}
						// Rejects negative, infinite and NaN amounts. Zero passes this check.
						if(!isValidAmount(ins)){
							if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
								p.sendMessage(pluginname+"§cError: §4Format Error");
							}
							if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
								p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
							}
							return true;
						}
						// The balance check is made on the sender p, not on the recipient.
						if(!Economy.hasEnoughMoney(p, ins))
						{
							if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
								p.sendMessage(pluginname+"§4You have not enough money");
							}
							if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
								p.sendMessage(pluginname+"§4Du hast zu wenig Geld");
							}
							return true;
						}
						// sendmoney takes the recipient first and the sender last.
						Economy.sendmoney(z, ins, p);
						if(ins<0){
							return true;
						}
						// The EN branch notifies both players, while the DE branch confirms only
						// to the sender.
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§7You have §b"+args[1] +" §a"+args[2]+" "+config.getString("Allgemein.Name")+" §7sended" );
							z.sendMessage(pluginname+"§b"+p.getName()+" §7has sended you §a"+args[2]+" "+config.getString("Allgemein.Name"));
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§7Du hast §b"+args[1] +" §a"+args[2]+" "+config.getString("Allgemein.Name")+" §7gesendet" );
						}
						return true;
					} catch (NullPointerException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (NumberFormatException e){
						if(config.getString("Sprache.Language").equalsIgnoreCase("EN")){
							p.sendMessage(pluginname+"§cError: §4Format Error");
						}
						if(config.getString("Sprache.Language").equalsIgnoreCase("DE")){
							p.sendMessage(pluginname+"§4Nenne bitte eine Zahl!");
						}
						return true;
					} catch (IOException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						return true;
					} catch (InvalidConfigurationException e) {
						p.sendMessage(pluginname+"§4Fehler!");
						e.printStackTrace();
					}
				}
				}
				// This test is nested in the money block, so only money replies to four or more
				// arguments; geld and guthaben ignore extra arguments.
				if(args.length>=4){
				p.sendMessage(pluginname+"§4Zu vile Argumente.");
				return true;				
				}
			}
		// Reached for command names outside this executor, for unknown three-argument subcommands,
		// and after failure handlers that do not return.
		return false;
		}
	/**
	 * Returns true for zero and for positive finite values. NaN fails the >= test, so "NaN", "-1"
	 * and "Infinity" all give false, while "0" gives true.
	 */
	private static boolean isValidAmount(double amount) {
		return amount >= 0 && !Double.isInfinite(amount);
	}
	}
