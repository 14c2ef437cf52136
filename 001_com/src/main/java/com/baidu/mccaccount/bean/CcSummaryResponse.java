/*
 * Response holding a list of rows, each a map from a string key to a string value.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

/**
 * 总代中控
 *  comboData 接口返回对象
 */
public class CcSummaryResponse implements INonProguard {
    public List<Map<String, String>> data;

}
