/*
 * Holds an array of card records and offers getters that read only the first record, returning
 * null when the array is null or empty.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetUserCardInfoResponse {
    public GetUserCardInfoResponseData[] data;

    /**
     * One record; of its fields, only cardBank, cardNo, cardType and mobile have getters on the
     * outer class, and the rest are read through the public fields.
     */
    public static class GetUserCardInfoResponseData {
        public String cardBank;
        public String cardCity;
        public String cardNo;
        public String cardProv;
        public String cardType;
        public String idCardNo;
        public String mobile;
        public String realName;
        public Long userID;
    }

    public String getCardBank() {
        GetUserCardInfoResponseData[] data = this.data;
        // An empty array returns null just like a missing one; with two records, the second is
        // ignored.
        if (data == null || data.length <= 0) {
            return null;
        }
        return data[0].cardBank;
    }

    public String getCardNo() {
        GetUserCardInfoResponseData[] data = this.data;
        if (data == null || data.length <= 0) {
            return null;
        }
        return data[0].cardNo;
    }

    public String getCardType() {
        GetUserCardInfoResponseData[] data = this.data;
        if (data == null || data.length <= 0) {
            return null;
        }
        return data[0].cardType;
    }

    public String getMobile() {
        GetUserCardInfoResponseData[] data = this.data;
        if (data == null || data.length <= 0) {
            return null;
        }
        return data[0].mobile;
    }
}
