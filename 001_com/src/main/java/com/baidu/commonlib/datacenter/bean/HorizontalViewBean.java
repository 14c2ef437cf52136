/*
 * Builds the column data for a horizontally scrolling view: each VerticalItem is one column with a
 * title and a list of RowItem rows, and the static factories fill columns in fixed layouts.
 * createAccountDataItems turns a report total into six one-row columns, and getTestData returns
 * fixed placeholder columns whose ids are left null.
 */
package com.baidu.commonlib.datacenter.bean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 用途：水平扩展View用数据模型
 */
public class HorizontalViewBean {
    public static class VerticalItem{
        public String id;
        public String title;
        public boolean reverseMode;
        public List<RowItem> rows;
    }

    public static class RowItem{
        public String data;
        public String unit;
    }

    public List<VerticalItem> items;

    public static RowItem newRowItem(String data,String unit){
        RowItem rowItem = new RowItem();
        rowItem.data = data;
        rowItem.unit = unit;
        return rowItem;
    }
    /**
     * Makes a column whose title is the given title and whose only row holds content with a null
     * unit.
     */
    public static VerticalItem createHorizontalViewBean(String id,String content,String title){
        VerticalItem verticalItem = new VerticalItem();
        verticalItem.id = id;
        verticalItem.title = title;
        verticalItem.rows = new ArrayList<>();
        verticalItem.rows.add(newRowItem(content,null));
        return verticalItem;
    }
    /**
     * Makes a two-row column: titleUnit goes in the first row and content in the second, each with
     * a null unit, while titleData becomes the title.
     */
    public static VerticalItem createHorizontalViewBean(String id,String content,String titleData,String titleUnit){
        VerticalItem verticalItem = new VerticalItem();
        verticalItem.id = id;
        verticalItem.title = titleData;
        verticalItem.rows = new ArrayList<>();
        verticalItem.rows.add(newRowItem(titleUnit,null));
        verticalItem.rows.add(newRowItem(content,null));
        return verticalItem;
    }

    /**
     * The account report's figures, one column each (cost, impressions, clicks, conversions, CTR,
     * CPC), whose ids are the consume types the chart draws; a null total gives "--" figures.
     */
    public static HorizontalViewBean createAccountDataItems(ConsumeDataWithRatio data) {
        String[] titles = {"消费(元)", "展现", "点击", "转化", "点击率", "平均点击价格(元)"};
        HorizontalViewBean bean = new HorizontalViewBean();
        bean.items = new ArrayList<>();
        for (int type = 0; type < titles.length; type++) {
            // Index 4 uses a percent pattern, which multiplies by 100, so 0.0123 becomes "1.23%";
            // the others keep up to two decimals, so 3.456 becomes "3.46" and 3.0 becomes "3".
            String figure = data == null ? "--" : new DecimalFormat(type == 4 ? "0.##%" : "0.##").format(data.getValueByType(type));
            // The formatted figure is passed as the column title and the label becomes its single
            // row, so figure and label sit in title and rows respectively.
            bean.items.add(createHorizontalViewBean(String.valueOf(type), titles[type], figure));
        }
        return bean;
    }

    public static HorizontalViewBean getTestData(){
        HorizontalViewBean data = new HorizontalViewBean();
        data.items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            VerticalItem item = new VerticalItem();
            item.title = "3896";
            item.rows = new ArrayList<RowItem>();
            for (int j = 0; j < 2; j++) {
                RowItem row = new RowItem();
                row.data = "消费(元)";
                row.unit = "";
                item.rows.add(row);
            }
            data.items.add(item);
        }
        return data;
    }

}
