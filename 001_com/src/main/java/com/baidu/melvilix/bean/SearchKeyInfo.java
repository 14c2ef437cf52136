/*
 * Serializable holder pairing a String-keyed map of report data with a checked flag.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.Map;

/**搜索计算map的类型
 */
public class SearchKeyInfo implements INonProguard,Serializable{

    public Map<String,Object> reportData;

    public boolean checked;
}
