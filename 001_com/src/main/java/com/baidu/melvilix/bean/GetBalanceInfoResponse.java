/*
 * Holds one int count of days behind plain accessors; it reads as 0 when never set.
 */
package com.baidu.melvilix.bean;

public class GetBalanceInfoResponse {

    private int preConsumeDay; // 预计可以投放的天数（单位：天）

    public int getPreConsumeDay() {
        return preConsumeDay;
    }

    public void setPreConsumeDay(int preConsumeDay) {
        this.preConsumeDay = preConsumeDay;
    }

}
