/*
 * Reads the userType from the parsed payload and answers two questions about it: the raw type, and
 * whether the Chinese domain feature is shown.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.melvilix.bean.base.BaseSimple2ResponseBean;

import java.io.Serializable;

public class ChineseDomainPermissionResponse extends BaseSimple2ResponseBean<ChineseDomainPermissionResponse.UserInfo> {
    /*
    {"data":{"userType":4},"status":0}
     */
    public int getUserType(){
        UserInfo info = getSimpleBean();
        if(info != null){
            return info.userType;
        }else{
            // A missing payload yields 4, so callers see the same value as a reported type 4.
            return 4;
        }
    }

    public boolean showChineseDomain(){
        UserInfo info = getSimpleBean();
        if(info == null){
            return false;
        }
        // Only types 1 and 2 return true; a null payload gives false rather than going through the
        // fallback 4.
        return info.userType == 1 || info.userType == 2;
    }

    public static class UserInfo implements Serializable, INonProguard {
        public int userType; //1 灰度 2 百度 3 虚拟户 4 普通用户
    }
}
