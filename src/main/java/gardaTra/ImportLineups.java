package gardaTra;

import call_pages.CALL_Fantasy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import objects.Player;
import objects.Slot;
import objects.Stat;
import objects.Teams;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

public class ImportLineups extends CALL_Fantasy
{
	public ImportLineups()
	{
		try
		{
				//Go to teams page
				driver.get("http://fantasy.espn.com/basketball/team?leagueId="+l1.getCode()+"&teamId="+l1.leagueTeams.get(1).getID());
				// Blocks until the opponent cell is visible, so the page source read next holds
				// the rendered roster tables rather than an empty shell.
				wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='jsx-2810852873 table--cell opp ml4']")));
			
				//Grab current html for scrapping
				String content = driver.getPageSource();
				Document doc = Jsoup.parse(content);
				
				//Find table with IDs
				Element tablePlayer = doc.select("table.Table2__right-aligned.Table2__table-fixed.Table2__Table--fixed--left.Table2__table").get(0);
				Elements rowsPlayer = tablePlayer.select("tr");
				
				//Find table with Stats
				Element tableStat = doc.select("table.Table2__table-scroller.Table2__right-aligned.Table2__table").get(0);
				Elements rowsStat = tableStat.select("tr");
								
				//<--- Find which Stats we will need
				Element rowStat= rowsStat.select("tr.Table2__header-row.Table2__tr.Table2__even").get(1);
				Elements colsStat = rowStat.select("th");
				
				int nbStat=0;
				Stat loadStatBase[] = new Stat[colsStat.size()];
				// Column 0 and the last three columns are not stats. Blank spacer headers are
				// skipped, so nbStat counts only named stat columns.
				for (int k=1;k<colsStat.size()-3;k++)
				{
					if(!colsStat.get(k).text().replaceAll("\\s", "").equals(""))
					{
						
						loadStatBase[nbStat] = new Stat(colsStat.get(k).text().replaceAll("\\s", ""));
						nbStat++;
					}
					// Stops at "+/-", so that column is the last stat kept and later columns are
					// ignored.
					if (colsStat.get(k).text().replaceAll("\\s", "").equals("+/-")){break;}
				}


				//For each team
				for (int t=0;t<l1.nbTeams;t++)
				{
					//For each day
					for (int periode=0;periode<l1.getNbDaysPlayed();periode++)
					{
						
						//Check if the day and some following days were already recorded
						int storedDay = dao.dayRecorded(l1.leagueTeams.get(t),  periode);
						// Checks the day, the next two days and the day a week on; only when all
						// are empty is the day treated as never fetched.
						int storedNextDay = dao.dayRecorded(l1.leagueTeams.get(t),  periode+1);
						int storedDayAfterNext = dao.dayRecorded(l1.leagueTeams.get(t),  periode+2);
						int storedWeekLater = dao.dayRecorded(l1.leagueTeams.get(t),  periode+7);

						// A record count that is not a multiple of nbStat means a player's stats
						// are partly stored, so the day's records are deleted and the day is
						// scraped again.
						if(storedDay == 0 && storedNextDay == 0 && storedDayAfterNext == 0 && storedWeekLater == 0  || storedDay % nbStat >0)
						{
							//These are quick test for completness, if one record is missing then everything gets erased and reassigned
							
							if(storedDay % nbStat >0) {dao.delStat(l1.leagueTeams.get(t),  periode);}
							
							//For each player today
							int periodeF=periode+1;
							// The page's scoring period is one-based, so day 0 maps to
							// scoringPeriodId 1.
							driver.get("http://fantasy.espn.com/basketball/team?leagueId="+l1.getCode()+"&teamId="+l1.leagueTeams.get(t).getID()+"&statSplit=singleScoringPeriod&scoringPeriodId="+periodeF);
							wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[@class='jsx-2810852873 table--cell opp ml4']")));
							
							
							//Grab current html for scrapping
							content = driver.getPageSource();
							doc = Jsoup.parse(content);
							
							//Find table with IDs
							tablePlayer = doc.select("table.Table2__right-aligned.Table2__table-fixed.Table2__Table--fixed--left.Table2__table").get(0);
							rowsPlayer = tablePlayer.select("tr");
							
							//Find table with Stats
							tableStat = doc.select("table.Table2__table-scroller.Table2__right-aligned.Table2__table").get(0);
							rowsStat = tableStat.select("tr");


							//For each slot today
							int nbSlot=0;
							// Rows 0 and 1 are header rows, so player rows start at 2, and index i
							// lines up with the same row in rowsStat.
							for(int i=2;i<rowsPlayer.size();i++) 
							{
								Element rowPlayer = rowsPlayer.get(i);
								Elements colsPlayer = rowPlayer.select("td");
								
								
							    rowStat = rowsStat.get(i);
							    colsStat = rowStat.select("td");
							    
							    //Check if player isn't empty
							    if(!colsPlayer.get(0).text().equals("SLOT") && !colsPlayer.get(0).text().equals("Bench") && colsPlayer.get(1).text().length()>6 && !colsStat.get(6).text().equals("--") && !colsStat.get(0).text().equals("0"))
								{
								    
								    ///<---- Find ID
								    String playerName = colsPlayer.select("a.link.clr-link.pointer").get(0).text().replace("*", "");
								    // nbSlot counts every row, including skipped ones, so
								    // slots[nbSlot] stays lined up with the row position.
								    l1.leagueTeams.get(t).slots[nbSlot].players[periode] = new Player(playerName);
								    l1.leagueTeams.get(t).slots[nbSlot].players[periode].setteamID(l1.leagueTeams.get(t).getID());
								    ArrayList<Stat> loadStat = new ArrayList<Stat>();



								    // nbStat keeps the header's stat count for the record checks;
								    // the row stops at the last stat the header named.
								    int nbStatRow=0;
								    for (int k=1;k<colsStat.size()-3;k++)
								    {						
										
										if(!colsStat.get(k).text().replaceAll("\\s", "").equals(""))
										{											
											loadStat.add(new Stat(loadStatBase[nbStatRow].getName()));
											loadStat.get(nbStatRow).setStatVal(colsStat.get(k).text());										
											loadStat.get(nbStatRow).setSlot(colsPlayer.get(0).text());										
											loadStat.get(nbStatRow).setPeriod(periode);
											// Slot ID is the row index less the two header rows,
											// which is the same value as nbSlot.
											loadStat.get(nbStatRow).setSlotID(i-2);
										    dao.addStat(loadStat.get(nbStatRow), l1.leagueTeams.get(t).slots[nbSlot].players[periode], l1.leagueTeams.get(t).getID());
										    nbStatRow++;
										}
										
										if(nbStatRow >= nbStat){break;}
								    }
								    l1.leagueTeams.get(t).slots[nbSlot].players[periode].setStats(loadStat);
								    String log = periode+"--->"+colsPlayer.get(1).text();
								    for(int k=1;k<colsStat.size()-3;k++){log+="/"+colsStat.get(k).text();}
								    System.out.println(log);

							    
								}
							    nbSlot++;
							}
							
						    
						//if in database, load from database
						}else
						{
							List<Stat> records = dao.getStatList(l1.leagueTeams.get(t),  periode);
							// Records are read in groups of nbStat, one group per player, so
							// getStatList is expected to return each player's stats next to each
							// other in header order.
							for(int i=0;i<records.size();i=i+nbStat)
							{

						    	ArrayList<Stat> loadStats = new ArrayList<Stat>();
						    	for(int s=0;s<nbStat;s++)
						    	{
						    		loadStats.add(records.get(i+s));
						    	}
								// The group's first record carries the slot position, name and
								// player for the whole group.
								int slotID = records.get(i).getSlotID();	
								try
								{
									l1.leagueTeams.get(t).slots[slotID].players[periode] = new Player(records.get(i).getPlayer());
									l1.leagueTeams.get(t).slots[slotID].setNomPos(records.get(i).getSlot());
									l1.leagueTeams.get(t).slots[slotID].setSlotID(slotID);									
									l1.leagueTeams.get(t).slots[slotID].players[periode].setStats(loadStats);
								}catch(Exception e) {e.printStackTrace();}

							}
							System.out.println("loaded stat");	
						}
					}
				}
				
				//Now I have to build the Stat grand total at the team level, for each stats fetched, browse roster,
				//Get stats for each player and add them if stat is compilated format
				
				//For each team
				for (int t=0;t<l1.nbTeams;t++)
				{					
					//For each stat in team
					for (Stat statTeamX : l1.leagueTeams.get(t).stats)				
					{
						if(statTeamX != null)
						{
							// Only ratio stats written as "made/attempted" are summed here; other
							// stats keep their existing season value.
							if(statTeamX.getName().contains("/"))
							{
								float  totStat1 = 0;
								float   totStat2 = 0;
								for(Slot slotX : l1.leagueTeams.get(t).slots) ///For each slots
								{
									// Bench slots are left out, so the team total counts only
									// players who were in the active lineup.
									if(slotX != null && !slotX.getNomPos().contains("Bench") && slotX.players != null)
									{
										for(Player playerX : slotX.players)///for each player
										{
											if(playerX!= null)
											{
												for(Stat statX : playerX.stats)//I browse all the stats of the current player
												{
													if(statX.getName().equals(statTeamX.getName()))//If I find a stat of the same name than my current team stat
													{
														   // Sums numerators and denominators separately across
														   // players and days, e.g. "5/10" and "3/4" give
														   // "8.0/14.0".
														   String[] decomp= statX.getStatVal().split("/");
														   float valStat1 = Float.parseFloat(decomp[0]);
														   float valStat2 = Float.parseFloat(decomp[1]);
														   totStat1=totStat1+valStat1;
														   totStat2=totStat2+valStat2;
														   
													}
												}
											}
										}
									}
								}
								String valStatSeason = totStat1+"/"+totStat2;
								statTeamX.setValSeason(valStatSeason);
							}
						}
					}
				}	   
			}catch (IOException e) {e.printStackTrace();}catch (Exception e) {e.printStackTrace();}			
	}
}
