/*
 * Checks the trend chart activity against totals the test computes itself from the session's
 * stored daily rows. daily() builds the expected clicks and cost per day first, and only then is
 * the activity opened. drawn() waits for a chart view to appear in a container and returns that
 * view's dataset. The week chart is compared point by point; a tap on the month button then draws
 * the second chart, which is compared over thirty days.
 */
package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old shell's trend chart: the account report asked from the stand-in, made, fetched as a
 * file and drawn as the clicks and cost of each day (7 days, then 30), with yesterday's figures.
 */
@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Clicks (0) and cost (1) of the account's keywords, by days ago. */
    private double[][] daily() throws ReflectiveOperationException {
        return session.stored(data -> {
            // Row 0 holds clicks and row 1 holds cost; the 31 slots cover 0 to 30 days ago, so a
            // row with daysAgo 30 fits and any older row is skipped by the check below.
            double[][] sums = new double[2][31];
            for (JsonElement item : data.getAsJsonArray("daily")) {
                JsonObject row = item.getAsJsonObject();
                // Rows without a keywordId are left out of the sums. For example, two keyword rows
                // with daysAgo 3 and clicks 4 and 6 leave sums[0][3] at 10.
                if (row.has("keywordId") && row.get("daysAgo").getAsInt() <= 30) {
                    sums[0][row.get("daysAgo").getAsInt()] += row.get("click").getAsDouble();
                    sums[1][row.get("daysAgo").getAsInt()] += row.get("cost").getAsDouble();
                }
            }
            return sums;
        });
    }

    private static XYMultipleSeriesDataset drawn(LineChartActivity chart, int container) {
        LinearLayout holder = chart.findViewById(container);
        // Polls until the container has a child, then takes the last child as the chart view; a
        // child that is not a GraphicalView fails the cast.
        until("the chart drawn", () -> holder.getChildCount() > 0);
        return ((GraphicalView) holder.getChildAt(holder.getChildCount() - 1)).getDataset();
    }

    @Test
    public void theWeeksAndTheMonthsClicksAndCostFromTheAccountReport() throws Exception {
        double[][] daily = daily();
        LineChartActivity chart = open(LineChartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LineChartActivity.class));

        XYMultipleSeriesDataset week = drawn(chart, R.id.chartView);
        // Point i of the week maps to 7 - i days ago, so point 0 is seven days back, point 6 is
        // yesterday, and today's slot 0 is never compared.
        for (int i = 0; i < 7; i++) {
            assertEquals(daily[0][7 - i], week.getSeriesAt(0).getY(i), 0.001);
            assertEquals(daily[1][7 - i], week.getSeriesAt(1).getY(i), 0.001);
        }
        // The cost label shows yesterday's cost (index 1) after the prefix character, in Java's
        // default double text, so a cost of 12 must read as 12.0.
        assertEquals("\uffe5" + daily[1][1], ((TextView) chart.findViewById(R.id.cost_number)).getText().toString());

        chart.findViewById(R.id.moth_btn).performClick();
        XYMultipleSeriesDataset month = drawn(chart, R.id.chartViewSe);
        // The month runs from point 0 at 30 days ago to point 29 at yesterday, and its dataset is
        // read from the second container.
        for (int i = 0; i < 30; i++) {
            assertEquals(daily[0][30 - i], month.getSeriesAt(0).getY(i), 0.001);
            assertEquals(daily[1][30 - i], month.getSeriesAt(1).getY(i), 0.001);
        }
    }
}
