/*
 * Pairs a description with the options to choose from, each one a SaleChooseBagDetailData.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class SaleChooseBagData {
    public String desc;
    public List<SaleChooseBagDetailData> options;
}
