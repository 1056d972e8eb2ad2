/*
 * Scrapes the league's available-players page into l1.leaguePlayers, giving each player a name,
 * franchise, positions and a list of named stats. The constructor loads the page with the
 * inherited Selenium driver and waits for a body row to appear. It then parses the page source
 * with Jsoup. Names come from the fixed left table and values from the scrolling stat table, and
 * row i of one matches row i of the other. Stat names are read once into l1.loadStatBasePlayer and
 * are reused by position for every player.
 */
package gardaTra;

import call_pages.CALL_Fantasy;

import java.io.IOException;
import java.util.ArrayList;

import objects.Player;
import objects.Stat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ImportPlayerStats extends CALL_Fantasy
{
		
	public ImportPlayerStats() throws IOException
	{

		
    	//First check if I need to update LEAGUE player list
    	if(l1.leaguePlayers.size() <= (l1.leagueTeams.size()*15))
    	{
    		ArrayList<Player> leaguePlayers = new ArrayList<Player>();

			//Go to players page
			driver.get("http://fantasy.espn.com/basketball/players/add?leagueId="+l1.getCode());
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//tr[@class='Table2__tr Table2__tr--lg Table2__odd']")));
		
			//Grab current html for scrapping
			String content = driver.getPageSource();
			Document doc = Jsoup.parse(content);
	
			int nbPlayer=0;
			
			//Find table with IDs
			Element tablePlayer = doc.select("table.Table2__right-aligned.Table2__table-fixed.Table2__Table--fixed--left.Table2__table").get(0);
			Elements rowsPlayer = tablePlayer.select("tr");
	
			//Find table with Stats
			Element tableStat = doc.select("table.Table2__table-scroller.Table2__right-aligned.Table2__table").get(0);
			Elements rowsStat = tableStat.select("tr");
				
			//<--- Find which Stats we will need
			Element rowStat;
			Elements colsStat;
	
			//Determine stats which we want
			if(l1.loadStatBasePlayer.size()==0)
			{
				// The fourth header row carries the stat abbreviations; the first and last cells
				// are left out, so a header of 10 cells gives names from cells 1 to 8.
				rowStat= doc.select("tr.Table2__header-row.Table2__tr.Table2__even").get(3);
				colsStat = rowStat.select("th");
				for (int k=1;k<colsStat.size()-1;k++)
				{
					l1.loadStatBasePlayer.add(new Stat(colsStat.get(k).text()));
				}
				l1.setNbStatsPlayer(l1.loadStatBasePlayer.size());
			}
	
			String title = doc.title();
	        System.out.println("title : " + title);
			
	        //Go through players table and build players array
			for(int i=2;i<rowsPlayer.size();i++) 
			{
				
		        //Get Elements for player name/position/team
		        Element rowPlayer = rowsPlayer.get(i); 
		    	// Rows 0 and 1 are header rows, so player rows start at index 2, and the same
		    	// index picks the matching row of the stat table.
		    	Elements colsPlayer = rowPlayer.select("td");
		    
		    
		    	//Get Elements for Stats
			    rowStat = rowsStat.get(i);
			    colsStat = rowStat.select("td");
			    
	
			    //Extract player Data
			    String log = "";
			    String playerName = colsPlayer.select("a.link.clr-link.pointer").get(0).text();
			    String nomFranchise = colsPlayer.select("span.playerinfo__playerteam").get(0).text();
				// Positions arrive as one comma-separated string such as "PG, SG" and are split
				// into separate entries.
				String positions[] = colsPlayer.select("span.playerinfo__playerpos.ttu").get(0).text().split(", ");
				l1.leaguePlayers.add(new Player(playerName));

				// The new player is always the last element, so its index comes from the list
				// size.
				nbPlayer=l1.leaguePlayers.size()-1;
			    l1.leaguePlayers.get(nbPlayer).setPositions(positions);
			    l1.leaguePlayers.get(nbPlayer).setFranchise(nomFranchise);
	
			    ArrayList<Stat> loadStat = new ArrayList<Stat>();
	
			    //Extract stats
			    int nbStat=0;
			    // The last three columns are never read, and blank cells are skipped without using
			    // up a name, so the n-th non-blank cell gets the n-th header name; the loop stops
			    // once every name has a value.
			    for (int k=1;k<colsStat.size()-3;k++)
			    {							    	
			    	if(!colsStat.get(k).text().replaceAll("\\s", "").equals(""))
			    	{
			    		loadStat.add(new Stat(l1.loadStatBasePlayer.get(nbStat).getName()));
			    		loadStat.get(nbStat).setStatVal(colsStat.get(k).text());
				    	nbStat++;
			    	}
			    	
				    	
				    if(nbStat >= l1.loadStatBasePlayer.size()){break;}
			    }
			    l1.leaguePlayers.get(nbPlayer).setStats(loadStat);
		    	nbPlayer++;
			    // The log line lists every stat cell, including the first and trailing ones that
			    // the loop above leaves out.
			    for(int k=0;k<colsStat.size();k++){log=log+"/"+colsStat.get(k).text();}
			    System.out.println(log);
				
			}
			System.out.println("yo");
	    	
	    	
    	}
    	
		
	}
}
