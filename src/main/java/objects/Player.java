package objects;

import java.util.ArrayList;

/**
 * One NBA player as the league shows him: positions, NBA franchise, stats, and the fantasy team
 * that holds him, if any.
 */
public class Player {

	private String name;
	private String[] positions;
	private String franchise;
	/**
	 * A player is a free agent until setIsFA says otherwise.
	 */
	private boolean isFA = true;
	private int orgTeamID;

	/**
	 * RANKS_fill compares these lists by index, so every player in a team needs the same stat
	 * order.
	 */
	public ArrayList<Stat> stats = new ArrayList<Stat>();
	public int teamID;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPositions(String[] positions) {
		this.positions = positions;
	}

	public void setFranchise(String franchise) {
		this.franchise = franchise;
	}

	public void setStats(ArrayList<Stat> stats) {
		this.stats = stats;
	}

	public void setIsFA(boolean isFA) {
		this.isFA = isFA;
	}

	public void setteamID(int teamID) {
		this.teamID = teamID;
	}

	public void setOrgTeamID(int orgTeamID) {
		this.orgTeamID = orgTeamID;
	}

}
