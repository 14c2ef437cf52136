/*
 * Weex component that shows a TendencyChart trend chart and feeds it from one "chartData"
 * property. initComponentHostView creates the chart and keeps it in chart, so setChartData has to
 * run after the host view exists. setChartData turns the incoming TendencyChartOverallData into
 * colors, labels, spacings and grid settings, using built-in defaults for the lists that are
 * missing. It then passes them to the chart and calls setDataAndDraw. The list fields carry state
 * from one property update to the next.
 */
package com.baidu.weex.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.View;

import com.baidu.commonlib.melvilix.bean.TendencyChartItem;
import com.baidu.commonlib.melvilix.bean.TendencyChartOverallData;
import com.baidu.commonlib.umbrella.widget.TendencyChart;
import com.baidu.uilib.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.List;

public class WXLineChart extends WXComponent {

    private TendencyChart chart;
    private List<TendencyChartItem> dataList;
    private List<Double> maxDataList;
    private List<Float> distanceList;
    private List<String> textList;
    private List<Integer> colorList;
    private List<Integer> displayGridList;

    public WXLineChart(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        chart = new TendencyChart(context);
        return chart;
    }

    @WXComponentProp(name = "chartData")
    public void setChartData(TendencyChartOverallData chartOverallData) {
        Resources resources = getContext().getResources();

        // Colors arrive as strings and go through Color.parseColor, for example "#FF0000" becomes
        // 0xFFFF0000. A string it cannot parse throws IllegalArgumentException and ends the whole
        // update. A null or empty list falls back to three theme colors.
        if(chartOverallData.colorList != null && chartOverallData.colorList.size() > 0) {
            if(colorList == null) {
                colorList = new ArrayList<Integer>();
            } else {
                // The existing list is reused and cleared, so colors from an earlier update don't
                // pile up in front of the new ones.
                colorList.clear();
            }
            for(int i = 0; i < chartOverallData.colorList.size(); i++) {
                colorList.add(Color.parseColor(chartOverallData.colorList.get(i)));
            }
        } else {
            colorList = new ArrayList<Integer>();
            colorList.add(resources.getColor(R.color.color22));
            colorList.add(resources.getColor(R.color.color24));
            colorList.add(resources.getColor(R.color.color43));
        }

        // Unlike colors, an empty but non-null textList is kept as it is; only null brings in the
        // three default labels.
        if(chartOverallData.textList != null) {
            textList = chartOverallData.textList;
        } else {
            textList = new ArrayList<String>();
            textList.add(resources.getString(com.baidu.commonlib.R.string.wangmeng_homepage_bottom_cost));
            textList.add(resources.getString(com.baidu.commonlib.R.string.wangmeng_homepage_bottom_show));
            textList.add(resources.getString(com.baidu.commonlib.R.string.wangmeng_homepage_bottom_click));
        }

        // dataList and maxDataList are replaced only when the incoming data supplies them. A null
        // list keeps the previous update's value, or null if none was ever given, and that value
        // goes to setDataAndDraw unchanged.
        if(chartOverallData.dataList != null) {
            dataList = chartOverallData.dataList;
        }

        if(chartOverallData.maxDataList != null) {
            maxDataList = chartOverallData.maxDataList;
        }

        if(chartOverallData.distanceList != null) {
            distanceList = chartOverallData.distanceList;
        } else {
            distanceList = new ArrayList<Float>();
            // Both entries get the same dimension, which getDimension has already converted to
            // pixels.
            float distance = resources.getDimension(R.dimen.wangmeng_tendency_chart_between_text_and_dot_distance);
            distanceList.add(distance);
            distanceList.add(distance);
        }

        if(chartOverallData.displayGridList != null) {
            displayGridList = chartOverallData.displayGridList;
        } else {
            displayGridList = new ArrayList<Integer>();
            // These three literal grid values are used only when the incoming data has no
            // displayGridList.
            displayGridList.add(3);
            displayGridList.add(5);
            displayGridList.add(4);
        }

        chart.setTrendLineColorsAndTextsAndLeftMargin(colorList, textList, distanceList);
        chart.setDataAndDraw(dataList, false, maxDataList, displayGridList);
    }
}
