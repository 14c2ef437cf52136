/*
 * Carries a transfer of money for one user id; direction picks which way the money moves.
 */
package com.baidu.lixianbao.bean;

/**
 * 转账请求；direction大于0为转入，否则为转出
 */
public class TransferRequest {

    private long userid;

    /**
     * Sent as given: nothing here checks the amount's sign or rounds it to cents.
     */
    private double money;

    private int direction;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
