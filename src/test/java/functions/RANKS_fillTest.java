/*
 * Builds league and team data in memory and checks RANKS_fill without any database or browser. The
 * first test sets the shared CALL_Fantasy.l1 itself, because fillStatRank and fillTeamRank read
 * their teams from there.
 */
package functions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;

import call_pages.CALL_Fantasy;

import objects.League;
import objects.Player;
import objects.Stat;
import objects.Teams;

import org.junit.jupiter.api.Test;

class RANKS_fillTest {

	static ArrayList<Stat> stats(String[] names, String... values) {
		ArrayList<Stat> stats = new ArrayList<Stat>();
		for (int s = 0; s < names.length; s++) {
			stats.add(new Stat(names[s]));
			stats.get(s).setStatVal(values[s]);
			// "/" is removed only so parseFloat accepts values such as "4/9" (read as 49); those
			// stats are skipped by the ranking and keep rank 0.
			stats.get(s).setValRelative(Float.parseFloat(values[s].replace("/", "")));
		}
		return stats;
	}

	@Test
	void teamStatsRankHighestFirstAndTeamsRankOnTheLowestRankSum() {
		String[] names = { "FG%", "FGM/FGA", "PTS", "REB" };
		CALL_Fantasy.l1 = new League("77");
		for (String[] values : new String[][] { { "46.2", "4/9", "12.3", "4.9" }, { "48.7", "5/1", "14.7", "5.8" }, { "43.3", "4/9", "14.9", "4.9" } }) {
			Teams team = new Teams("team", CALL_Fantasy.l1.leagueTeams.size());
			team.setStats(stats(names, values));
			CALL_Fantasy.l1.leagueTeams.add(team);
		}

		RANKS_fill.fillStatRank();
		RANKS_fill.fillTeamRank();

		// FG% 46.2, 48.7, 43.3 ranks 2, 1, 3; PTS 12.3, 14.7, 14.9 ranks 3, 2, 1; REB 4.9, 5.8,
		// 4.9 ranks 2, 1, 2 with a tie. The rank sums are 7, 4 and 6, so the RKs are 3, 1 and 2.
		String ranks = "";
		for (Teams team : CALL_Fantasy.l1.leagueTeams) {
			for (Stat stat : team.stats)
				ranks += stat.getRank();
			ranks += " RK" + team.getRK() + ", ";
		}
		// equal values share a rank; "/" stats are left unranked
		assertEquals("2032 RK3.0, 1021 RK1.0, 3012 RK2.0, ", ranks);
	}

	@Test
	void playerStatsRankInsideTheTeamAndNonNumbersGetNone() {
		String[] names = { "FGM/FGA", "FG%", "PTS", "PR15" };
		Teams team = new Teams("Night Owls", 0);
		String[][] lines = { { "24/50", ".480", "69", "--" }, { "13/22", ".591", "31", "--" }, { "--", "--", "--", "--" } };
		for (String[] line : lines) {
			Player player = new Player("player");
			player.setStats(new ArrayList<Stat>());
			for (int s = 0; s < names.length; s++) {
				player.stats.add(new Stat(names[s]));
				player.stats.get(s).setStatVal(line[s]);
			}
			team.players.add(player);
		}

		RANKS_fill.fillPlayerRKinTeamOWN(team);

		// "24/50", "--" and every PR15 value are not numbers and keep rank 0. FG% .480 against
		// .591 ranks 2 and 1, and PTS 69 against 31 ranks 1 and 2; the third player's "--" values
		// are left out of the comparison.
		String ranks = "";
		for (Player player : team.players) {
			for (Stat stat : player.stats)
				ranks += stat.getRank();
			ranks += " ";
		}
		assertEquals("0210 0120 0000 ", ranks);
	}

}
