// Stand-in for the fantasy league site, which can't be had here. Serves the sign-in frame, the
// standings, the team pages and the free-agent page that the imports read, rendered from a
// plain-text league file (stubs/league.txt); it does no sign-in. JDK only.
// Run: java stubs/FantasySite.java PORT DATAFILE
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class FantasySite {

	// A roster row or a free agent; a day line is MIN FGM FGA FTM FTA 3PM REB AST STL BLK TO PTS,
	// or null for no game. player is null for an Empty slot.
	record Row(String slot, String player, String nba, String positions, List<int[]> days) {}

	record Team(int id, String name, String abr, String owner, List<Row> rows) {}

	static final String[] HEADERS = { "MIN", "FGM/FGA", "FG%", "FTM/FTA", "FT%", "3PM", "REB", "AST", "STL", "BLK", "TO", "PTS", "PR15", "%ROST", "+/-" };
	static final String[] CATEGORIES = { "FG%", "FT%", "3PM", "REB", "AST", "STL", "BLK", "PTS" };
	// column of each counting category in a day line
	static final int[] COLUMNS = { 0, 0, 5, 6, 7, 8, 9, 11 };
	static final String HEAD = "<tr class=\"Table2__header-row Table2__tr Table2__even\">";
	static final String ROW = "<tr class=\"Table2__tr Table2__tr--lg Table2__odd\">";

	static String leagueId, leagueName;
	static int seasonDays, currentDay;
	static List<Team> teams = new ArrayList<>();
	static List<Row> freeAgents = new ArrayList<>();

	public static void main(String[] args) throws Exception {

		Team team = null;
		Row row = null;

		for (String line : Files.readAllLines(Path.of(args[1]))) {

			line = line.strip();

			if (line.isEmpty() || line.startsWith("#"))
				continue;

			String[] w = line.split(" ", 2);
			String[] f = w.length > 1 ? w[1].split("\\|") : new String[0];

			switch (w[0]) {
			case "league" -> {
				leagueId = f[0];
				leagueName = f[1];
			}
			case "season" -> {
				seasonDays = Integer.parseInt(f[0]);
				currentDay = Integer.parseInt(f[1]);
			}
			case "team" -> teams.add(team = new Team(Integer.parseInt(f[0]), f[1], f[2], f[3], new ArrayList<>()));
			case "row" -> team.rows.add(row = f[1].equals("Empty") ? new Row(f[0], null, null, null, new ArrayList<>())
					: new Row(f[0], f[1], f[2], f[3], new ArrayList<>()));
			case "fa" -> freeAgents.add(row = new Row(null, f[0], f[1], f[2], new ArrayList<>()));
			default -> row.days.add(line.equals("-") ? null : Arrays.stream(line.split("\\s+")).mapToInt(Integer::parseInt).toArray());
			}
		}

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", FantasySite::handle);
		server.start();
		System.out.println("league " + leagueId + " served on port " + args[0]);
	}

	static void handle(HttpExchange exchange) {

		try (exchange) {

			Map<String, String> q = new HashMap<>();
			String query = exchange.getRequestURI().getQuery();

			for (String pair : query == null ? new String[0] : query.split("&"))
				q.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");

			String page = page(exchange.getRequestURI().getPath(), q);
			byte[] body = (page == null ? "Not found" : "<html><head><title>" + leagueName + "</title></head><body>" + page + "</body></html>")
					.getBytes(StandardCharsets.UTF_8);

			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static String page(String path, Map<String, String> q) {

		if (path.equals("/login"))
			return "<input type=\"email\"><input type=\"password\"><button type=\"button\" class=\"btn btn-primary btn-submit ng-isolate-scope\">Log In</button>";

		if (!leagueId.equals(q.get("leagueId")))
			return null;

		if (path.equals("/basketball/league/standings"))
			return standings();

		if (path.equals("/basketball/players/add"))
			return tables(freeAgents, false, FantasySite::season);

		if (!path.equals("/basketball/team"))
			return null;

		for (Team team : teams) {

			if (String.valueOf(team.id).equals(q.get("teamId"))) {

				StringBuilder b = new StringBuilder("<div class=\"jsx-2810852873 table--cell opp ml4\">vs opponent</div>");

				for (int d = 0; d < seasonDays; d++)
					b.append("<div class=\"jsx-1917748593 custom--day" + (d == currentDay ? " is-current" : "") + "\">Day " + (d + 1) + "</div>");

				if (!"singleScoringPeriod".equals(q.get("statSplit")))
					return b + tables(team.rows, true, FantasySite::season);

				int day = Integer.parseInt(q.get("scoringPeriodId")) - 1;

				return b + tables(team.rows, true, r -> day < r.days.size() ? r.days.get(day) : null);
			}
		}

		return null;
	}

	// The player table and the stat table, one row each for every player; line gives a row's stats.
	static String tables(List<Row> rows, boolean slots, Function<Row, int[]> line) {

		StringBuilder p = new StringBuilder("<table class=\"Table2__right-aligned Table2__table-fixed Table2__Table--fixed--left Table2__table\">"
				+ HEAD + "<th>PLAYERS</th></tr>" + HEAD + (slots ? "<th>SLOT</th>" : "") + "<th>PLAYER</th></tr>");
		StringBuilder s = new StringBuilder("<table class=\"Table2__table-scroller Table2__right-aligned Table2__table\">"
				+ HEAD + "<th colspan=\"15\">STATS</th></tr>" + HEAD);

		for (String header : HEADERS)
			s.append("<th>" + header + "</th>");

		s.append("</tr>");

		for (Row r : rows) {

			p.append(ROW + (slots ? "<td>" + r.slot + "</td>" : "") + (r.player == null ? "<td>Empty</td>"
					: "<td><a class=\"link clr-link pointer\">" + r.player + "</a> <span class=\"playerinfo__playerteam\">" + r.nba
							+ "</span> <span class=\"playerinfo__playerpos ttu\">" + r.positions + "</span></td>") + "</tr>");

			int[] l = r.player == null ? null : line.apply(r);
			String[] cells = l == null ? null : new String[] { "" + l[0], l[1] + "/" + l[2], pct(l[1], l[2]), l[3] + "/" + l[4], pct(l[3], l[4]),
					"" + l[5], "" + l[6], "" + l[7], "" + l[8], "" + l[9], "" + l[10], "" + l[11], "--", "--", "--" };

			s.append(ROW);

			for (int c = 0; c < HEADERS.length; c++)
				s.append("<td>" + (cells == null ? "--" : cells[c]) + "</td>");

			s.append("</tr>");
		}

		return p + "</table>" + s + "</table>";
	}

	static String pct(int made, int attempted) {

		return attempted == 0 ? "--" : String.format(Locale.ROOT, "%.3f", (double) made / attempted).replaceFirst("^0", "");
	}

	// The sum of the given day lines, null when there is none.
	static int[] sum(List<int[]> lines) {

		int[] total = null;

		for (int[] l : lines) {

			if (l != null) {

				total = total == null ? new int[12] : total;

				for (int c = 0; c < 12; c++)
					total[c] += l[c];
			}
		}

		return total;
	}

	static int[] season(Row r) {

		return sum(r.days);
	}

	// The team's lines in every slot but Bench.
	static List<int[]> lines(Team team) {

		List<int[]> lines = new ArrayList<>();

		for (Row r : team.rows)
			if (!r.slot.equals("Bench"))
				lines.addAll(r.days);

		return lines;
	}

	static double value(Team team, int category) {

		int[] t = sum(lines(team));

		return category == 0 ? (double) t[1] / t[2] : category == 1 ? (double) t[3] / t[4] : t[COLUMNS[category]];
	}

	// The best team gets as many points as there are teams, the worst 1; ties share the average.
	static double roto(Team team, int category) {

		double points = 1;

		for (Team other : teams)
			if (other != team)
				points += Double.compare(value(team, category), value(other, category)) > 0 ? 1 : value(team, category) == value(other, category) ? 0.5 : 0;

		return points;
	}

	static double total(Team team) {

		double total = 0;

		for (int c = 0; c < CATEGORIES.length; c++)
			total += roto(team, c);

		return total;
	}

	static String standings() {

		StringBuilder b = new StringBuilder("<iframe id=\"disneyid-iframe\" src=\"/login\"></iframe>"
				+ "<select class=\"dropdown__select\"><option>Season</option></select><h3>" + leagueName + " Standings</h3>");

		for (Team t : teams)
			b.append("<a class=\"NavMain__SubNav__Link\" href=\"/basketball/team?leagueId=" + leagueId + "&amp;teamId=" + t.id
					+ "\"><span class=\"NavMain__Text\">" + t.name + " (" + t.abr + ")</span><span class=\"owner-name\">" + t.owner + "</span></a>");

		List<Team> order = new ArrayList<>(teams);
		order.sort((a, c) -> Double.compare(total(c), total(a)));

		StringBuilder rk = new StringBuilder("<table><tr><th>Standings</th></tr><tr><th>RK</th><th>Team</th></tr>");
		StringBuilder roto = new StringBuilder("<table><tr><th>Roto</th></tr><tr><th>Points</th></tr><tr>");
		StringBuilder stats = new StringBuilder("<table><tr><th>Season stats</th></tr><tr>");
		StringBuilder games = new StringBuilder("<table><tr><th>Games</th></tr><tr><th>GP</th></tr>");

		for (String category : CATEGORIES) {
			roto.append("<th><span>" + category + "</span></th>");
			stats.append("<th>" + category + "</th>");
		}

		roto.append("</tr>");
		stats.append("</tr>");

		for (Team t : order) {

			int[] total = sum(lines(t));
			int place = 1;

			for (Team other : teams)
				if (total(other) > total(t))
					place++;

			rk.append("<tr><td>" + place + "</td><td>" + t.name + "</td></tr>");
			roto.append("<tr>");
			stats.append("<tr>");

			for (int c = 0; c < CATEGORIES.length; c++) {
				roto.append("<td>" + roto(t, c) + "</td>");
				stats.append("<td>" + (c < 2 ? pct(total[c * 2 + 1], total[c * 2 + 2]) : total[COLUMNS[c]]) + "</td>");
			}

			roto.append("</tr>");
			stats.append("</tr>");
			games.append("<tr><td>" + lines(t).stream().filter(l -> l != null).count() + "</td></tr>");
		}

		return b + "<table></table>" + rk + "</table>" + roto + "</table>" + "<table></table>".repeat(5) + stats + "</table>" + games + "</table>";
	}

}
