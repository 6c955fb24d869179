/*
 * Stores each player's balance as a double under the player's name, and makes every change by
 * reading the file and then rewriting all of it. The static file must be set before any call,
 * because load() dereferences it. A missing file or an absent name reads as 0. Each compound
 * operation loads the file twice, once in getMoney and once in setMoney, and saves it once.
 */
package me.teldeno.battleconomy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/** The players' money, kept in money.yml by player name; read and written at each call. */
public class Economy {
	/**
	 * Shared by every method and assigned from outside the class; it has no default path.
	 */
	static File file;

	private static YamlConfiguration load() throws FileNotFoundException, IOException, InvalidConfigurationException {
		YamlConfiguration money = new YamlConfiguration();
		if(file.exists()){
			money.load(file);
		}
		return money;
	}
	public static double getMoney(Player p) throws FileNotFoundException, IOException, InvalidConfigurationException {
		return load().getDouble(p.getName());
	}
	public static void setMoney(Player p, double amount) throws FileNotFoundException, IOException, InvalidConfigurationException {
		YamlConfiguration money = load();
		money.set(p.getName(), amount);
		money.save(file);
	}
	public static void addMoney(Player p, double amount) throws FileNotFoundException, IOException, InvalidConfigurationException {
		setMoney(p, getMoney(p) + amount);
	}
	public static void substractMoney(Player p, double amount) throws FileNotFoundException, IOException, InvalidConfigurationException {
		setMoney(p, getMoney(p) - amount);
	}
	public static void MultiplyMoney(Player p, double factor) throws FileNotFoundException, IOException, InvalidConfigurationException {
		setMoney(p, getMoney(p) * factor);
	}
	public static void DivideMoney(Player p, double divisor) throws FileNotFoundException, IOException, InvalidConfigurationException {
		// This is plain double division: a divisor of 0 gives Infinity, or NaN when the balance is
		// also 0, and that value is saved.
		setMoney(p, getMoney(p) / divisor);
	}
	public static void resetMoney(Player p) throws FileNotFoundException, IOException, InvalidConfigurationException {
		setMoney(p, 0);
	}
	public static boolean hasLessMoney(Player p, double amount) throws FileNotFoundException, IOException, InvalidConfigurationException {
		return getMoney(p) < amount;
	}
	public static boolean hasEnoughMoney(Player p, double amount) throws FileNotFoundException, IOException, InvalidConfigurationException {
		return getMoney(p) >= amount;
	}
	/** Moves the amount from the sender's account to the receiver's. */
	public static void sendmoney(Player receiver, double amount, Player sender) throws FileNotFoundException, IOException, InvalidConfigurationException {
		// No balance is checked here, so callers must do it. The sender is debited first and the
		// receiver credited second, each as its own load and save; for example, with amount 5,
		// balances of 20 and 0 become 15 and 5.
		substractMoney(sender, amount);
		addMoney(receiver, amount);
	}
}
