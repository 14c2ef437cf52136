/*
 * Treats the first element of the data list as the whole result and exposes its account info,
 * error code and message.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class AccountInfoResponse implements INonProguard {
    /*
     * 返回结果，只取第一条
     */
    public List<Data> data;

    public AccountInfo getAccountInfo() {
        if(isEmptyList()) {
            return null;
        }

        return data.get(0).accountInfo;
    }

    /**
     * An empty list yields 0, which looks the same as a real error code of 0.
     */
    public int getCode() {
        if(isEmptyList()) {
            return 0;
        }

        return data.get(0).error;
    }

    public String getMessage() {
        if(isEmptyList()) {
            return "";
        }

        return data.get(0).message;
    }

    /**
     * Empty means EmptyUtils reports data as empty, or its first element is null. The getters then
     * return null, 0 and "".
     */
    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }


    /**
     * The setters write into the first element without any emptiness check. data must already hold
     * a non-null first element, or the call throws.
     */
    public void setAccountInfo(AccountInfo accountInfo) {
        data.get(0).accountInfo = accountInfo;
    }

    public void setCode(int error) {
        data.get(0).error = error;
    }

    public void setMessage(String message) {
        data.get(0).message = message;
    }


    public static class Data implements INonProguard {
        /**
         * 错误代码
         */
        public int error;

        /**
         * 返回操作的错误信息
         */
        public String message;

        /**
         * 账户详细信息
         */
        public AccountInfo accountInfo;
    }
}
