/*
 * Unwraps the account type array from the first element of data, returning null when data is empty
 * or begins with a null element.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

public class AccountTypeResponse implements INonProguard {
    public static class Data implements INonProguard {
        public AccountTypeInfo[] accountTypeInfos;
    }


    public List<Data> data;

    public AccountTypeInfo[] getAccountTypeInfos() {
        if(isEmptyList()) {
            return null;
        }

        return data.get(0).accountTypeInfos;
    }

    private boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    /**
     * Writes into the first element without checking it. data must already hold a non-null first
     * element, or this call throws.
     */
    public void setAccountTypeInfos(AccountTypeInfo[] accountTypeInfos) {
        data.get(0).accountTypeInfos = accountTypeInfos;
    }
}
