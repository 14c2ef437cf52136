/*
 * Extends DxmGetDynNumPlayedRequest, so it also sends cardNo and isPayed. It adds card, holder,
 * phone and identity fields, and idType starts at 1.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class DxmGetDynNumRequest extends DxmGetDynNumPlayedRequest implements INonProguard {
    public int cardType;
    public String phone;
    public String validDate;
    /**
     * 身份证或其他证件
     */
    public String idNo;
    /**
     * 1, 身份证，2，警官证，3，台胞证，4，其他，默认 1
     */
    public int idType = 1;
    public String cardName;
    public String cvv2;
    public String bankId;
}
