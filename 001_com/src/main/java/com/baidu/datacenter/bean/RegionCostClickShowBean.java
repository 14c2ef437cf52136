/*
 * A plain holder with public fields and no logic; each Data row pairs a province name with its
 * cost, show and click figures.
 */
package com.baidu.datacenter.bean;

import java.util.List;

/**
 * 地域报告：各省份的消费、展现和点击。
 */
public class RegionCostClickShowBean {

    public List<Data> regionCostClickShow;

    public static class Data {
        public String provinceName;
        public double cost;
        public int show;
        public int click;
    }
}
