/*
 * Base of the search-word requests: each instance starts with platform "android" and the app
 * version name, looked up through DataManager's context when constructed.
 */
package com.baidu.searchword.beans;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import java.io.Serializable;

public class SearchWordBaseRequest implements Serializable, INonProguard {

    public String platform = "android";
    public String version;

    public SearchWordBaseRequest() {
        version = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
    }
}
