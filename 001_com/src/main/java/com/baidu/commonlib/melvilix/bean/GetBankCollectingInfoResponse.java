/*
 * Serializable holder for a BankCollectingInfo array; serializing it needs BankCollectingInfo to
 * be Serializable too.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;

public class GetBankCollectingInfoResponse implements Serializable  {
    private BankCollectingInfo[] data;
    
    public BankCollectingInfo[] getData() {
        return data;
    }
    
    public void setData(BankCollectingInfo[] data) {
        this.data = data;
    }
    
}
