/*
 * Returns the first AccountInfoType in data, or null when data is null or empty.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class AccountInfoTypeResponse {
    public List<AccountInfoType> data;
    public AccountInfoType getAccountInfoType() {
        if (data != null && data.size() > 0) {
            return data.get(0);
        }
        return null;
    }
}
