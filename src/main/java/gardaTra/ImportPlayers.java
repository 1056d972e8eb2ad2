/*
 * Rebuilds each fantasy team's roster from its current-season team page and adds every rostered
 * player to l1.leaguePlayers as well. For each team the driver loads the page and waits for the
 * opponent cell, and Jsoup then parses the source. Names, franchises and positions come from the
 * fixed left table, and values come from the scrolling stat table at the same row index. Stat
 * names are taken by position from l1.loadStatBasePlayer, so that list must already be filled, as
 * ImportPlayerStats does when it is empty. After each team is read, RANKS_fill fills that team's
 * ranks.
 */
package gardaTra;

import call_pages.CALL_Fantasy;

import functions.RANKS_fill;

import java.util.ArrayList;

import objects.Player;
import objects.Stat;
import objects.Teams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ImportPlayers extends CALL_Fantasy
{
		
	public ImportPlayers()
	{

		
		for (int t=0;t<l1.nbTeams;t++)
		{	
			// The team's list is replaced on each run, so players from an earlier import are
			// dropped from it; l1.leaguePlayers is not cleared here, and each scraped player is
			// appended to it too.
			l1.leagueTeams.get(t).players=new ArrayList<Player>();
			
			//Go to teams page
			driver.get("http://fantasy.espn.com/basketball/team?leagueId="+l1.getCode()+"&teamId="+l1.leagueTeams.get(t).getID() +"&statSplit=currSeason");
			// The page counts as loaded once the opponent cell is visible, and the page source is
			// read only after that.
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='jsx-2810852873 table--cell opp ml4']")));
		
			//Grab current html for scrapping
			String content = driver.getPageSource();
			Document doc = Jsoup.parse(content);
			
			String title = doc.title();
	        System.out.println("title : " + title);
			
			//Find table with IDs
			Element tablePlayer = doc.select("table.Table2__right-aligned.Table2__table-fixed.Table2__Table--fixed--left.Table2__table").get(0);
			Elements rowsPlayer = tablePlayer.select("tr");
	
			//Find table with Stats
			Element tableStat = doc.select("table.Table2__table-scroller.Table2__right-aligned.Table2__table").get(0);
			Elements rowsStat = tableStat.select("tr");
				
	

			int nbPlayer=0;
			
			// Index 2 skips the two header rows, and the same index reads the matching row of the
			// stat table, so both tables must list rows in the same order.
			for(int i=2;i<rowsPlayer.size();i++) 
			{
				
		        //Get Elements for player name/position/team
		        Element rowPlayer = rowsPlayer.get(i); 
		    	Elements colsPlayer = rowPlayer.select("td");
		    
		    
		    	//Get Elements for Stats
			    Element rowStat = rowsStat.get(i);
			    Elements colsStat = rowStat.select("td");
			    
	
			    //Extract player Data
			    String log = "";
	        	//If player in slot build player with stats

			    if(!colsPlayer.get(1).text().equals("Empty") && !colsPlayer.get(1).text().equals(""))
			    {
				    String playerName = colsPlayer.select("a.link.clr-link.pointer").get(0).text();
				    String nomFranchise = colsPlayer.select("span.playerinfo__playerteam").get(0).text();
					String positions[] = colsPlayer.select("span.playerinfo__playerpos.ttu").get(0).text().split(", ");
					l1.leagueTeams.get(t).players.add(new Player(playerName));
					int tt = l1.leagueTeams.get(t).players.size();
					Player player=l1.leagueTeams.get(t).players.get(tt-1);
					
					player.setPositions(positions);
					player.setFranchise(nomFranchise);
		
					ArrayList<Stat> loadStat = new ArrayList<Stat>();
		
					//Extract stats, skipping blank spacer columns
					int nbStat=0;
					int nbSpace=0;
					
					
					for (int k=1;k<colsStat.size()-1;k++)
				    {							   
				    	System.out.println(colsStat.get(k).text());
				    	if(!colsStat.get(k).text().replaceAll("\\s", "").equals(""))
				    	{
				    		// nbStat counts every column walked and nbSpace counts the blank ones,
				    		// so their difference is the number of stats stored so far and the
				    		// index of the next one; with a blank at column 3, column 4 gets the
				    		// third name, at index 2.
				    		loadStat.add(new Stat(l1.loadStatBasePlayer.get(nbStat-nbSpace).getName()));
				    		loadStat.get(nbStat-nbSpace).setStatVal(colsStat.get(k).text());
				    	}else{nbSpace++;}
				    	nbStat++;
				    	// Stops once the loop has walked as many columns as there are stat names.
				    	if(nbStat >= l1.loadStatBasePlayer.size()){break;}
				    }
					
					player.setStats(loadStat);
			    	// Rostered players are marked as not free agents and carry the owning team's
			    	// ID as both their current and original team.
			    	player.setIsFA(false);
			    	player.teamID = l1.leagueTeams.get(t).getID();
			    	player.setOrgTeamID(l1.leagueTeams.get(t).getID());
			    	l1.leaguePlayers.add(player);
			    	nbPlayer++;
				}
			}
			
			System.out.println("yo");
			
			// Ranks are filled for each team as soon as its roster is complete.
			RANKS_fill.fillPlayerRKinTeamOWN(l1.leagueTeams.get(t));
		}
	}


}
