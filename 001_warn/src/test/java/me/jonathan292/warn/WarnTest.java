/*
 * Feeds scripted console lines to the Warn plugin on the stub server, then checks the captured
 * chat and the config.yml saved in a temporary plugins folder, or that no folder appeared when
 * every command failed.
 */
package me.jonathan292.warn;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WarnTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each call builds a new Server, which installs itself as Bukkit's static server, so every
		// run is a fresh start that reads the joined lines as console input until they end.
		new Server(new PrintStream(out, true, "UTF-8")).run(getClass().getClassLoader(), plugins.getRoot(), new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		return out.toString("UTF-8");
	}

	@Test
	public void warnTwice() throws Exception {
		assertEquals("[Steve] §c§lspam chat \n[Mod] §c[Warn]§6 Mod warned Steve for spam chat \n"
				+ "[Steve] §c§lagain \n[Mod] §c[Warn]§6 Mod warned steve for again \n[Mod] Unknown command\n",
				run("join Mod warn.warn warn.broadcast", "join Steve", "join Alex", "Mod /warn Steve spam chat", "Mod /warn steve again", "Mod /delwarn Steve 1"));
		String by = "      warnedby: Mod\n      timestamp: [\\d:]{8} [\\d/]{10}\n";
		// Lowercase "steve" still reaches the same record: lookup ignores case and the UUID comes
		// from the joined name, so one entry counts both warnings.
		assertTrue(Files.readString(new File(plugins.getRoot(), "Warn/config.yml").toPath()).matches("players:\n  [-0-9a-f]{36}:\n    timeswarned: 2\n    lastname: Steve\n"
				+ "    '1':\n      reason: 'spam chat '\n" + by + "    '2':\n      reason: 'again '\n" + by));
	}

	@Test
	public void mistakesRecordNothing() throws Exception {
		assertEquals("[Alex] §cYou do not have permission to execute this command!\n[Mod] §cPlease specify a player and a reason\n"
				+ "[Mod] §cNobody is not online!\n[Mod] §cBoss cannot be warned!\n",
				run("join Mod warn.warn", "join Alex", "join Boss warn.immune", "Alex /warn Mod spam", "Mod /warn Alex", "Mod /warn Nobody spam", "Mod /warn Boss spam"));
		// Saving creates the Warn folder, so its absence shows that none of the four failed
		// commands saved anything.
		assertFalse(new File(plugins.getRoot(), "Warn").exists());
	}
}
