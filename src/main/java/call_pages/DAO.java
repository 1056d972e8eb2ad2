/*
 * Keeps one JDBC connection to a SQLite file and runs every read and write through prepare, which
 * binds the given values to the ? marks in order. Writes go through update, and single-number
 * queries go through count, which returns 0 when there is no row. The list readers build Stat
 * objects from each row. Rows have no primary key and are keyed only by team ID and period, so a
 * period is replaced by calling delStat or delRecords before adding its rows again; adding without
 * deleting stores duplicates.
 */
package call_pages;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import objects.Player;
import objects.Stat;
import objects.Teams;

/**
 * The league's SQLite database: every stat of every daily lineup (table stats) and each team's
 * stat values and ranks per period (table records). Teams are stored by their ID.
 */
public class DAO {

	/**
	 * Opened once in the constructor and shared by every query of this object.
	 */
	private Connection conn;

	public DAO(String file) throws Exception {

		conn = DriverManager.getConnection("jdbc:sqlite:" + file);

		try (Statement st = conn.createStatement()) {

			// IF NOT EXISTS keeps the rows of earlier runs, so a later run on the same file can
			// read back the days already stored; val is TEXT so values such as "5/10" or "--" are
			// kept as read.
			st.execute("CREATE TABLE IF NOT EXISTS stats (teamID INTEGER, period INTEGER, slotID INTEGER, slot TEXT, player TEXT, name TEXT, val TEXT)");
			st.execute("CREATE TABLE IF NOT EXISTS records (teamID INTEGER, period INTEGER, name TEXT, valRelative REAL, rank INTEGER)");
		}
	}

	/**
	 * JDBC parameters are numbered from 1, hence i + 1; setObject lets the driver choose the SQL
	 * type from each Java value; the caller must close the returned statement.
	 */
	private PreparedStatement prepare(String sql, Object... values) throws Exception {

		PreparedStatement ps = conn.prepareStatement(sql);

		for (int i = 0; i < values.length; i++)
			ps.setObject(i + 1, values[i]);

		return ps;
	}

	private void update(String sql, Object... values) throws Exception {

		try (PreparedStatement ps = prepare(sql, values)) {
			ps.executeUpdate();
		}
	}

	private int count(String sql, Object... values) throws Exception {

		try (PreparedStatement ps = prepare(sql, values); ResultSet rs = ps.executeQuery()) {
			// The callers only pass aggregate queries, which return one row even on an empty
			// table; the 0 fallback covers a query with no row at all.
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	/**
	 * Counts the rows stored for one team's day; 0 means that day has nothing stored.
	 */
	public int dayRecorded(Teams team, int period) throws Exception {

		return count("SELECT COUNT(*) FROM stats WHERE teamID = ? AND period = ?", team.getID(), period);
	}

	public void delStat(Teams team, int period) throws Exception {

		update("DELETE FROM stats WHERE teamID = ? AND period = ?", team.getID(), period);
	}

	public void addStat(Stat stat, Player player, int teamID) throws Exception {

		update("INSERT INTO stats (teamID, period, slotID, slot, player, name, val) VALUES (?, ?, ?, ?, ?, ?, ?)",
				teamID, stat.getPeriod(), stat.getSlotID(), stat.getSlot(), player.getName(), stat.getName(), stat.getStatVal());
	}

	public List<Stat> getStatList(Teams team, int period) throws Exception {

		List<Stat> list = new ArrayList<Stat>();

		// Rows come back slot by slot, and within a slot in the order they were added, since each
		// insert gets a larger rowid; a row of slot 0 added after a row of slot 2 still comes
		// first.
		try (PreparedStatement ps = prepare("SELECT name, val, slot, slotID, period, player FROM stats WHERE teamID = ? AND period = ? ORDER BY slotID, rowid",
				team.getID(), period); ResultSet rs = ps.executeQuery()) {

			while (rs.next()) {

				Stat stat = new Stat(rs.getString(1));
				stat.setStatVal(rs.getString(2));
				stat.setSlot(rs.getString(3));
				stat.setSlotID(rs.getInt(4));
				stat.setPeriod(rs.getInt(5));
				stat.setPlayer(rs.getString(6));
				list.add(stat);
			}
		}

		return list;
	}

	// Sums a "made/attempted" stat over every stored day, written as ImportLineups writes it.
	public String rebuildMA(Teams team, String statName) throws Exception {

		float made = 0;
		float attempted = 0;

		// No period filter, so this sums the stat over every stored day of the team.
		try (PreparedStatement ps = prepare("SELECT val FROM stats WHERE teamID = ? AND name = ?", team.getID(), statName);
				ResultSet rs = ps.executeQuery()) {

			while (rs.next()) {

				// Each value must contain "/" with a number on each side; "--" or a value without
				// "/" throws instead of being skipped. Example: "5/10", "8/17" and "3/4" give
				// 16.0/31.0, with ".0" from float concatenation; no rows give "0.0/0.0".
				String[] decomp = rs.getString(1).split("/");
				made += Float.parseFloat(decomp[0]);
				attempted += Float.parseFloat(decomp[1]);
			}
		}

		return made + "/" + attempted;
	}

	public int countSLOT(Teams team, int slotID) throws Exception {

		// Counts rows of the slot across all periods, not just one day.
		return count("SELECT COUNT(*) FROM stats WHERE teamID = ? AND slotID = ?", team.getID(), slotID);
	}

	public List<Stat> getRecordsList(Teams team, int period) throws Exception {

		List<Stat> list = new ArrayList<Stat>();

		try (PreparedStatement ps = prepare("SELECT name, valRelative, rank FROM records WHERE teamID = ? AND period = ? ORDER BY rowid",
				team.getID(), period); ResultSet rs = ps.executeQuery()) {

			while (rs.next()) {

				Stat stat = new Stat(rs.getString(1));
				// valRelative is stored as REAL and read back as float, so 48.7f returns within
				// about 1e-3.
				stat.setValRelative(rs.getFloat(2));
				stat.setRank(rs.getInt(3));
				list.add(stat);
			}
		}

		return list;
	}

	public int getLastPeriod() throws Exception {

		// MAX over an empty table is SQL NULL, which getInt reads as 0, so an empty table and a
		// table whose only period is 0 both give 0.
		return count("SELECT MAX(period) FROM records");
	}

	public void delRecords(Teams team, int period) throws Exception {

		update("DELETE FROM records WHERE teamID = ? AND period = ?", team.getID(), period);
	}

	public void addRecord(Teams team, Stat stat, int period) throws Exception {

		update("INSERT INTO records (teamID, period, name, valRelative, rank) VALUES (?, ?, ?, ?, ?)",
				team.getID(), period, stat.getName(), stat.getValRelative(), stat.getRank());
	}

}
