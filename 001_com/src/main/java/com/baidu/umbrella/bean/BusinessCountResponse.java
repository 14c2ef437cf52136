/*
 * Reply with a status code and a list of data rows, each carrying bookInitCnt as in the sample
 * below.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class BusinessCountResponse implements INonProguard {
    //"status": 0,
    //"data": [
    // {
    //     "bookInitCnt": 1 //0:未初始化 1 已初始化
    // }
    //]
    public int status;
    public List<BusinessCountResponse.Data> data;

    public static class Data implements INonProguard {
        public int bookInitCnt;
    }
}
