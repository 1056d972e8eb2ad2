/*
 * Logs into the fantasy basketball site through a Selenium driver, parses the league standings
 * page with Jsoup and builds the league's team list. Names, ids and owners come from the
 * navigation links; ranks, rotisserie points, games played and season values come from tables
 * picked by fixed position. Each table row is matched to a team by name and written through the
 * team's code, which equals its index in the list. The list is then stored on l1, and ImportVars,
 * ImportLineups, the rank fillers and GRAPH_rebuild run in that order before each slot's games
 * played is compared with a season pace.
 */
package gardaTra;

import call_pages.CALL_Fantasy;

import functions.GRAPH_rebuild;
import functions.RANKS_fill;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import objects.Slot;
import objects.Stat;
import objects.Teams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ImportTeams extends CALL_Fantasy {


	public ImportTeams() throws Exception {


			// The login form sits inside an iframe, so the driver switches into it before finding
			// the inputs and back to the main document before reading the page.
			driver.get("http://fantasy.espn.com/basketball/league/standings?leagueId=" + l1.getCode());

			// disneyid-iframe
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.id("disneyid-iframe")));

			// Switch to iframe
			driver.switchTo().frame(driver.findElement(By.id("disneyid-iframe")));

			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//input[@type='email']")));

			WebElement element = driver
					.findElement(By.xpath("//input[@type='email']"));
			element.sendKeys("user@example.com");

			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//input[@type='password']")));

			element = driver
					.findElement(By.xpath("//input[@type='password']"));
			element.sendKeys("PASSWORD");

			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//button[@class='btn btn-primary btn-submit ng-isolate-scope']")));

			element = driver.findElement(By.cssSelector("button[class='btn btn-primary btn-submit ng-isolate-scope']"));

			element.click();

			driver.switchTo().defaultContent();

			// The page source is read only once the dropdown is clickable, after login has
			// returned to the standings.
			wait.until(ExpectedConditions.elementToBeClickable(By.className("dropdown__select")));

			String content = driver.getPageSource();

			ArrayList<Teams> leagueTeams = new ArrayList<Teams>();

			try {

				Document doc;
				doc = Jsoup.parse(content);

				Element div = doc.select("h3").get(0);
				// The first h3 holds the league title; removing "Standings" leaves the name used
				// below to select this league's nav links and to trim team names.
				String leagueName = div.text().replace("Standings", "");

				l1.setName(leagueName);

				Element table;
				Elements rows;
				Elements cols;
				Element row;
				int nbTeam = 0;
				String nomTeam = "";
				String nomJoueur = "";
				String surn = "";

				Elements links = doc.select("a[class]");

				// Two kinds of nav links yield teams: fromTeamId links whose sub-label equals the
				// league name, and plain teamId links. Each adds a Teams whose code is the current
				// count, so code equals list index, which every later lookup relies on.
				for (Element link : links) {

					if (link.attr("class").contains("NavMain__SubNav__Link") && link.attr("href").contains("fromTeamId=")) {

						String linkLeague = link.select("span.sub").text();

						if (linkLeague.equals(l1.getName())) {

							String[] hrefParts = link.attr("href").split("fromTeamId=");

							int teamID = Integer.parseInt(hrefParts[1]);

							// The team name loses its " <league name>" suffix and also serves as
							// the owner name here.
							nomTeam = link.select("span.NavMain__Text").text().replace(" " + l1.getName(), "");

							leagueTeams.add(new Teams(nomTeam, nbTeam));
							leagueTeams.get(nbTeam).setNomJoueur(nomTeam);
							leagueTeams.get(nbTeam).setID(teamID);

							nbTeam++;

						}

					}

					else if (link.attr("class").contains("NavMain__SubNav__Link") && link.attr("href").contains("teamId=") && !link.attr("href").contains("fromTeamId=")) {

						String[] hrefParts = link.attr("href").split("teamId=");

						int teamID = Integer.parseInt(hrefParts[1]);

						nomTeam = link.select("span.NavMain__Text").text();

						// team text has the form "Name (SURN)"
						String[] nameParts = nomTeam.split(Pattern.quote("("));

						// For "Hoopers (HOOP)" this gives surn "HOOP" and nomTeam "Hoopers", the
						// substring dropping the space before the parenthesis.
						String[] surnParts = nameParts[1].split(Pattern.quote(")"));

						surn = surnParts[0];
						nomTeam = nameParts[0].substring(0, nameParts[0].length() - 1);

						nomJoueur = link.select("span.owner-name").text();

						leagueTeams.add(new Teams(nomTeam, nbTeam));
						leagueTeams.get(nbTeam).setNomJoueur(nomJoueur);
						leagueTeams.get(nbTeam).setID(teamID);
						leagueTeams.get(nbTeam).setSurn(surn);

						nbTeam++;

					}

				}

				String title = doc.title();

				System.out.println("title : "+title);


				/* IMPORT STATISTICS INFO INTO TEAMS*/

				table = doc.select("table").get(2);
				System.out.println("table : "+table);

				rows = table.select("tr");

				row = rows.get(0);
				cols = row.select("td");

				// Row 2 of the third table holds the stat names; colsStatName keeps them so value
				// columns in both loops below are matched to stats by name.
				row = rows.get(2);
				Elements colsStatName = row.select("span");

				row = rows.get(2);
				cols = row.select("span");

				int nbPourcent = 0;

				// each percentage stat is followed by an extra "M/A" stat
				for (int k = 0; k < cols.size() + nbPourcent; k++) {

					// For spans [FG%, PTS]: k=0 adds FG%, sees the %, raises nbPourcent to 1 and k
					// to 1, and adds FGM/FGA from the same span; k=2 reads span 2-1 and adds PTS.
					// Subtracting nbPourcent keeps the span index in step while k counts entries,
					// so loopStatsTeam ends as the last index, 2.
					l1.loadStatBaseTeam.add(new Stat(cols.get(k - nbPourcent).text()));

					if (cols.get(k - nbPourcent).text().contains("%")) {

						nbPourcent++;

						k++;

						String nomStat = cols.get(k - nbPourcent).text().replace("%", "");

						l1.loadStatBaseTeam.add(new Stat(nomStat + "M/" + nomStat + "A"));
					}

					l1.setLoopStatsTeam(k);
				}

				// With the example above this is 2 - 1 = 1.
				l1.setNbStatsTeam(l1.loopStatsTeam - nbPourcent);

				// IMPORT STATISTICS INFO INTO TEAMS

				table = doc.select("table").get(1);
				rows = table.select("tr");

				// Rows 2 to size-2 of the second table are standings: column 0 is the rank, column
				// 1 the team name, which must equal a name built from the nav links or nbTeam
				// keeps its previous value.
				for (int i = 2; i <= rows.size() - 2; i++) {

					table = doc.select("table").get(1);
					rows = table.select("tr");

					row = rows.get(i);
					cols = row.select("td");

					System.out.println("team : " + cols.get(1));

					nomTeam = cols.get(1).text();

					for (Teams team : leagueTeams) {

						if (team.getName().equals(nomTeam)) {

							nbTeam = team.getCode();
							break;

						}

					}

					leagueTeams.get(nbTeam).setRK(Double.parseDouble(cols.get(0).text()));

					table = doc.select("table").get(2);
					rows = table.select("tr");

					// This table's rows sit one below the standings rows, hence i + 1; each cell
					// is the rotisserie points for the stat named in the same column, and all are
					// summed into totalPoints.
					row = rows.get(i + 1);
					cols = row.select("td");

					ArrayList<Stat> loadStat = new ArrayList<Stat>();

					double totalPoints = 0;

					for (int k = 0; k < cols.size(); k++) {

						for (int b = 0; b <= l1.loopStatsTeam; b++) {

							if (l1.loadStatBaseTeam.get(b).getName().equals(colsStatName.get(k).text())) {

								loadStat.add(new Stat(l1.loadStatBaseTeam.get(b).getName()));

								loadStat.get(b).setValRot(Double.parseDouble(cols.get(k).text()));

								totalPoints += loadStat.get(b).getValRot();

								loadStat.get(b).setTeam(nomTeam);

								if (loadStat.get(b).getName().contains("%")) {

									loadStat.add(new Stat(l1.loadStatBaseTeam.get(b + 1).getName()));
									loadStat.get(b + 1).setTeam(nomTeam);

								}

							}

						}

					}

					leagueTeams.get(nbTeam).setStats(loadStat);
					leagueTeams.get(nbTeam).setTotalrotPts(totalPoints);

				}

				l1.setNbTeams(leagueTeams.size());

				for (int i = 2; i <= rows.size() - 1; i++) {

					table = doc.select("table").get(1);
					rows = table.select("tr");

					row = rows.get(i);
					cols = row.select("td");

					System.out.println("team : " + cols.get(1));

					nomTeam = cols.get(1).text();

					for (Teams team : leagueTeams) {

						if (team.getName().equals(nomTeam)) {

							nbTeam = team.getCode();
							break;

						}

					}

					// IMPORT GAMEPLAYED

					table = doc.select("table").get(9);
					// Row i, column 0, of the tenth table is games played, used below to turn
					// season totals into per-game values.
					rows = table.select("tr");

					row = rows.get(i);
					cols = row.select("td");

					int nbGames = Integer.parseInt(cols.get(0).text());

					leagueTeams.get(nbTeam).setGamesPlayed(nbGames);

					// A fresh 30-entry slot array per team; ImportVars fills it.
					leagueTeams.get(nbTeam).slots = new Slot[30];

					/// IMPORT VALUES INTO TEAMS

					table = doc.select("table").get(8);
					rows = table.select("tr");

					row = rows.get(i);
					cols = row.select("td");

					for (int k = 0; k < cols.size(); k++) {

						for (int b = 0; b < l1.loadStatBaseTeam.size(); b++) {

							if (l1.loadStatBaseTeam.get(b).getName().equals(colsStatName.get(k).text())) {

								// Percentages are stored as the relative value scaled by 100, so
								// 0.475 becomes 47.5.
								if (l1.loadStatBaseTeam.get(b).getName().contains("%")) {

									leagueTeams.get(nbTeam).stats.get(b)
											.setValRelative(Float.parseFloat(cols.get(k).text()) * 100);

								}

								else {

									leagueTeams.get(nbTeam).stats.get(b).setValSeason(cols.get(k).text());
									System.out.println(leagueTeams.get(nbTeam).getName());
									System.out.println(leagueTeams.get(nbTeam).stats.get(b).getName());
									System.out.println(leagueTeams.get(nbTeam).stats.get(b).getValSeason());

									// Per-game average: a season total of 1200 over 40 games gives
									// 30. Skipped when no games are played or the cell is not
									// numeric.
									if (nbGames != 0 && isDouble(cols.get(k).text())) {

										double totStat = Double.parseDouble(cols.get(k).text());

										float totStatrel = (float) totStat / nbGames;

										leagueTeams.get(nbTeam).stats.get(b).setValRelative(totStatrel);

									}
									System.out.println(leagueTeams.get(nbTeam).stats.get(b).getValRelative());

								}

							}

							// Made/attempted stats get their season text rebuilt by the DAO from
							// the team's data.
							if (l1.loadStatBaseTeam.get(b).getName().contains("/")) {

								String valSeas = dao.rebuildMA(leagueTeams.get(nbTeam), l1.loadStatBaseTeam.get(b).getName());

								leagueTeams.get(nbTeam).stats.get(b).setValSeason(valSeas);

							}

						}

					}

					System.out.println(cols.get(1).text());

				}

				System.out.println("yo");

			} catch (IOException e) {

				JOptionPane.showMessageDialog(null, "ESPN not respondig ... try again later");
				e.printStackTrace();
			}

			// Before any game is played, per-game values and ranks come from the DAO's last
			// period. Records lack the M/A entries, so d skips one stats index after each % stat:
			// records [FG%, PTS] map to stats 0 and 2.
			if (leagueTeams.get(0).getGamesPlayed() == 0) {

				for (int t = 0; t < l1.nbTeams; t++) {

					List<Stat> records = dao.getRecordsList(leagueTeams.get(t), dao.getLastPeriod());
					int d = 0;

					for (int i = 0; i < records.size(); i++) {


						leagueTeams.get(t).stats.get(i + d).setValRelative(records.get(i).getValRelative());
						leagueTeams.get(t).stats.get(i + d).setRank(records.get(i).getRank());

						if (records.get(i).getName().contains("%"))
							d++;

					}

				}



			}

			l1.setLeagueTeams(leagueTeams);

			// These steps read the teams from l1, so it must be set first; ImportVars also fills
			// the slots and day counts used below.
			new ImportVars();

			new ImportLineups();

			RANKS_fill.fillStatRank();

			RANKS_fill.fillTeamRank();

				new GRAPH_rebuild();

		float slotMax = l1.nbTotalDays;

		// At day 41 of 164, seasonPercent is 0.25, so the 82-game pace is 20.5 and the UTIL pace,
		// 246 being three times 82, is 61.5.
		float seasonPercent = l1.nbDaysPlayed / slotMax;

		float pacePercent = 82*seasonPercent;
		float pacePercentUtil = 246*seasonPercent;


		for(Teams team : l1.leagueTeams) {

			for(Slot slot : team.slots) {

				if(!slot.getNomPos().equals("UTIL")) {

					// Slot games are the DAO count for the slot id divided by nbStatsPlayer, using
					// integer division.
					slot.setGamesPlayed(dao.countSLOT(team, slot.getSlotID())/l1.nbStatsPlayer);
					double pace = slot.getGamesPlayed()-pacePercent;
					slot.setPace(pace);
				}

				else {

					// UTIL covers three consecutive slots
					int utilCount=dao.countSLOT(team, slot.getSlotID())/l1.nbStatsPlayer+dao.countSLOT(team, slot.getSlotID()+1)/l1.nbStatsPlayer+dao.countSLOT(team, slot.getSlotID()+2)/l1.nbStatsPlayer;

					// The break stops the slot loop at the first UTIL slot, so slots after it keep
					// their previous values.
					slot.setGamesPlayed(utilCount);
					double pace = slot.getGamesPlayed()-pacePercentUtil;
					slot.setPace(pace);
					break;

				}
			}


		}


	}

	private Object getWebKit() {

		return null;
	}

	/**
	 * True when the text parses as a double; used to skip non-numeric season cells.
	 */
	boolean isDouble(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
