package gardaTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import call_pages.CALL_Fantasy;

import objects.Player;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The start run once, then the league import again in the same JVM on the same database.
class SecondRunTest extends CALL_Fantasy {

	@TempDir
	Path dir;

	// teamID/period:rows@first rowid of every stored day
	static String days(String db) throws Exception {
		String days = "";
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
				ResultSet rs = c.createStatement().executeQuery("SELECT teamID, period, COUNT(*), MIN(rowid) FROM stats GROUP BY teamID, period")) {
			while (rs.next())
				days += rs.getInt(1) + "/" + rs.getInt(2) + ":" + rs.getInt(3) + "@" + rs.getInt(4) + " ";
		}
		return days;
	}

	@Test
	void secondRunLoadsStoredDaysAndScrapesAPartialDayAgain() throws Exception {
		Process site = StandIn.start();
		String db = dir.resolve("fantasy.db").toString();

		try {
			System.setProperty("db", db);
			// System.out is restored in finally so a failing run still gives the console back.
			PrintStream console = System.out;
			ByteArrayOutputStream first = new ByteArrayOutputStream();
			System.setOut(new PrintStream(first, true));
			try {
				CALL_Fantasy.main(new String[] { "77" });
			} finally {
				System.setOut(console);
			}
			String out = first.toString();

			assertTrue(out.contains("RK 1.0 Rim Runners (Cy Diaz) roto 15.0 GP 8\n  FG% null 43.3 rank 3\n  FGM/FGA 42.0/97.0 0.0 rank 0\n"), out);
			// Slots after UTIL are not printed, so the player count follows the UTIL line.
			assertTrue(out.contains("  C GP 0 pace -35.14285659790039\n  UTIL GP 5 pace -100.42857360839844\n21 league players\n"), out);

			// one row of the Night Owls' second day is lost
			try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
					PreparedStatement ps = c.prepareStatement("DELETE FROM stats WHERE rowid = (SELECT MAX(rowid) FROM stats WHERE teamID = ? AND period = ?)")) {
				ps.setInt(1, 2);
				ps.setInt(2, 1);
				ps.executeUpdate();
			}
			// The Night Owls' day 1 now holds 32 rows where their other days hold 33.
			assertEquals("1/0:33@1 1/1:33@34 1/2:33@67 2/0:44@100 2/1:32@144 2/2:33@177 5/0:33@210 5/1:22@243 5/2:33@265 ", days(db));

			// the league import again in the same JVM
			open("77");
			new ImportTeams();
		} finally {
			if (driver != null)
				driver.quit();
			site.destroy();
		}

		// every complete day is kept as stored; the partial day is stored anew after the last row
		assertEquals("1/0:33@1 1/1:33@34 1/2:33@67 2/0:44@100 2/1:33@298 2/2:33@177 5/0:33@210 5/1:22@243 5/2:33@265 ", days(db));

		Player cal = l1.leagueTeams.get(0).slots[2].players[0];
		assertEquals("Cal Ruiz 5/13 14", cal.getName() + " " + cal.stats.get(0).getStatVal() + " " + cal.stats.get(10).getStatVal());
		assertEquals("UTIL", l1.leagueTeams.get(0).slots[2].getNomPos());
		assertEquals("55.0/113.0", l1.leagueTeams.get(1).stats.get(1).getValSeason());
		// Reloading the stored days leaves UTIL's games unchanged.
		assertEquals(5, l1.leagueTeams.get(0).slots[2].getGamesPlayed());
	}

}
