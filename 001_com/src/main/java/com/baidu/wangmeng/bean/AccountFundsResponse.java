/*
 * Parsed payload of the account funds reply: a Long date and the AccountFunds value that
 * WangMengAccountPresenter passes on to its view.
 */
package com.baidu.wangmeng.bean;

import com.baidu.commonlib.wangmeng.bean.AccountFunds;

public class AccountFundsResponse {
	private Long date;
    private AccountFunds fund;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public AccountFunds getFund() {
        return fund;
    }

    public void setFund(AccountFunds fund) {
        this.fund = fund;
    }
}
