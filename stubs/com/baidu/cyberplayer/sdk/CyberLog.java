/*
 * Stand-in for the media player SDK's log (CyberLog): writes to the Android log.
 */
package com.baidu.cyberplayer.sdk;

import android.util.Log;

public class CyberLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
