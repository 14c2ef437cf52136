/*
 * Turns one row map from a list response into display fields: the base account values, a numeric
 * user id, and one name/value column for each requested data field, kept in the requested order.
 */
package com.baidu.mccaccount.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部账户
 * 数据列表的item bean
 */
public class CcListDataItem implements Serializable, INonProguard {

    public String username;
    public String remark;
    public String fcBalance;
    public String feedBalance;
    public long userId;
    public List<CcListDataColumnItem> columnItems;

    /**
     * String.valueOf turns a missing key into the text "null". That is why remark falls back from
     * memo to remark when memo is empty or equals "null". fcBalance and feedBalance can still end
     * up holding that text.
     */
    public CcListDataItem(Map<String, Object> listItem, List<String> dataFields, LinkedHashMap<String, String> columnNames) {
        //设置基础数据
        this.username = String.valueOf(listItem.get("userName"));
        this.remark = String.valueOf(listItem.get("memo"));
        if (TextUtils.isEmpty(this.remark) || "null".equals(this.remark)) {
            this.remark = String.valueOf(listItem.get("remark"));
        }
        this.fcBalance = String.valueOf(listItem.get("fcBalance"));
        this.feedBalance = String.valueOf(listItem.get("feedBalance"));
        //优先取 realUserId-origin，没有时取 realUserId
        Object userIdObj = listItem.get("realUserId-origin");
        if (userIdObj == null) {
            userIdObj = listItem.get("realUserId");
        }
        if (userIdObj != null) {
            // Long.valueOf throws NumberFormatException when the id isn't a plain integer; when
            // both keys are absent, userId stays 0.
            this.userId = Long.valueOf(String.valueOf(userIdObj));
        }
        //设置数据列
        List<CcListDataColumnItem> detailItems = new ArrayList<>();
        // Example: dataFields [cost, click] with click absent from the row gives the columns cost
        // with its value and click with "--". A field missing from columnNames gets a null
        // columnName.
        for (String field : dataFields) {
            CcListDataColumnItem columnItem = new CcListDataColumnItem();
            String columnName = columnNames.get(field);
            columnItem.columnName = columnName;
            Object fieldValue = listItem.get(field);
            if (fieldValue == null) {
                fieldValue = "--";
            }
            columnItem.columnValue = String.valueOf(fieldValue);
            detailItems.add(columnItem);
        }
        this.columnItems = detailItems;
    }

    /**
     * 数据列中的item数据
     */
    public static class CcListDataColumnItem implements Serializable, INonProguard {
        public String columnName;
        public String columnValue;
    }
}
