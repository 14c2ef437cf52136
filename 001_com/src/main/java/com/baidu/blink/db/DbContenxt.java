package com.baidu.blink.db;

import android.content.Context;

/** The context of the process that holds the user database. */
public class DbContenxt {
    public static Context dbContext;
}
