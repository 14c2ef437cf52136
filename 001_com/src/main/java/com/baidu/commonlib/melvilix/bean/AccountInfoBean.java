/*
 * Wraps a list of loosely typed records, each a string-keyed value map.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;

public class AccountInfoBean implements INonProguard {
    public List<HashMap<String, Object>> data;
}
