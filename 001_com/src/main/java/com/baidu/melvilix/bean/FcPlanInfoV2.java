/*
 * Extends FcPlanInfo with string report values, their display names in insertion order, and an int
 * selectNumber.
 */
package com.baidu.melvilix.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class FcPlanInfoV2 extends FcPlanInfo {

    public Map<String, String> reportData; /*报表数据*/
    public LinkedHashMap<String, String> reportIndexName; /*报表数据对应的名称*/
    public int selectNumber;

}
