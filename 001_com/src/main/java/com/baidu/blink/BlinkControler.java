/*
 * Holds the client's one shared instance, starts the client once against the application context,
 * and logs out the account AccountUtil reports as current, returning LoginLogic's long result.
 */
package com.baidu.blink;

import android.content.Context;

import com.baidu.blink.application.BlinkApplication;
import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.logic.LoginLogic;

/** The entry of the BLink client: starts it and logs the current user out. */
public class BlinkControler {
    private static final BlinkControler INSTANCE = new BlinkControler();
    private volatile boolean init;

    public static BlinkControler getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized lets concurrent first calls start the client only once, and the volatile flag
     * lets isInit read the state without taking the lock.
     */
    public synchronized void init(Context context) {
        if (!init) {
            BlinkApplication.initialize(context.getApplicationContext());
            init = true;
        }
    }

    public boolean isInit() {
        return init;
    }

    public long logout() {
        return LoginLogic.getInstance().logout(AccountUtil.getInstance().getNowUser(), true);
    }
}
