/*
 * Stand-in for the WeChat open SDK's API (obfuscated as com.tencent.a.a.h.c_2): hands the intent
 * WeChat opened the app with to a handler.
 */
package com.tencent.a.a.h;

import android.content.Intent;

public interface c_2 {
    boolean a(Intent intent, d_2 handler);
}
