/*
 * Describes one top-up request: a boxed amount, an int pay type, a sid string and a boxed user
 * info id.
 */
package com.baidu.commonlib.melvilix.bean;

public class AddMobileNetpayRequest {
    //金额
    private Double fund;
    //--充值类型：0：银行卡, 1:支付宝,2:线下支付
    private int paytype;
    private String sid;
    private Long userInfoId;

    public Double getFund() {
        return fund;
    }
    /**
     * paytype defaults to 0, which the field comment lists as a bank card. A request whose paytype
     * was never set therefore reads as a card payment.
     */
    public int getPaytype() {
        return paytype;
    }
    public String getSid() {
        return sid;
    }
    public Long getUserInfoId() {
        return userInfoId;
    }
    public void setFund(Double fund) {
        this.fund = fund;
    }
    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }
    public void setSid(String sid) {
        this.sid = sid;
    }
    public void setUserInfoId(Long userInfoId) {
        this.userInfoId = userInfoId;
    }


}
