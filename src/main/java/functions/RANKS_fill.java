package functions;

import java.util.ArrayList;
import java.util.List;

import call_pages.CALL_Fantasy;

import objects.Player;
import objects.Stat;
import objects.Teams;

/**
 * Ranks of the league: each team stat among the teams, each team in the league, and each player
 * stat inside a team. The highest value ranks 1; equal values share a rank.
 */
public class RANKS_fill {

	// 1 plus the number of values above this one.
	private static int place(double value, List<Double> values) {

		// Equal values share the better place and the next place is skipped, so 5, 5, 3 give 1, 1,
		// 3.
		int rank = 1;

		for (double other : values)
			if (other > value)
				rank++;

		return rank;
	}

	private static Double number(String text) {

		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// Every team stat whose name has no "/" is ranked on its relative value.
	public static void fillStatRank() {

		List<Teams> teams = CALL_Fantasy.l1.leagueTeams;

		// Stats are matched by index, so every team must hold its stats in the first team's order.
		// An empty league throws here.
		for (int s = 0; s < teams.get(0).stats.size(); s++) {

			// Stats with "/" keep their rank, which is 0 unless it was set.
			if (teams.get(0).stats.get(s).getName().contains("/"))
				continue;

			List<Double> values = new ArrayList<Double>();

			for (Teams team : teams)
				values.add((double) team.stats.get(s).getValRelative());

			for (Teams team : teams)
				team.stats.get(s).setRank(place(team.stats.get(s).getValRelative(), values));
		}
	}

	// The team with the lowest sum of stat ranks is RK 1.
	public static void fillTeamRank() {

		List<Double> sums = new ArrayList<Double>();

		for (Teams team : CALL_Fantasy.l1.leagueTeams) {

			double sum = 0;

			for (Stat stat : team.stats)
				sum += stat.getRank();

			// The sum is negated so that place, which puts high values first, puts the lowest sum
			// first. Ranks 2, 1, 2 give -5.
			sums.add(-sum);
		}

		for (int t = 0; t < sums.size(); t++)
			CALL_Fantasy.l1.leagueTeams.get(t).setRK(place(sums.get(t), sums));
	}

	// Values that are not numbers ("--", "8/15") get no rank.
	public static void fillPlayerRKinTeamOWN(Teams team) {

		for (Player player : team.players) {

			for (int s = 0; s < player.stats.size(); s++) {

				// Stats are matched by index across the team's players, so every player needs the
				// same stat list. A value like ".480" parses as 0.48.
				Double value = number(player.stats.get(s).getStatVal());

				if (value == null)
					continue;

				List<Double> values = new ArrayList<Double>();

				for (Player other : team.players) {

					Double otherValue = number(other.stats.get(s).getStatVal());

					if (otherValue != null)
						values.add(otherValue);
				}

				// Only players holding a number at this index are counted.
				player.stats.get(s).setRank(place(value, values));
			}
		}
	}

}
