/*
 * Public lists of colors, items, grid display values, distances, maxima and text labels for a
 * trend chart, with no accessors.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class TendencyChartOverallData {
    public List<String> colorList;
    public List<TendencyChartItem> dataList;
    public List<Integer> displayGridList;
    public List<Float> distanceList;
    public List<Double> maxDataList;
    public List<String> textList;
}
