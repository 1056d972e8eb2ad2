package functions;

import java.io.File;

import call_pages.CALL_Fantasy;

import objects.Stat;
import objects.Teams;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Stores each team's stat ranks for the current period, then draws each team's ranks over every
 * stored period to graphs/<team ID>.png.
 */
public class GRAPH_rebuild extends CALL_Fantasy {

	public GRAPH_rebuild() throws Exception {

		new File("graphs").mkdirs();

		for (Teams team : l1.leagueTeams) {

			// Deleting first lets a rerun on the same day replace its records instead of doubling
			// them.
			dao.delRecords(team, l1.nbDaysPlayed);

			// Only stats without "/" are stored, the ones RANKS_fill ranks.
			for (Stat stat : team.stats)
				if (!stat.getName().contains("/"))
					dao.addRecord(team, stat, l1.nbDaysPlayed);

			XYSeriesCollection dataset = new XYSeriesCollection();

			// A period with no records adds no point, so the line joins the points on either side.
			for (int period = 0; period <= dao.getLastPeriod(); period++) {

				for (Stat record : dao.getRecordsList(team, period)) {

					// Each stat name gets one series, made on its first record.
					if (dataset.getSeriesIndex(record.getName()) < 0)
						dataset.addSeries(new XYSeries(record.getName()));

					dataset.getSeries(record.getName()).add(period, record.getRank());
				}
			}

			JFreeChart chart = ChartFactory.createXYLineChart(team.getName(), "period", "rank", dataset);
			// a period is a point on each line, so the first period alone shows too
			((XYLineAndShapeRenderer) chart.getXYPlot().getRenderer()).setDefaultShapesVisible(true);
			ChartUtils.saveChartAsPNG(new File("graphs/" + team.getID() + ".png"), chart, 800, 600);
		}
	}

}
