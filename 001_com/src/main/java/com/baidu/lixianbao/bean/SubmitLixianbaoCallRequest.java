/*
 * Carries a callback request: a product code, the user id, a record id, the client's IP as text,
 * and two phone numbers, the customer's and the target's. Each field is a plain property; the
 * numbers are 0 and the strings null until set, and nothing here checks that the phones are
 * present.
 */
package com.baidu.lixianbao.bean;

/**
 * 提交回拨请求
 */
public class SubmitLixianbaoCallRequest {

    /**
     * An int code whose values are not defined in this class.
     */
    private int product;

    private long userid;

    private long id;

    private String ip;

    private String customerPhone;

    private String targetPhone;

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getTargetPhone() {
        return targetPhone;
    }

    public void setTargetPhone(String targetPhone) {
        this.targetPhone = targetPhone;
    }
}
