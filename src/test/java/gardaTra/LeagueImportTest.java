/*
 * Runs the three imports against the site served by StandIn, in the order CALL_Fantasy.main uses.
 * Each later test relies on the league state left by the earlier ones in the shared static fields,
 * which is why OrderAnnotation is used. The browser and database are opened once for the class by
 * open("77").
 */
package gardaTra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import call_pages.CALL_Fantasy;

import objects.Player;
import objects.Stat;
import objects.Teams;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

// The three imports in the start's order, against stubs/league.txt served by the stand-in.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LeagueImportTest extends CALL_Fantasy {

	@TempDir
	static Path dir;

	static Process site;

	@BeforeAll
	static void start() throws Exception {
		site = StandIn.start();
		// Must be set before open, which reads the db property when it creates the DAO.
		System.setProperty("db", dir.resolve("fantasy.db").toString());
		open("77");
	}

	@AfterAll
	static void stop() {
		// Closes the browser and then the served site process started in start.
		driver.quit();
		site.destroy();
	}

	static String line(Stat stat) {
		return stat.getName() + " " + stat.getValSeason() + " " + stat.getValRelative() + " " + stat.getRank();
	}

	@Test
	@Order(1)
	void leagueImport() throws Exception {
		// One second earlier than now, so a graph drawn in this test still counts when the file
		// system stores modification times in whole seconds.
		long start = System.currentTimeMillis() - 1000;

		new ImportTeams();

		assertEquals("Hoop Dreams ", l1.getName());
		assertEquals("3 of 7 days, 11 player stats", l1.nbDaysPlayed + " of " + l1.nbTotalDays + " days, " + l1.nbStatsPlayer + " player stats");

		String teams = "";
		for (Teams team : l1.leagueTeams)
			teams += team.getID() + " " + team.getName() + " (" + team.getNomJoueur() + ") RK " + team.getRK() + " roto " + team.getTotalrotPts() + " GP " + team.getGamesPlayed() + ", ";
		// Teams keep the order of the standings links, with IDs 1, 2 and 5 rather than list
		// positions.
		assertEquals("1 Sample Squad (Ann Lee) RK 3.0 roto 12.0 GP 9, 2 Night Owls (Bo Chen) RK 2.0 roto 21.0 GP 10, 5 Rim Runners (Cy Diaz) RK 1.0 roto 15.0 GP 8, ", teams);

		// percentages x100, counts over games played, made/attempted summed from the lineups without Bench
		Teams squad = l1.leagueTeams.get(0);
		// Season values are null for percentage stats, which only get a relative value;
		// made/attempted stats get a season sum but rank 0.
		assertEquals("FG% null 46.2 2", line(squad.stats.get(0)));
		assertEquals("FGM/FGA 43.0/93.0 0.0 0", line(squad.stats.get(1)));
		assertEquals("FTM/FTA 15.0/20.0 0.0 0", line(squad.stats.get(3)));
		// Counting stats are relative to games played: 111 points over 9 games.
		assertEquals(111 / 9f, squad.stats.get(9).getValRelative(), 1e-5);
		assertEquals("PTS 111 3", squad.stats.get(9).getName() + " " + squad.stats.get(9).getValSeason() + " " + squad.stats.get(9).getRank());

		Player cal = squad.slots[2].players[0];
		assertEquals("Cal Ruiz 14", cal.getName() + " " + cal.stats.get(10).getStatVal());

		// 82 × 3 days played ÷ 7 total days ≈ 35.14. The expected PG pace is 2 − 35.14 ≈ −33.14
		// and the expected UTIL pace is 5 − 3 × 35.14 ≈ −100.43.
		double pace = 82 * 3 / 7f;
		assertEquals("PG 2 " + (float) (2 - pace), squad.slots[0].getNomPos() + " " + squad.slots[0].getGamesPlayed() + " " + (float) squad.slots[0].getPace());
		assertEquals("UTIL 5 " + (float) (5 - 3 * pace), squad.slots[2].getNomPos() + " " + squad.slots[2].getGamesPlayed() + " " + (float) squad.slots[2].getPace());
		assertEquals(0, l1.leagueTeams.get(2).slots[1].getGamesPlayed());

		for (Teams team : l1.leagueTeams) {
			// After ImportTeams, each team has 8 records stored for period 3, which is
			// nbDaysPlayed, and a graph file written during this test.
			assertEquals(8, dao.getRecordsList(team, 3).size());
			File graph = new File("graphs/" + team.getID() + ".png");
			assertTrue(graph.lastModified() >= start, graph + " drawn");
		}
		Stat record = dao.getRecordsList(l1.leagueTeams.get(1), 3).get(0);
		// The Night Owls' first record is FG% with the best value of the three teams, 48.7, so
		// rank 1.
		assertEquals("FG% 1", record.getName() + " " + record.getRank());
		assertEquals(48.7, record.getValRelative(), 1e-3);
	}

	@Test
	@Order(2)
	void rosters() {
		new ImportPlayers();

		// 18 rostered players across the three teams.
		assertEquals(18, l1.leaguePlayers.size());

		Teams owls = l1.leagueTeams.get(1);
		assertEquals(6, owls.players.size());

		Player gus = owls.players.get(0);
		// teamID is the Night Owls' ID, 2, and the player has 13 stats.
		assertEquals("Gus Vale 2 13", gus.getName() + " " + gus.teamID + " " + gus.stats.size());
		// Non-numeric values such as "24/50" and "--" keep rank 0 within the team.
		assertEquals("FGM/FGA 24/50 0, FG% .480 4, PTS 69 1, PR15 -- 0", gus.stats.get(0).getName() + " " + gus.stats.get(0).getStatVal() + " " + gus.stats.get(0).getRank() + ", "
				+ gus.stats.get(1).getName() + " " + gus.stats.get(1).getStatVal() + " " + gus.stats.get(1).getRank() + ", "
				+ gus.stats.get(10).getName() + " " + gus.stats.get(10).getStatVal() + " " + gus.stats.get(10).getRank() + ", "
				+ gus.stats.get(11).getName() + " " + gus.stats.get(11).getStatVal() + " " + gus.stats.get(11).getRank());
		// the two bench players tie on 8 points
		assertEquals("Lou Grant 8 5", owls.players.get(5).getName() + " " + owls.players.get(5).stats.get(10).getStatVal() + " " + owls.players.get(5).stats.get(10).getRank());
	}

	@Test
	@Order(3)
	void freeAgents() throws Exception {
		new ImportPlayerStats();

		// Three free agents are appended after the 18 rostered players, so the first of them is at
		// index 18.
		assertEquals(21, l1.leaguePlayers.size());

		Player sam = l1.leaguePlayers.get(18);
		// Free agents carry 11 stats here, against 13 for rostered players.
		assertEquals("Sam Ford 11 9/20 26", sam.getName() + " " + sam.stats.size() + " " + sam.stats.get(0).getStatVal() + " " + sam.stats.get(10).getStatVal());
		assertEquals("Ty Brook --", l1.leaguePlayers.get(19).getName() + " " + l1.leaguePlayers.get(19).stats.get(10).getStatVal());
	}

}
