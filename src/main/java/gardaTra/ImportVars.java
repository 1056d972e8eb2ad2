/*
 * Reads one team's roster page to set the season's day counts, the player stat names (only while
 * none are loaded) and the roster slot layout that each team's slot array then receives. It relies
 * on ImportTeams having set leagueTeams and each team's slots array.
 */
package gardaTra;

import call_pages.CALL_Fantasy;

import objects.Player;
import objects.Slot;
import objects.Stat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ImportVars extends CALL_Fantasy {

	public ImportVars() {

		// The team at index 1 is read; its day strip and roster rows are applied to all teams
		// below.
		driver.get("http://fantasy.espn.com/basketball/team?leagueId=" + l1.getCode() + "&teamId=" + l1.leagueTeams.get(1).getID() + "&statSplit=currSeason");

		wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='jsx-2810852873 table--cell opp ml4']")));


		String content = driver.getPageSource();

		Document doc = Jsoup.parse(content);

		Elements days = doc.select("div.jsx-1917748593.custom--day");

		int nbdays = 0;
		int currentnbdays = 0;

		// nbdays counts all day elements, and the one marked is-current gives its zero-based
		// index, so the fifth of 164 days yields 4 played and 164 total.
		for (Element day : days) {

				if(day.attr("class").contains("is-current"))
					currentnbdays=nbdays;

			nbdays++;

		}


		l1.setNbDaysPlayed(currentnbdays);
		l1.setnbTotalDays(nbdays);

		Element tablePlayer = doc
				.select("table.Table2__right-aligned.Table2__table-fixed.Table2__Table--fixed--left.Table2__table")
				.get(0);
		Elements rowsPlayer = tablePlayer.select("tr");

		Element tableStat = doc
				.select("table.Table2__table-scroller.Table2__right-aligned.Table2__table").get(0);
		Elements rowsStat = tableStat.select("tr");


		// LOAD STATS NAME
		if (l1.loadStatBasePlayer.size() == 0) {


			// Header row 3, the stat table's second, holds the player stat names. The first and last
			// columns are skipped.
			Element rowStat = doc.select("tr.Table2__header-row.Table2__tr.Table2__even").get(3);

			Elements colsStat = rowStat.select("th");

			for (int k = 1; k < colsStat.size() - 1; k++) {

				l1.loadStatBasePlayer.add(new Stat(colsStat.get(k ).text()));

			}

			// nbStatsPlayer is two less than the number of names loaded.
			l1.setNbStatsPlayer(l1.loadStatBasePlayer.size() - 2);

		}

		int nbSlot = 0;

		// one slot per roster row, created for every team
		for (int i = 2; i < rowsPlayer.size(); i++) {

			Element rowPlayer = rowsPlayer.get(i);
			Elements colsPlayer = rowPlayer.select("td");

			Element rowStat = rowsStat.get(i);

			String slotName = colsPlayer.get(0).text();

			for (int t = 0; t < l1.nbTeams; t++) {

				// Slot id is the roster row position counted from 0, and each slot gets one player
				// entry per season day.
				l1.leagueTeams.get(t).slots[nbSlot] = new Slot(slotName);
				l1.leagueTeams.get(t).slots[nbSlot].setSlotID(nbSlot);
				l1.leagueTeams.get(t).slots[nbSlot].players = new Player[l1.nbTotalDays];

			}

			nbSlot++;

		}

	}

}
