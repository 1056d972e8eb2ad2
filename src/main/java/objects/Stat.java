package objects;

/**
 * One stat of a team or a player: its value as the site shows it, and for a day's lineup the
 * slot, period and player it was read for; for a team, its roto points, value relative to games
 * played, season value and rank.
 */
public class Stat {

	private String name;
	/**
	 * The value is text as the site shows it: "24", ".480", "8/17" or "--". Only numbers get a
	 * player rank.
	 */
	private String statVal;
	private String slot;
	private int slotID;
	private int period;
	private String player;
	private double valRot;
	private String team;
	/**
	 * This is the value a team stat is ranked on. It stays 0 until set, and records store 0.0 for
	 * a stat never given one.
	 */
	private float valRelative;
	/**
	 * For a made/attempted stat this is a pair such as "43.0/93.0".
	 */
	private String valSeason;
	/**
	 * A rank of 0 means not ranked; "/" stats and non-numbers keep it.
	 */
	private int rank;

	public Stat(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getStatVal() {
		return statVal;
	}

	public void setStatVal(String statVal) {
		this.statVal = statVal;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public int getSlotID() {
		return slotID;
	}

	public void setSlotID(int slotID) {
		this.slotID = slotID;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public double getValRot() {
		return valRot;
	}

	public void setValRot(double valRot) {
		this.valRot = valRot;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public float getValRelative() {
		return valRelative;
	}

	public void setValRelative(float valRelative) {
		this.valRelative = valRelative;
	}

	public String getValSeason() {
		return valSeason;
	}

	public void setValSeason(String valSeason) {
		this.valSeason = valSeason;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

}
