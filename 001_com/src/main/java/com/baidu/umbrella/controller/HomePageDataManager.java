/*
 * Holds the home page's account info, account detail response, app list and sales count in one
 * lazily created, process-wide instance. Callers get it through getInstance and read or replace
 * each field with plain getters and setters. clear drops the instance, so the next getInstance
 * builds a fresh one with every field null, while callers still holding the old instance keep its
 * data.
 */
package com.baidu.umbrella.controller;

import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.salesarea.bean.GetCountTabResponse;

import java.util.List;

/**
 * This class is data manager of home page, it provide app data
 */

public class HomePageDataManager {

    private static volatile HomePageDataManager instance;

    private AccountInfo accountInfo;
    private GetAccountDetailAndSumResponse dataResponse;
    private List<LocalAppInfo> appInfos;
    private GetCountTabResponse salesCount;

    /**
     * Double-checked locking: the volatile field is read into a local outside the lock and read
     * again inside it. Two threads racing past the first null check therefore still create only
     * one instance.
     */
    public static HomePageDataManager getInstance() {
        HomePageDataManager result = instance;
        if (result == null) {
            synchronized (HomePageDataManager.class) {
                result = instance;
                if (result == null) {
                    result = new HomePageDataManager();
                    instance = result;
                }
            }
        }

        return result;
    }

    public static void clear() {
        synchronized (HomePageDataManager.class) {
            instance = null;
        }
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public GetAccountDetailAndSumResponse getDataResponse() {
        return dataResponse;
    }

    public void setDataResponse(GetAccountDetailAndSumResponse dataResponse) {
        this.dataResponse = dataResponse;
    }

    public List<LocalAppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(List<LocalAppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public GetCountTabResponse getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(GetCountTabResponse salesCount) {
        this.salesCount = salesCount;
    }
}
