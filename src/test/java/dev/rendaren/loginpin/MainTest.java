/*
 * Runs the plugin on the stub server with scripted player lines and checks the captured output.
 * Each test goes through run, which sends System.out to a buffer, starts a fresh Server on the
 * temporary folder and strips colour codes and the plugin prefix so the expected strings stay
 * plain text.
 */
package dev.rendaren.loginpin;

import static org.junit.Assert.*;

import java.io.*;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	static final String REGISTER = "a: Please register with /registerpin <pin>\n";
	static final String LOGIN = "a: Please login with /pin <pin>\n";
	static final String REGISTERED = "a: Successfully registered!\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every call in one test uses the same temporary folder, so a pin registered in an earlier run
	 * is still stored when a later run starts.
	 */
	String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		new Server().run(folder.getRoot(), new Scanner(String.join("\n", lines)));
		// Drops each section sign with the character after it, the form ChatColor.toString gives,
		// and the plugin's prefix.
		return out.toString("UTF-8").replaceAll("\u00a7.", "").replace("[LoginPIN] ", "");
	}

	@Test
	public void enableAndDisable() throws Exception {
		assertEquals("has been enabled!\nhas been disabled!\n", run());
		assertTrue(new File(folder.getRoot(), "LoginPIN/config.yml").exists());
	}

	@Test
	public void join() throws Exception {
		assertTrue(run("join a", "a /registerpin 1").contains(REGISTER));
		assertTrue(run("join a").contains(LOGIN));
	}

	@Test
	public void frozenMoves() throws Exception {
		String out = run("join a", "a move 5 6 7", "a /registerpin 1", "a move 5 6 7");
		// A move before registering is held at spawn, so the position prints as 0,64,0 after a
		// second register prompt; once registered, the move reaches x=5.
		assertTrue(out.contains(REGISTER + REGISTER + "a is at Location[x=0.0, y=64.0, z=0.0]\n" + REGISTERED + "a is at Location[x=5.0"));
	}

	@Test
	public void frozenCommands() throws Exception {
		String out = run("join a", "a /logout", "a /registerpin 1", "join a", "a /logout");
		assertTrue(out.contains(REGISTER + REGISTER + REGISTERED + LOGIN + LOGIN + "has"));
	}

	@Test
	public void registerpin() throws Exception {
		String out = run("join a", "a /registerpin", "a /registerpin x", "a /registerpin 12", "a /registerpin 3");
		assertTrue(out.contains(REGISTER + REGISTER + REGISTER + REGISTERED + "a: You have aleady registered!"));
	}

	@Test
	public void pin() throws Exception {
		String out = run("join a", "a /registerpin 12", "join a", "join a", "join b", "a /pin 1", "b /pin 12", "a /pin 12", "a move 5 6 7");
		assertTrue(out.contains("a: You entered the wrong pin!\nb: You entered the wrong pin!\na: Successfully logged in!\na is at Location[x=5"));
	}

	@Test
	public void logout() throws Exception {
		assertTrue(run("join a", "a /registerpin 1", "a /logout").contains("a is kicked: \nYou have logged out!"));
	}
}
