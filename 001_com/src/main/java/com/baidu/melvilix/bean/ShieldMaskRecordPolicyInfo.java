/*
 * Serializable policy entry used in the policy lists of both mask record types.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class ShieldMaskRecordPolicyInfo implements Serializable {
    public boolean isdel;
    public String policyName;
    public int policyid;
}
