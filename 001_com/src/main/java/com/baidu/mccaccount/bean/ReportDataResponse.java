package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

/**
 * 解析数据
 *
 */
public class ReportDataResponse implements INonProguard {

    public List<Data> data;

    /**
     * 报告数据不足一页
     */
    public boolean lessThanOnePage(int pageSize) {
        // Null or empty data, a null first block, or a first block without rows counts as less
        // than a page. Only the first block's rows are measured against pageSize.
        return data == null || data.size() == 0 || data.get(0) == null || data.get(0).rows == null
                || data.get(0).rows.size() < pageSize;
    }

    public static class Data implements INonProguard {

        public int rowCount;
        public int totalRowCount;
        public Map<String, Object> summary;
        public List<Map<String, Object>> rows;
    }
}
