/*
 * Serializable public-field record that appears in the listData of
 * ShieldMaskRecordCustomerResponse, each with its own list of policy entries.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class ShieldMaskRecordCustomer implements Serializable {
    public int shieldtype;
    public int shieldnum;
    /**
     * Held as a long here, whereas ShieldActiveDefense keeps its addtime as a String.
     */
    public long addtime;
    public String customid;
    public String iplist;
    public int devicetype;
    public List<ShieldMaskRecordPolicyInfo> policyinfo;
    public String identityshow ;
    public String identitysystem ;
}
