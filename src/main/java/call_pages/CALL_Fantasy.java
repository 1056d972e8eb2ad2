package call_pages;

import java.time.Duration;

import gardaTra.ImportPlayerStats;
import gardaTra.ImportPlayers;
import gardaTra.ImportTeams;

import objects.League;
import objects.Slot;
import objects.Stat;
import objects.Teams;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The state every import shares (the league, the database and the browser), and the start:
 * args[0] is the league id. System properties: db (the SQLite file, fantasy.db by default) and
 * chrome.args (Chrome's arguments, split on commas).
 */
public class CALL_Fantasy {

	/**
	 * One league per JVM: open replaces all four fields, and the imports and the functions read
	 * them from here.
	 */
	public static League l1;
	public static DAO dao;
	public static WebDriver driver;
	public static WebDriverWait wait;

	public static void main(String[] args) throws Exception {

		// With no argument this throws before any browser is started.
		open(args[0]);

		try {

			new ImportTeams();
			new ImportPlayers();
			new ImportPlayerStats();

			for (Teams team : l1.leagueTeams) {

				System.out.println("RK " + team.getRK() + " " + team.getName() + " (" + team.getNomJoueur() + ") roto "
						+ team.getTotalrotPts() + " GP " + team.getGamesPlayed());

				for (Stat stat : team.stats)
					System.out.println("  " + stat.getName() + " " + stat.getValSeason() + " " + stat.getValRelative() + " rank " + stat.getRank());

				for (Slot slot : team.slots) {

					System.out.println("  " + slot.getNomPos() + " GP " + slot.getGamesPlayed() + " pace " + slot.getPace());

					// Slots after the first UTIL are not printed. A team with no UTIL slot prints
					// all of its slots.
					if (slot.getNomPos().equals("UTIL"))
						break;
				}
			}

			System.out.println(l1.leaguePlayers.size() + " league players");

		} finally {

			// This is in finally so the browser closes even when an import throws.
			driver.quit();
		}
	}

	// Sets up the shared state for the league: the league, the database and the browser.
	public static void open(String leagueId) throws Exception {

		l1 = new League(leagueId);
		dao = new DAO(System.getProperty("db", "fantasy.db"));

		ChromeOptions options = new ChromeOptions();
		String chromeArgs = System.getProperty("chrome.args", "");

		// An empty property would split into one empty argument, so it is skipped.
		if (!chromeArgs.isEmpty())
			options.addArguments(chromeArgs.split(","));

		driver = new ChromeDriver(options);
		wait = new WebDriverWait(driver, Duration.ofSeconds(30));
	}

}
