/*
 * Stand-in for the achartengine charting library (org.achartengine, not served by any registry):
 * the series that one chart draws; a(series) adds one.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<>();

    public void a(XYSeries one) {
        series.add(one);
    }

    public int getSeriesCount() {
        return series.size();
    }

    public XYSeries getSeriesAt(int index) {
        return series.get(index);
    }
}
