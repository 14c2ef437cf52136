package com.baidu.commonlib.melvilix.bean;

/**
 * Body of BankCollectingService/getBankCollectingInfo: the user whose collecting account is asked for.
 */
public class GetBankCollectingInfoRequest {

    private long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
