/*
 * The screen is started with the intent built by createIntent. onCreate reads the AuthChannel
 * extra back and lets that channel run the sign flow with the sign info. Whichever callback the
 * channel calls ends the screen through finishWith. Only the channel and the sign info are read
 * here; the other extras are carried in the intent but not used in this class.
 */
package com.baidu.poly.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONObject;

import callback.RequestCallback;
import channel.AuthChannel;

/**
 * Signs a deduction agreement through the pay channel's own app: hands the sign info to the
 * channel and returns the channel's outcome to the sign screen as "result_key_ali_sign_result"
 * (0 signed, 1 refused or cancelled, 2 no answer from the channel).
 */
public class AgreeNoPwdPayAuthActivity extends Activity {

    public static final String RESULT_KEY = "result_key_ali_sign_result";

    public static Intent createIntent(Context context, String payChannel, String signInfo, AuthChannel channel,
                                      int taskId, String successTip, String source) {
        Intent intent = new Intent(context, AgreeNoPwdPayAuthActivity.class);
        intent.putExtra("payChannel", payChannel);
        intent.putExtra("signInfo", signInfo);
        intent.putExtra("key_auth_channel", channel);
        intent.putExtra("key_task_id", taskId);
        intent.putExtra("signSuccessTip", successTip);
        intent.putExtra("source", source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel arrives as a serialized extra, so a missing extra gives null, and the screen
        // ends at once with 2 instead of waiting for a sign that never starts.
        AuthChannel channel = (AuthChannel) getIntent().getSerializableExtra("key_auth_channel");
        if (channel == null) {
            finishWith(2);
            return;
        }
        channel.sign(this, getIntent().getStringExtra("signInfo"), new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String code = result == null ? "" : result.optString("code");
                // Maps the channel's code: "10000" gives 0, "60001" gives 1, and any other code
                // gives 2, including the empty string used for a null result.
                finishWith(TextUtils.equals(code, "10000") ? 0 : TextUtils.equals(code, "60001") ? 1 : 2);
            }

            @Override
            public void onFailure(Throwable error, int errorCode, String errMsg) {
                finishWith(2);
            }

            @Override
            public void onError(Throwable error, String errMsg) {
                finishWith(2);
            }
        });
    }

    private void finishWith(int result) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY, result);
        // RESULT_OK is set for every outcome, so the caller must read the extra, not the result
        // code, to learn what happened.
        setResult(RESULT_OK, data);
        finish();
    }
}
