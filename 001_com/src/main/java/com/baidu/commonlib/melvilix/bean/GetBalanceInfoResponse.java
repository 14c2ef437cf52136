/*
 * Balance info response holding one int, preConsumeDay, with a plain getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetBalanceInfoResponse  {
    private int preConsumeDay;
    
    public int getPreConsumeDay() {
        return preConsumeDay;
    }
    
    public void setPreConsumeDay(int preConsumeDay) {
        this.preConsumeDay = preConsumeDay;
    }
}
