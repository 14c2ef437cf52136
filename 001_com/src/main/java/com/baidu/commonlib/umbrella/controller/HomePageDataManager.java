/*
 * Process-wide holder for home-page data: account info and its type, the account detail and sum
 * response, the app list and the sales count. getInstance creates a single instance lazily, using
 * double-checked locking on a volatile field. clear() drops that instance, so the next getInstance
 * starts with every field null. Setting the account info also tells the Flutter side through
 * FlutterPluginSendToAct.
 */
package com.baidu.commonlib.umbrella.controller;

import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.flutter.FlutterPluginSendToAct;
import com.baidu.commonlib.salesarea.bean.GetCountTabResponse;

import java.util.List;

public class HomePageDataManager {
    private AccountInfo accountInfo;
    private AccountInfoType accountInfoType;
    private GetAccountDetailAndSumResponse dataResponse;
    private List<LocalAppInfo> appInfos;
    private GetCountTabResponse salesCount;
    /**
     * volatile, so a thread that reads the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile HomePageDataManager instance;

    /**
     * References already obtained from getInstance keep their old data; only later calls get a
     * fresh, empty instance.
     */
    public static void clear() {
        synchronized (HomePageDataManager.class) {
            instance = null;
        }
    }

    public static HomePageDataManager getInstance() {
        // Copied into a local so the volatile field is read only once on the fast path, when the
        // instance already exists.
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

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        // The notification goes out after the field is assigned, so the new value is already in
        // place; it is sent even when the value is null.
        updateFlutterAccountInfo();
    }
    private void updateFlutterAccountInfo(){
       FlutterPluginSendToAct.invokeUpdateAccountInfo();
    }
    public AccountInfoType getAccountInfoType() {
        return accountInfoType;
    }

    public void setAccountInfoType(AccountInfoType accountInfoType) {
        this.accountInfoType = accountInfoType;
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
