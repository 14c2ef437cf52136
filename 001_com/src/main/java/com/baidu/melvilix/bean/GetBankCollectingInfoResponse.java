/*
 * Serializable holder for a BankCollectingInfo array; the C-style declaration is the same type as
 * BankCollectingInfo[] and starts as null.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;

import java.io.Serializable;

public class GetBankCollectingInfoResponse implements Serializable {
    private BankCollectingInfo data[];

    public BankCollectingInfo[] getData() {
        return data;
    }

    public void setData(BankCollectingInfo[] data) {
        this.data = data;
    }

}
