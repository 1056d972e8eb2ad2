/*
 * A plain holder for one fantasy team. Its name and code are fixed at construction, and every
 * other field is filled later by setters or by writing the public collections directly.
 */
package objects;

import java.util.ArrayList;

/**
 * One fantasy team: its standings line, its stats, its roster slots and its players.
 */
public class Teams {

	private String name;
	private int code;
	private String nomJoueur;
	/**
	 * The key DAO stores and finds rows under; it is separate from code and stays 0 until setID is
	 * called.
	 */
	private int ID;
	private String surn;
	/**
	 * A double, although RANKS_fill.fillTeamRank stores a whole place in it, so it prints as 3.0.
	 */
	private double RK;
	private double totalrotPts;
	private int gamesPlayed;

	public ArrayList<Stat> stats = new ArrayList<Stat>();
	/**
	 * Null until assigned; CALL_Fantasy.main prints the slots up to and including the first
	 * "UTIL".
	 */
	public Slot[] slots;
	public ArrayList<Player> players = new ArrayList<Player>();

	public Teams(String name, int code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public int getCode() {
		return code;
	}

	public String getNomJoueur() {
		return nomJoueur;
	}

	public void setNomJoueur(String nomJoueur) {
		this.nomJoueur = nomJoueur;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setSurn(String surn) {
		this.surn = surn;
	}

	public double getRK() {
		return RK;
	}

	public void setRK(double RK) {
		this.RK = RK;
	}

	public void setStats(ArrayList<Stat> stats) {
		this.stats = stats;
	}

	public double getTotalrotPts() {
		return totalrotPts;
	}

	public void setTotalrotPts(double totalrotPts) {
		this.totalrotPts = totalrotPts;
	}

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

}
