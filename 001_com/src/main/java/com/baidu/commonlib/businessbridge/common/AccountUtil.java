/*
 * Holds the current User in one lazily created shared instance: setNowUser stores it, and
 * getNowUser and getNowUserId read it back.
 */
package com.baidu.commonlib.businessbridge.common;

import com.baidu.businessbridge.bean.User;

public class AccountUtil{

    private static final String TAG = "AccountUtil";
    private User NOW_USER;
    private static volatile AccountUtil instance;

    public static AccountUtil getInstance(){
        if(instance == null){
            instance = new AccountUtil();
        }
        return instance;
    }

    private AccountUtil(){
    }

    public User getNowUser(){
        return NOW_USER;
    }
    /**
     * Requires a prior setNowUser with a non-null user, or reading imid throws.
     */
    public int getNowUserId(){
        return NOW_USER.imid;
    }

    public void setNowUser(User user){
        NOW_USER = user;
    }

}
