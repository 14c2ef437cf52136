/*
 * Stand-in for the WeChat open SDK's API factory (obfuscated as com.tencent.a.a.h.f_2): the API
 * reads WeChat's answer from the intent's "errCode" and "errStr" extras; an intent without them is
 * a request from WeChat.
 */
package com.tencent.a.a.h;

import android.content.Context;
import android.content.Intent;

import com.tencent.a.a.d.a_2;
import com.tencent.a.a.d.b_2;

public class f_2 {
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_ERR_STR = "errStr";

    public static c_2 f(Context context, String appId, boolean checkSignature) {
        return new c_2() {
            @Override
            public boolean a(Intent intent, d_2 handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                if (intent.hasExtra(EXTRA_ERR_CODE)) {
                    b_2 answer = new b_2();
                    answer.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                    answer.icF = intent.getStringExtra(EXTRA_ERR_STR);
                    handler.a(answer);
                } else {
                    handler.a(new a_2());
                }
                return true;
            }
        };
    }
}
