/*
 * Response with a status int, an error string and a nested Data of three ints.
 */
package com.baidu.commonlib.melvilix.bean;

public class HighRiskDealResponse {
    public Data data;
    public String error;
    public int status;

    public static class Data {
        public int score;
        public int statflag;
        public int success;
    }
}
