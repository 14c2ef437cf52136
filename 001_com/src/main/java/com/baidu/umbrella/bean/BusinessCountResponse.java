package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class BusinessCountResponse implements INoProguard {
    //"status": 0,
    //"data": [
    // {
    //     "bookInitCnt": 1 //0:未初始化 1 已初始化
    // }
    //]
    public int status;
    /**
     * The expected payload above holds a single item.
     */
    public List<BusinessCountResponse.Data> data;

    public static class Data implements INoProguard {
        public int bookInitCnt;
    }
}
