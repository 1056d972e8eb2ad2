package objects;

/**
 * One roster row of a team (PG, UTIL, Bench, ...): the player in it on each day of the season,
 * and the games it has played against its pace.
 */
public class Slot {

	private String nomPos;
	private int slotID;
	private int gamesPlayed;
	/**
	 * Games played minus the games due so far. In the tests, a PG with 2 games on day 3 of 7 has 2
	 * - 82 * 3 / 7, about -33.1.
	 */
	private double pace;

	public Player[] players;

	public Slot(String nomPos) {
		this.nomPos = nomPos;
	}

	public String getNomPos() {
		return nomPos;
	}

	public void setNomPos(String nomPos) {
		this.nomPos = nomPos;
	}

	public int getSlotID() {
		return slotID;
	}

	public void setSlotID(int slotID) {
		this.slotID = slotID;
	}

	public int getGamesPlayed() {
		return gamesPlayed;
	}

	public void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

	public double getPace() {
		return pace;
	}

	public void setPace(double pace) {
		this.pace = pace;
	}

}
