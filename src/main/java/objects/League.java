/*
 * A plain holder for one league. Its public lists and counters are filled and read directly by the
 * imports, ranking and graph code through the shared CALL_Fantasy.l1, and nothing in the class
 * checks or derives values.
 */
package objects;

import java.util.ArrayList;

/**
 * One fantasy league: its code, name, teams, players, the stat names read from the site and the
 * counts the imports share.
 */
public class League {

	private String code;
	private String name;
	private int nbStatsTeam;

	/**
	 * setLeagueTeams replaces this list object, so a reference held earlier keeps pointing at the
	 * old list.
	 */
	public ArrayList<Teams> leagueTeams = new ArrayList<Teams>();
	public ArrayList<Player> leaguePlayers = new ArrayList<Player>();
	public ArrayList<Stat> loadStatBasePlayer = new ArrayList<Stat>();
	public ArrayList<Stat> loadStatBaseTeam = new ArrayList<Stat>();

	public int nbTeams;
	/**
	 * Also the period under which GRAPH_rebuild stores each team's records.
	 */
	public int nbDaysPlayed;
	public int nbTotalDays;
	public int nbStatsPlayer;
	public int loopStatsTeam;

	public League(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLeagueTeams(ArrayList<Teams> leagueTeams) {
		this.leagueTeams = leagueTeams;
	}

	public void setNbTeams(int nbTeams) {
		this.nbTeams = nbTeams;
	}

	public int getNbDaysPlayed() {
		return nbDaysPlayed;
	}

	public void setNbDaysPlayed(int nbDaysPlayed) {
		this.nbDaysPlayed = nbDaysPlayed;
	}

	public void setnbTotalDays(int nbTotalDays) {
		this.nbTotalDays = nbTotalDays;
	}

	public void setNbStatsPlayer(int nbStatsPlayer) {
		this.nbStatsPlayer = nbStatsPlayer;
	}

	public void setLoopStatsTeam(int loopStatsTeam) {
		this.loopStatsTeam = loopStatsTeam;
	}

	public void setNbStatsTeam(int nbStatsTeam) {
		this.nbStatsTeam = nbStatsTeam;
	}

}
