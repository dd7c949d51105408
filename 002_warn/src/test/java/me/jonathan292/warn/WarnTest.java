/*
 * Checks that warnings and deletions persist across server restarts that share one temporary
 * plugins folder, and that rejected /warn and /delwarn commands leave the stored record unchanged.
 * config reads the saved config.yml after the runs, so its YAML can be matched or searched.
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
		new Server(new PrintStream(out, true, "UTF-8")).run(getClass().getClassLoader(), plugins.getRoot(), new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		return out.toString("UTF-8");
	}

	private String config() throws Exception {
		return Files.readString(plugins.getRoot().toPath().resolve("Warn/config.yml"));
	}

	@Test
	public void warnTwiceThenDelwarnAfterRestart() throws Exception {
		assertEquals("[Steve] §c§lspam chat \n[Mod] §c[Warn]§6 Mod warned Steve for spam chat \n"
				+ "[Steve] §c§lagain \n[Mod] §c[Warn]§6 Mod warned Steve for again \n",
				run("join Mod warn.warn warn.broadcast", "join Steve", "join Alex", "Mod /warn Steve spam chat", "Mod /warn Steve again"));
		// A second run is a restart. Mod rejoins without warn.broadcast, so the new warning
		// reaches only Steve. Deleting '1' leaves '2', yet the stored count rises from 2 to 3, so
		// the new key is '3' and no number is reused.
		assertEquals("[Mod] §aThe warning was sucessfully deleted!\n[Steve] §c§llate \n",
				run("join Mod warn.warn warn.delwarn", "join Steve", "Mod /delwarn Steve 1", "Mod /warn Steve late"));
		String by = "      warnedby: Mod\n      timestamp: [\\d:]{8} [\\d/]{10}\n";
		assertTrue(config().matches("players:\n  [-0-9a-f]{36}:\n    timeswarned: 3\n    lastname: Steve\n"
				+ "    '2':\n      reason: 'again '\n" + by + "    '3':\n      reason: 'late '\n" + by));
	}

	@Test
	public void mistakesChangeNothing() throws Exception {
		// Only the /warn on Steve succeeds, and it is not broadcast. The five /delwarn attempts
		// fail for a missing permission, a missing number, a non-integer, an offline player and a
		// warning 2 that was never made.
		assertEquals("[Alex] §cYou do not have permission to execute this command!\n[Mod] §cPlease specify a player and a reason\n"
				+ "[Mod] §cNobody is not online!\n[Mod] §cBoss cannot be warned!\n[Steve] §c§lspam \n"
				+ "[Alex] §cYou do not have permission to execute this command!\n[Mod] §cYou must specify a player and a warning to delete!\n"
				+ "[Mod] §cThe warn you are deleting must be an integer!\n[Mod] §cCurrently, you can only delete warns of online players\n"
				+ "[Mod] §cThe warning you are trying to delete does not exist!\n",
				run("join Mod warn.warn warn.delwarn", "join Alex", "join Boss warn.immune", "join Steve", "Alex /warn Mod spam", "Mod /warn Alex",
						"Mod /warn Nobody spam", "Mod /warn Boss spam", "Mod /warn Steve spam", "Alex /delwarn Steve 1", "Mod /delwarn Steve",
						"Mod /delwarn Steve one", "Mod /delwarn Nobody 1", "Mod /delwarn Steve 2"));
		// A count of 1 with entry '1' still present shows that none of the failed commands changed
		// the record.
		assertTrue(config().contains("timeswarned: 1\n    lastname: Steve\n    '1':"));
	}
}
