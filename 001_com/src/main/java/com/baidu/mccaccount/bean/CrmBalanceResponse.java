/*
 * Balance response as a list of maps with string keys and untyped values.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

/**
 * 获取推广和广意余额 crm
 */
public class CrmBalanceResponse implements INonProguard {
    public List<Map<String, Object>> data;
}
