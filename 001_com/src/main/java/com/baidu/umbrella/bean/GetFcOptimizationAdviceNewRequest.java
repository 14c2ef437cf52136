/*
 * Request extending BaseRequest with advice keys, a source and a traceId; reqNewest starts true.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.util.List;

/**
 * 获取优化建议提示
 */

public class GetFcOptimizationAdviceNewRequest extends BaseRequest{

    public boolean reqNewest = true;
    public List<String> adviceKeys;
    public int source;

    //traceid
    public String traceId;

}
