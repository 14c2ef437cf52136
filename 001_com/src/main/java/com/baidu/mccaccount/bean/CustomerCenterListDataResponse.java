/*
 * List response whose first data entry holds the rows and the row counts. The helpers read only
 * that entry and treat missing or empty rows as an empty list.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimple2ResponseBean;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;
import java.util.Map;

/**
 * 客户中心list接口响应数据
 */
public class CustomerCenterListDataResponse extends BaseSimple2ResponseBean<CustomerCenterListDataResponse.Data> {

    public boolean lessThanOnePage(int pageSize) {
        if (isEmptyList()) {
            return true;
        }
        // Example: with pageSize 20, 15 rows return true and 20 rows return false.
        return data.get(0).rows.size() >= pageSize ? false : true;
    }

    public int getTotalCount() {
        return isEmptyList() ? 0 : data.get(0).totalRowCount;
    }

    public int getRowCount() {
        return isEmptyList() ? 0 : data.get(0).rowCount;
    }

    @Override
    public boolean isEmptyList() {
        // The rows check runs only when the base check reports a non-empty list, so data.get(0) is
        // reached only in that case.
        return super.isEmptyList() || EmptyUtils.isEmpty(data.get(0).rows);
    }

    /**
     * data字段对应的类
     */
    public static class Data extends BaseSimpleBean {
        public int rowCount;
        public int totalRowCount;
        public List<Map<String, Object>> rows;
    }
}
