/*
 * Carries two int request flags, withRatio and timeStatus. Both default to 0 until set, and this
 * class defines no accepted codes for either.
 */
package com.baidu.commonlib.melvilix.bean;

public class AccountReportRequest {
    private int withRatio;
    private int timeStatus;

    public int getTimeStatus() {
        return timeStatus;
    }
    public int getWithRatio() {
        return withRatio;
    }
    public void setTimeStatus(int timeStatus) {
        this.timeStatus = timeStatus;
    }
    public void setWithRatio(int withRatio) {
        this.withRatio = withRatio;
    }
}
