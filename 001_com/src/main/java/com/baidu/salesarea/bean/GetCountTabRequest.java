package com.baidu.salesarea.bean;

/**
 * getCountTab 获取push消息tab上的数目
 */
public class GetCountTabRequest {
    /**
     * 用户id
     */
    public long uid;
}
