/*
 * Turns a source-analysis response into a list of per-source visit counts and shares. format pairs
 * data.items.select with data.items.dimension by index and divides each entry's visit count by the
 * total in data.sum.select. The nested types hold the parsed response, and the counts stay as
 * strings inside IndicatorInfo.
 */
package com.baidu.tongji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 来源分析响应
 */
public class AllSourceResponse extends SiteDetailResponse {
    public Data data;

    public List<SourceData> format() {
        // Returns null, not an empty list, in several cases: when either array is missing or
        // empty, when the two arrays differ in length (they are read index by index), or when the
        // total visit count is zero. The zero-total check also keeps the division below from
        // dividing by zero.
        if (data == null || data.items == null || data.items.select == null
                || data.items.select.length == 0 || data.items.dimension == null
                || data.items.select.length != data.items.dimension.length
                || data.sum == null || data.sum.select == null
                || data.sum.select.getVisitCount() == 0) {
            return null;
        }
        long sum = data.sum.select.getVisitCount();
        DimInfo[] dimInfos = data.items.dimension;
        IndicatorInfo[] indicatorInfos = data.items.select;

        int len = indicatorInfos.length;
        List<SourceData> result = new ArrayList<SourceData>();
        for (int i = 0; i < len; i++) {
            IndicatorInfo indicatorInfo = indicatorInfos[i];
            DimInfo dimInfo = dimInfos[i];
            // Entries without a source label are skipped, so the result can be shorter than the
            // arrays, or even empty.
            if (dimInfo == null || dimInfo.fromtype == null || dimInfo.fromtype.label == null ||
                    indicatorInfo == null) {
                continue;
            }
            long visitCount = indicatorInfo.getVisitCount();
            SourceData sourceData = new SourceData();
            sourceData.setSource(dimInfo.fromtype.label);
            sourceData.setCount(visitCount);
            // The share is computed in double and then narrowed to float, so 25 visits out of a
            // total of 200 gives 0.125. A value above 1 is possible if one entry exceeds the
            // total.
            float proportion = (float) ((double) visitCount / (double) sum);
            sourceData.setProportion(proportion);
            result.add(sourceData);
        }

        return result;
    }

    public static class Item {
        public IndicatorInfo[] select;
        public DimInfo[] dimension;
    }
    public static class Data {
        public Item items;
        public FieldInfo fields;
        public TimeSpan timeSpan;
        public int total;
        public int offset;
        public Sum sum;

    }
    public static class FromType {
        public int value;
        public String label;
    }

    public static class DimInfo {
        public FromType fromtype;
    }
}
