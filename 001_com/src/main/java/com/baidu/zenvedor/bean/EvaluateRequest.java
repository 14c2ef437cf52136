package com.baidu.zenvedor.bean;

/**
 * 评价 请求参数
 */
public class EvaluateRequest {

    /**
     * None of the fields has a default, so the ints stay 0 unless set.
     */
    public String hsId;
    public String responseId; // 消息id
    public int type;
    public int from;
    public int evaluate; // 评价
}
