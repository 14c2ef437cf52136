/*
 * Public list of HighRiskItemParentBean entries paired with an int statflag.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class HighRiskDealRequest {
    public List<HighRiskItemParentBean> highrisk;
    public int statflag;
}
