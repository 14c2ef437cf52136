/*
 * Reply to a policy-list query: a status code and error text, then a data block with totalCount,
 * suggestionCount and the rows. Each Serializable ResponseListData row holds a policy's name, IDs,
 * timeSlot and threshold, a planid list, IP and guest counts, and int flags for type, pause and
 * suggestion.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class PolicyResponse {

    public int status;
    public String error;
    public ResponseData data;

    public static class ResponseData{
        public int totalCount;
        public int suggestionCount;
        public List<ResponseListData> listData;
    }
    public static class ResponseListData implements Serializable{
        public String policyName;
        public long timeSlot;
        public long threshold;
        public List<Long> planid;
        public int type;
        public long userid;
        public long policyid;
        public int totalIpNum;
        public int totalGuestNum;
        public int ipNum;
        public int guestNum;
        public int policytype;
        public int isPause;
        public int hasSuggestion;
    }
}
