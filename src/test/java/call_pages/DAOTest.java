/*
 * Exercises DAO against a fresh database file in a JUnit temporary directory for each test. Two
 * teams are given IDs 2 and 5, different from their codes 0 and 1, so the tests show that rows are
 * stored and found by ID. Each test checks that deletes, counts and reads stay scoped to one team
 * and period.
 */
package call_pages;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import objects.Player;
import objects.Stat;
import objects.Teams;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DAOTest {

	@TempDir
	Path dir;

	DAO dao;
	Teams owls = new Teams("Night Owls", 0);
	Teams runners = new Teams("Rim Runners", 1);

	@BeforeEach
	void open() throws Exception {
		// @TempDir gives each test its own directory, so no rows carry over between tests.
		dao = new DAO(dir.resolve("test.db").toString());
		owls.setID(2);
		runners.setID(5);
	}

	/**
	 * Every row is stored in slot "UTIL"; only the slotID varies.
	 */
	void add(Teams team, int period, int slotID, String player, String name, String val) throws Exception {
		Stat stat = new Stat(name);
		stat.setPeriod(period);
		stat.setSlotID(slotID);
		stat.setSlot("UTIL");
		stat.setStatVal(val);
		dao.addStat(stat, new Player(player), team.getID());
	}

	@Test
	void dayRowsAreCountedAndDeletedPerTeamAndPeriod() throws Exception {
		add(owls, 0, 0, "Gus Vale", "PTS", "24");
		add(owls, 0, 2, "Ike Nash", "PTS", "11");
		add(owls, 1, 2, "Ike Nash", "PTS", "15");
		add(runners, 0, 2, "Oz Grey", "PTS", "19");

		assertEquals(2, dao.dayRecorded(owls, 0));
		// countSLOT ignores period: slot 2 has one row in period 0 and one in period 1, so the
		// count is 2.
		assertEquals(2, dao.countSLOT(owls, 2));

		dao.delStat(owls, 0);

		// Only the Night Owls' period 0 is deleted; their period 1 and the Rim Runners' period 0
		// remain.
		assertEquals(0, dao.dayRecorded(owls, 0));
		assertEquals(1, dao.dayRecorded(owls, 1));
		assertEquals(1, dao.dayRecorded(runners, 0));
	}

	@Test
	void dayIsReadBySlotThenStoringOrderAndMadeAttemptedSumsEveryPeriod() throws Exception {
		add(owls, 0, 2, "Ike Nash", "FGM/FGA", "5/10");
		add(owls, 0, 0, "Gus Vale", "FGM/FGA", "8/17");
		add(owls, 0, 2, "Ike Nash", "PTS", "11");
		add(owls, 1, 2, "Ike Nash", "FGM/FGA", "3/4");
		add(runners, 0, 2, "Oz Grey", "FGM/FGA", "7/15");

		List<Stat> day = dao.getStatList(owls, 0);

		assertEquals(3, day.size());
		// The slot 0 row was added second but is read first, because rows are ordered by slotID.
		assertEquals("Gus Vale FGM/FGA 8/17 0", day.get(0).getPlayer() + " " + day.get(0).getName() + " " + day.get(0).getStatVal() + " " + day.get(0).getSlotID());
		assertEquals("FGM/FGA", day.get(1).getName());
		assertEquals("PTS", day.get(2).getName());
		assertEquals("UTIL", day.get(2).getSlot());

		// Only the Night Owls' rows count, across both periods: 5+8+3 = 16 made and 10+17+4 = 31
		// attempted; the Rim Runners' 7/15 is excluded.
		assertEquals("16.0/31.0", dao.rebuildMA(owls, "FGM/FGA"));
		assertEquals("0.0/0.0", dao.rebuildMA(owls, "FTM/FTA"));
	}

	@Test
	void recordsAreReplacedPerPeriodAndLastPeriodIsTheHighest() throws Exception {
		// Checked before any insert: the empty records table reads as period 0.
		assertEquals(0, dao.getLastPeriod());

		Stat fg = new Stat("FG%");
		fg.setValRelative(48.7f);
		fg.setRank(1);
		Stat pts = new Stat("PTS");
		pts.setRank(3);

		dao.addRecord(owls, fg, 5);
		dao.addRecord(owls, pts, 5);
		dao.addRecord(runners, pts, 2);

		assertEquals(5, dao.getLastPeriod());

		List<Stat> records = dao.getRecordsList(owls, 5);
		// pts never had a relative value set, so it is stored and read back as 0.0.
		assertEquals("FG% 48.7 1, PTS 0.0 3", records.get(0).getName() + " " + records.get(0).getValRelative() + " " + records.get(0).getRank()
				+ ", " + records.get(1).getName() + " " + records.get(1).getValRelative() + " " + records.get(1).getRank());

		dao.delRecords(owls, 5);

		assertEquals(0, dao.getRecordsList(owls, 5).size());
		assertEquals(1, dao.getRecordsList(runners, 2).size());
	}

}
