/*
 * Stand-in for the media player SDK's install state (InstallBase): the application that the SDK
 * was installed into, which is this app.
 */
package com.baidu.cyberplayer.sdk;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;

public class InstallBase {
    public static Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }
}
