/*
 * Holds a status int, an Error with an int code, and a data item carrying calscore, conflict ids,
 * statflag and success.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class IntelligentPolicyResponse {
    public IntelligentPolicyDataItem data;
    public Error error;
    public int status;

    public static class Error {
        public int code;
    }

    public static class IntelligentPolicyDataItem {
        public int calscore;
        public List<String> conflictid;
        public int statflag;
        public int success;
    }
}
