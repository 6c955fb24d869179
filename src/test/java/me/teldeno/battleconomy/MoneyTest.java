/*
 * Drives the plug-in end to end through StubServer. Each test dispatches command lines as a named
 * sender would type them, then checks the exact text sent back and the balances Economy reads from
 * money.yml. Before each test, start() builds a server over a fresh temporary folder; this enables
 * the plug-in, writes config.yml and points Economy at that folder's money.yml. Calling start()
 * again inside a test rebuilds the server over the same folder, which acts as a restart. Balances
 * are set and read directly through Economy, so a check does not depend on the command under test.
 */
package me.teldeno.battleconomy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.StubServer;

/** Each job of the plug-in, started as the stand-in server starts it, with the operator Alice and Bob online. */
public class MoneyTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything the server prints for any sender, the console included.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StubServer server;

	@Before
	public void start() throws Exception {
		// A new server also builds a new plug-in instance, so config.yml is read afresh, while
		// money.yml in the folder keeps its contents.
		server = new StubServer(folder.getRoot(), new PrintStream(printed, true, StandardCharsets.UTF_8));
		// As an operator, Alice passes every permission check; Bob passes none.
		server.join("Alice", true);
		server.join("Bob", false);
	}

	/** Dispatches the line and returns what the senders received meanwhile. */
	private String run(String line) {
		// Resetting first makes each returned text hold only the output of this one line.
		printed.reset();
		server.dispatch(line);
		return printed.toString(StandardCharsets.UTF_8);
	}

	private double money(String name) throws Exception {
		// Reads money.yml directly, and a name that has never been set reads as 0.
		return Economy.getMoney(server.getPlayerExact(name));
	}

	private void setMoney(String name, double amount) throws Exception {
		Economy.setMoney(server.getPlayerExact(name), amount);
	}

	private File config() {
		// The plug-in's data folder is root/plugins/<name from plugin.yml>, which is where
		// saveDefaultConfig writes.
		return new File(folder.getRoot(), "plugins/BattleConomy/config.yml");
	}

	private void writeLanguage(String language) throws Exception {
		// Replaces the whole config, so only the language and the currency name Dollar remain, and
		// every expected message depends on both.
		Files.writeString(config().toPath(), "Sprache:\n  Language: " + language + "\nAllgemein:\n  Name: Dollar\n");
	}

	@Test
	public void startWritesConfigAndKeepsMoneyOverRestart() throws Exception {
		assertTrue(config().isFile());
		run("Alice money set Bob 30");
		// The rebuilt server must find Bob's 30 in money.yml, not in memory.
		start();
		assertEquals(30, money("Bob"), 0.001);
	}

	@Test
	public void showsOwnMoneyInEnglishAndGerman() throws Exception {
		setMoney("Bob", 12.5);
		for (String command : new String[] { "money", "geld", "guthaben" }) {
			assertEquals("Bob: [BattleConomy]You have 12.50 Dollar on your Account\n", run("Bob " + command));
		}
		// The change takes effect only after the rebuild, because the running plug-in keeps the
		// config it has already read.
		writeLanguage("DE");
		start();
		for (String command : new String[] { "money", "geld", "guthaben" }) {
			assertEquals("Bob: [BattleConomy]Du hast 12.50 Dollar auf deinem Konto.\n", run("Bob " + command));
		}
	}

	@Test
	public void helpNeedsItsPermissionAndTheConsoleGetsIt() {
		assertTrue(run("Alice money help").contains("Alice: /money add (player) (double) Adds money to a player\n"));
		assertEquals("Bob: [BattleConomy]Keine Permission: BattleConomy.help\n", run("Bob money help"));
		// The console counts as an operator, and "money" with no arguments answers with the help
		// list.
		assertTrue(run("console money").contains("console: /money reset (player) Resets the money of a player\n"));
	}

	@Test
	public void reloadReadsTheChangedLanguage() throws Exception {
		writeLanguage("DE");
		assertEquals("Bob: [BattleConomy]No Permission: BattleConomy.reload\n", run("Bob money reload"));
		// Bob's refused reload left the loaded config untouched, so the reply is still English
		// although the file now says DE.
		assertTrue(run("Bob money").contains("You have"));
		assertEquals("Alice: [BattleConomy]Config reloaded!\n", run("Alice money reload"));
		assertTrue(run("Bob money").contains("Du hast"));
	}

	@Test
	public void showsAnotherPlayersMoney() throws Exception {
		setMoney("Bob", 7);
		assertEquals("Alice: [BattleConomy]Bob has 7.00 Dollar on his account\n", run("Alice money Bob"));
		assertEquals("Bob: [BattleConomy]No Permission: BattleConomy.seeMoney\n", run("Bob money Alice"));
		// The expected texts differ by sender: an operator naming an offline player gets a format
		// error, and the console gets "Player not found!".
		assertEquals("Alice: [BattleConomy]Error: Format error\n", run("Alice money Carl"));
		assertEquals("console: [BattleConomy]You have 7.00 Dollar on your Account\n", run("console money Bob"));
		assertEquals("console: [BattleConomy]Error: Player not found!\n", run("console money Carl"));
	}

	@Test
	public void addSetAndSubstractChangeTheNamedPlayersMoney() throws Exception {
		run("Alice money add Bob 10");
		assertEquals(10, money("Bob"), 0.001);
		run("Alice money substract Bob 4");
		assertEquals(6, money("Bob"), 0.001);
		run("Alice money set Bob 50");
		assertEquals(50, money("Bob"), 0.001);
		run("console money add Bob 10");
		assertEquals(60, money("Bob"), 0.001);
		run("console money substract Bob 20");
		assertEquals(40, money("Bob"), 0.001);
		run("console money set Bob 7");
		assertEquals(7, money("Bob"), 0.001);
		// Alice was never touched, so her name is still absent from money.yml and reads as 0.
		assertEquals(0, money("Alice"), 0.001);
	}

	@Test
	public void addSetAndSubstractAnswerWrongAmountsAndMissingPlayers() throws Exception {
		assertEquals("Alice: [BattleConomy]Error: Format Error\n", run("Alice money add Bob ten"));
		assertEquals("console: [BattleConomy]Error: Format error\n", run("console money set Bob ten"));
		assertEquals("console: [BattleConomy]Error: Player not found\n", run("console money substract Carl 5"));
		// Neither the non-numeric amount nor the offline name changed Bob's balance.
		assertEquals(0, money("Bob"), 0.001);
	}

	@Test
	public void multiplyAndDivideChangeTheNamedPlayersMoney() throws Exception {
		setMoney("Bob", 10);
		run("Alice money multiply Bob 3");
		assertEquals(30, money("Bob"), 0.001);
		run("Alice money divide Bob 4");
		// 10 × 3 = 30, then 30 / 4 = 7.5.
		assertEquals(7.5, money("Bob"), 0.001);
	}

	@Test
	public void resetSetsTheMoneyToZero() throws Exception {
		setMoney("Bob", 10);
		run("Alice money reset Bob");
		assertEquals(0, money("Bob"), 0.001);
		setMoney("Bob", 10);
		assertEquals("console: [BattleConomy]You resettet the money of the Player Bob\n", run("console money reset Bob"));
		assertEquals(0, money("Bob"), 0.001);
		setMoney("Bob", 10);
		// The executor returns false here, so the command prints its usage "/money" and the
		// balance stays 10.
		assertEquals("console: /money\n", run("console money risk Bob"));
		assertEquals(10, money("Bob"), 0.001);
	}

	@Test
	public void adminCommandsNeedTheirOwnPermissionOrTheWildcard() throws Exception {
		server.join("Carol", false, "BattleConomy.reset");
		// The server's hasPermission ignores case, so Dave passes only if the executor checks a
		// wildcard permission of that name.
		server.join("Dave", false, "battleconomy.*");
		setMoney("Bob", 10);
		run("Carol money reset Bob");
		assertEquals(0, money("Bob"), 0.001);
		run("Dave money add Bob 5");
		assertEquals(5, money("Bob"), 0.001);
	}

	@Test
	public void zinsenRaisesEveryOnlinePlayersMoney() throws Exception {
		setMoney("Alice", 100);
		setMoney("Bob", 200);
		// Every online player is raised by 5 percent: 100 × 1.05 = 105 and 200 × 1.05 = 210.
		assertEquals("Alice: [BattleConomy]Du hast das Geld aller Spieler um 5 Prozent erhöht\n", run("Alice money zinsen 5"));
		assertEquals(105, money("Alice"), 0.001);
		assertEquals(210, money("Bob"), 0.001);
	}

	@Test
	public void riskTakesTheWholeMoneyAsStakeAndPaysFiveTimesItOnAWin() throws Exception {
		setMoney("Bob", 10);
		String answer = run("Bob money risk 10");
		// The outcome is random, so either branch is accepted. On a win the stake of 10 is taken
		// and 5 × 10 is paid, 10 − 10 + 50 = 50; on a loss 10 − 10 = 0.
		if (answer.contains("Glückwunsch")) {
			assertEquals("Bob: [BattleConomy]Glückwunsch du hast 50.00 Dollar auf dein Konto Gutgeschrieben bekommen\n", answer);
			assertEquals(50, money("Bob"), 0.001);
		} else {
			assertEquals("Bob: [BattleConomy]Leider verloren\n", answer);
			assertEquals(0, money("Bob"), 0.001);
		}
	}

	@Test
	public void riskRefusesAStakeAboveTheMoneyOrBelowZero() throws Exception {
		setMoney("Bob", 5);
		assertEquals("Bob: [BattleConomy]Du hast nicht genug Geld\n", run("Bob money risk 10"));
		assertEquals("Bob: [BattleConomy]Nenne bitte eine Zahl!\n", run("Bob money risk -1"));
		// A stake above the balance and a negative stake both leave the 5 unchanged.
		assertEquals(5, money("Bob"), 0.001);
	}

	@Test
	public void sendMovesAllOfTheSendersMoneyToTheReceiver() throws Exception {
		setMoney("Bob", 5);
		String answer = run("Bob money send Alice 5");
		// The sender and the receiver both get messages, so only Alice's line is matched rather
		// than the whole output.
		assertTrue(answer.contains("Alice: [BattleConomy]Bob has sended you 5 Dollar\n"));
		assertEquals(0, money("Bob"), 0.001);
		assertEquals(5, money("Alice"), 0.001);
	}

	@Test
	public void sendRefusesOneselfTooMuchAndNegativeAmounts() throws Exception {
		setMoney("Bob", 20);
		assertEquals("Bob: [BattleConomy]You can't send yourself money!\n", run("Bob money send Bob 5"));
		assertEquals("Bob: [BattleConomy]You have not enough money\n", run("Bob money send Alice 21"));
		assertEquals("Bob: [BattleConomy]Error: Format Error\n", run("Bob money send Alice -5"));
		// None of the three refusals moved any money.
		assertEquals(20, money("Bob"), 0.001);
		assertEquals(0, money("Alice"), 0.001);
	}

	@Test
	public void refusesAdminCommandsUnknownCommandsAndTooManyArguments() throws Exception {
		assertEquals("Bob: [BattleConomy]No Permission: BattleConomy.add\n", run("Bob money add Bob 5"));
		assertEquals(0, money("Bob"), 0.001);
		assertEquals("Bob: [BattleConomy]Command nicht vorhanden. Fehler\n", run("Bob money pay Alice"));
		assertEquals("Bob: [BattleConomy]Zu vile Argumente.\n", run("Bob money send Alice 5 now"));
		// With no arguments from the console, "geld" gets its usage line, while "money" got the
		// help list earlier.
		assertEquals("console: /geld\n", run("console geld"));
		assertEquals("console: /money\n", run("console money pay Bob 5"));
	}
}
