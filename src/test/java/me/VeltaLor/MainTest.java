/*
 * Tests drive the plug-in through the stubbed Bukkit host, feeding it console-style lines and
 * checking the captured UTF-8 output and the YAML files under plugins/VeltaLor. Each run builds a
 * new server, which enables the plug-in, and disables it once the input ends. Two runs in one test
 * therefore act as a restart over the same folder. edit rewrites messages.yml between runs so that
 * the next enable or reload reads the change.
 */
package me.VeltaLor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
	
	/**
	 * The stub takes every word after the joining name as a permission, so Al holds all five.
	 */
	static final String AL = "join Al VeltaLor.Back VeltaLor.reload VeltaLor.help VeltaLor.website VeltaLor.version";
	/**
	 * Click-event text that the stub prints for a link that opens the sample site.
	 */
	static final String URL = "{OPEN_URL https://www.sample-site.example}";
	
	/**
	 * JUnit gives each test a fresh folder, and every run in that test shares it, so data.yml and
	 * messages.yml outlive a restart.
	 */
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	/**
	 * Clearing out first makes the returned text cover only this server, from its enable banner
	 * onward.
	 */
	Bukkit start() throws Exception {
		out.reset();
		return new Bukkit(plugins, new PrintStream(out, true, "UTF-8"));
	}
	
	/**
	 * The stub calls onDisable after the last line, so the returned output always ends with the
	 * disable banner.
	 */
	String run(Bukkit server, String... lines) throws Exception {
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}
	
	String run(String... lines) throws Exception {
		return run(start(), lines);
	}
	
	String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(plugins, "VeltaLor/" + name).toPath()), "UTF-8");
	}
	
	void edit(String from, String to) throws Exception {
		Files.write(new File(plugins, "VeltaLor/messages.yml").toPath(), read("messages.yml").replace(from, to).getBytes("UTF-8"));
	}
	
	/**
	 * With limit -1, trailing empty pieces are kept, so pieces minus one equals the number of
	 * matches: "a x a" split on "a" gives "", " x ", "" and so 2. The quote keeps "[" and "."
	 * literal.
	 */
	static int count(String out, String text) {
		return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}
	
	@Test
	void enableShowsBannerAndKeepsEditedMessages() throws Exception {
		// The first run copies messages.yml from the jar, and the second must show the edited
		// text, not a fresh copy.
		assertTrue(run().startsWith("[CONSOLE] §a§l________VeltaLor________\n[CONSOLE] §a\n[CONSOLE] §aEnable!\n"));
		edit("&cYou have not died yet.", "edited");
		assertTrue(run(AL, "Al /back").contains("[Al] edited\n"));
	}
	
	@Test
	void deathSetsMessageSendsLocationAndSavesIt() throws Exception {
		String out = run("join Al", "Al at world -12.7 64 30.5 90 10", "Al dies");
		// -12.7 floors to block -13 and 30.5 to 30; these whole-block values go to chat and to
		// data.yml, with yaw and pitch kept as floats.
		assertTrue(out.contains("[Al] §7You died at §a-13§a 64§a 30 {RUN_COMMAND /back} {Click to teleport back}\n§cAl §7died\n"));
		assertTrue(read("data.yml").contains("name: Al\n      world: world\n      X: -13\n      Y: 64\n      Z: 30\n      Pitch: 10.0\n      Yaw: 90.0\n"));
		edit("msg-alert-death-enable: true", "msg-alert-death-enable: false");
		// With the alert off, the stub's own default "Al died" is printed unchanged.
		assertTrue(run("join Al", "Al dies").contains("\nAl died\n"));
	}
	
	@Test
	void backTeleportsToTheLastDeathAfterARestart() throws Exception {
		// /back before any death gives the refusal, and the later death is saved to data.yml.
		assertTrue(run(AL, "Al /back", "Al at nether -12.7 64 30.5 90.5 12.25", "Al dies").contains("[Al] §cYou have not died yet.\n"));
		// This second run is a restart, and Bo joins with no permissions.
		String out = run(AL, "join Bo", "Al /back", "Bo /back");
		// The teleport target uses the saved block coordinates as doubles, with the original yaw
		// and pitch.
		assertTrue(out.contains("Al teleported to nether -13.0 64.0 30.0 90.5 12.25\n[Al] §aYou were teleported to your last death location.\n"));
		assertTrue(out.contains("[Bo] §cYou do not have permission."));
	}
	
	@Test
	void subcommandsAnswerWithTheirPermissionOnly() throws Exception {
		// The server is started first so that messages.yml exists before the edit, and the reload
		// then picks the edit up.
		Bukkit server = start();
		edit("&aVeltaLor reloaded.", "fresh");
		// "/VeltaLor" still works because the stub looks commands up in lower case, and CONSOLE
		// passes every permission check.
		String out = run(server, AL, "join Bo", "Al /veltalor reload", "Al /veltalor help", "Al /VeltaLor website", "Al /veltalor version",
				"Bo /veltalor reload", "Bo /veltalor help", "Bo /veltalor website", "Bo /veltalor version", "CONSOLE /veltalor reload");
		assertTrue(out.contains("[CONSOLE] fresh\n"));
		assertTrue(out.contains("[Al] fresh\n[Al] §8§n________§aVeltaLor§8§n________\n[Al] §8\n[Al] §7/Back:\n"));
		assertTrue(out.contains("[Al] §7Web Site:\n[Al] §ahttps://www.sample-site.example " + URL + " {Click to open the website}\n"));
		assertTrue(out.contains("[Al] §7Version: §a1.0\n[Al] §aPlugin page " + URL + " {Click to open the plugin page}\n"));
		assertEquals(4, count(out, "[Bo] §cYou do not have permission."));
	}
	
	@Test
	void wrongArgumentsGiveNoArgs() throws Exception {
		// No argument, an extra argument and an unknown argument each give the usage line once.
		assertEquals(3, count(run(AL, "Al /veltalor", "Al /veltalor help me", "Al /veltalor foo"), "[Al] §cUse /veltalor"));
	}
	
	@Test
	void tabCompletesTheFirstArgumentOnly() throws Exception {
		// "RE" narrows to reload, and an empty first argument lists all four subcommands. A second
		// argument gives null.
		assertTrue(run(AL, "Al tab /veltalor RE", "Al tab /veltalor ", "Al tab /veltalor help ").contains("\n[reload]\n[reload, version, help, website]\nnull\n"));
	}
	
	@Test
	void disableShowsBannerAtTheEnd() throws Exception {
		assertTrue(run().endsWith("[CONSOLE] §c§l________VeltaLor________\n[CONSOLE] §a\n[CONSOLE] §cDisable!\n[CONSOLE] §7Version: §c1.0\n[CONSOLE] §7Author: §cSampleDev\n[CONSOLE] §c§l________________________\n"));
	}
}
