/*
 * Wraps the landing-page list. getList returns null both when data is missing and when EmptyUtils
 * reports it empty, so callers need only a null check; for example, data = [] gives null.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

public class LandingPageResponse implements INonProguard, Serializable {

    public List<LandingPageInfo> data;

    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data);
    }

    public List<LandingPageInfo> getList() {
        if (isEmptyList())
            return null;
        return data;
    }
}
