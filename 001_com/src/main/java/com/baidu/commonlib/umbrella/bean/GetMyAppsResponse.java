/*
 * Models the getMyApps reply as a code and a list of AppInfo. getData hides a list that is null,
 * empty per EmptyUtils, or starts with a null element, and returns null for it. getLocalData
 * builds on getData and returns a new list that is empty in those cases.
 */
package com.baidu.commonlib.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * [获取用户应用列表API (getMyApps)] 的响应信息
 */
public class GetMyAppsResponse implements INonProguard {

    public Integer code;

    public List<AppInfo> data;

    public Integer getCode() {
        return code;
    }

    /**
     * 服务器返回数据封装
     * @return
     */
    public List<AppInfo> getData() {
        if (isEmptyList()) {
            return null;
        }
        return this.data;
    }

    /**
     * 本地数据封装
     * @return
     */
    public List<LocalAppInfo> getLocalData() {
        List<LocalAppInfo> tempList = new ArrayList<>();
        // getData is called again on each use here; it returns the same field each time, so size
        // and get read one list. Example: data [a, b] gives two LocalAppInfo; data [null, a] gives
        // an empty list.
        if (getData() != null) {
            int length = getData().size();
            for (int i = 0; i < length; i++) {
                tempList.add(new LocalAppInfo(getData().get(i)));
            }
        }
        return tempList;
    }

    /**
     * 列表为空或首个元素为null时视为空
     * @return
     */
    private boolean isEmptyList() {
        if (EmptyUtils.isEmpty(data))
            return true;
        if (data.get(0) == null)
            return true;
        return false;
    }
}
