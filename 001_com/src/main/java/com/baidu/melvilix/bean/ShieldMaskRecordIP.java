/*
 * Serializable public-field record that appears in the listData of ShieldMaskRecordIPResponse.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class ShieldMaskRecordIP implements Serializable {
    public int shieldtype;
    public int shieldnum;
    /**
     * addTime and policyInfo are camel case here but lower case in ShieldMaskRecordCustomer, so
     * the two classes do not share field names.
     */
    public long addTime;
    public String ip;
    public List<ShieldMaskRecordPolicyInfo> policyInfo;
    public String identityshow ;
    public String identitysystem ;
}
