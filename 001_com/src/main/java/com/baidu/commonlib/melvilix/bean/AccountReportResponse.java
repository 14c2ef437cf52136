/*
 * Pairs one ConsumeData payload with a date held as a long. The date reads 0 when it was never
 * set.
 */
package com.baidu.commonlib.melvilix.bean;

public class AccountReportResponse {
    private ConsumeData consume;
    private long date;

    public ConsumeData getConsume() {
        return consume;
    }

    public long getDate() {
        return date;
    }

    public void setConsume(ConsumeData consume) {
        this.consume = consume;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
