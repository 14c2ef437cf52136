package com.baidu.melvilix.bean;

/**
 * Field names must match the JSON keys in the sample below, so renaming one stops it being filled.
 */
public class DiagnoseResponse {

    /*{
        "data": {
            "score": 62,
            "days": 30,
            "diagnoseip": 0,　　　//是否有IP消耗但访问数为零50%的计划
            "policy": 0,　　　//是否不符合推广政策的关键词
            "highrisk": 0　　 //是否有高风险高频点击123>=4次
        },
        "status": 0,
        "error": ""
    }*/

    public ResponseData data;
    public String error;
    public int status;

    public static class ResponseData {
        public int score;       // 分数
        public int days;
        public int diagnoseip; // 是否有存ip
        public int policy;
        public int highrisk;

    }
}
