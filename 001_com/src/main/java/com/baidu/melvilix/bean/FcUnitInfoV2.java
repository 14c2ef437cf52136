/*
 * Adds report values and selectNumber to FcUnitInfo; equality still uses only adgroupId.
 */
package com.baidu.melvilix.bean;

import java.util.Map;

public class FcUnitInfoV2 extends FcUnitInfo {
    public Map<String, String> reportData; /*报表数据*/
    public int selectNumber;
}
