/*
 * Serves as the base of an activity that receives the WeChat app's reply to a share and turns its
 * error code into a ShareResultType for the subclass. onCreate builds wxApi from the WX_APP_ID
 * metadata value and hands it the launching intent with this activity as handler; onNewIntent
 * repeats that for later intents. The response handler finishes the activity and then calls
 * onShareResult.
 */
package com.baidu.bainuo.socialshare.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.bainuo.socialshare.channel.result.ShareResultType;
import com.baidu.bainuo.socialshare.config.ShareConfig;
import com.tencent.a.a.d.a_2;
import com.tencent.a.a.d.b_2;
import com.tencent.a.a.h.c_2;
import com.tencent.a.a.h.f_2;

/**
 * 第三方app接入分享功能，返回调用微信分享需要WXEntryActivity继承自WeixinCallbackActivity
 */
public abstract class WeixinCallbackActivity extends Activity implements com.tencent.a.a.h.d_2 {
    private c_2 wxApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from the manifest metadata key WX_APP_ID.
        String appId = ShareConfig.getMetaDataValue(this, "WX_APP_ID");
        wxApi = f_2.f(this, appId, false);
        wxApi.a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handed to wxApi.
        setIntent(intent);
        wxApi.a(intent,this);
    }

    @Override
    public void a(a_2 baseReq) {
    }

    @Override
    public void a(b_2 baseResp) {
        // The activity finishes on every response, whatever its code.
        finish();
        // Codes other than 0, -1 and -2 keep this default; for example errCode -3 reports
        // MSG_FAILED.
        ShareResultType resultType = ShareResultType.MSG_FAILED;
        switch (baseResp.errCode) {
            case 0:
                resultType = ShareResultType.MSG_SUCCESS;
                break;
            case -1:
                resultType = ShareResultType.MSG_FAILED;
                break;
            case -2:
                resultType = ShareResultType.MSG_CANCEL;
                break;
        }
        // The response's icF field is passed on as the error text.
        onShareResult(resultType, baseResp.icF);
    }

    /**
     * 分享的回调的处理结果
     */
    public abstract void onShareResult(ShareResultType errCode, String errInfo);
}
