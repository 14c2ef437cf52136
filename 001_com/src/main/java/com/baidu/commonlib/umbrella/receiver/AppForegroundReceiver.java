/*
 * Reacts to an app-foreground broadcast. On entering the foreground it starts launch statistics
 * unless the app was opened from a push message, clears the red badge count, and checks the
 * clipboard for copied ad text to send for URL recognition. Entering the background resets the
 * push-launch preference. Clipboard text goes to UrlDistinguishPresenter, whose reply comes back
 * through callBack; callBack clears the clipboard and then either shows a toast or opens the
 * result screen.
 */
package com.baidu.commonlib.umbrella.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.R;
import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.UrlDistinguishResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.UrlDistinguishPresenter;
import com.baidu.commonlib.melvilix.util.ClipboardUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

/**
 * 判断app前后台广播 并且接受到指定的action执行操作
 */
public class AppForegroundReceiver extends BroadcastReceiver {
    private static final String TAG = "AppForegroundReceiver";
    /**
     * Created on the first recognized clipboard text and reused for later ones by this receiver
     * instance.
     */
    private UrlDistinguishPresenter urlDistinguishPresenter;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // 业务接收事件
        if ("com.baidu.umbrella.ACTION_APP_FOREGROUND".equalsIgnoreCase(intent.getAction())) {
            // The state travels in an int extra under the same key as the action: 1 means
            // foreground and -1 means background; a missing extra gives 0, which the switch
            // ignores.
            int value = intent.getIntExtra("com.baidu.umbrella.ACTION_APP_FOREGROUND", 0);
            // Proceeds only when the broadcast's result code is RESULT_OK, so the sender or an
            // earlier receiver of an ordered broadcast can suppress handling by setting another
            // code.
            if (getResultCode() != Activity.RESULT_OK) {
                return;
            }

            switch (value) {
                case 1:
                    LogUtil.D(TAG, "app foreground");
                    String msg = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                            "start_app_by_msg");
                    // This receiver sets the preference only to 'false', on going to background;
                    // any other non-empty value means the launch came from a push message, which
                    // skips the regular launch statistics.
                    if (TextUtils.isEmpty(msg) || msg.equals("false")){
                        DebugLog.d("不是通过push消息启动APP");
                        DataManager.getInstance().startAppStatistics();
                    }else {
                        DebugLog.d("是通过push消息启动APP");
                    }
                    DataManager.getInstance().setAppHasRed(0);
                    handleURLRecognition(context);
                    break;
                case -1:
                    LogUtil.D(TAG, "app background");
                    // Resetting to 'false' makes the next foreground count as a normal launch
                    // unless something marks it as a push launch again.
                    Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                            "start_app_by_msg", "false");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the recognition reply from the presenter.
     */
    private NetCallBack<UrlDistinguishResponse> callBack = new NetCallBack<UrlDistinguishResponse> (){
        @Override
        public void onReceivedDataFailed(long error) {
            // Clearing the clipboard on both failure and success keeps the same text from being
            // submitted again on the next foreground.
            ClipboardUtil.clearClipboard();
            Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R
                    .string.url_recognized_net_failed));
            LogUtil.D(TAG, "UrlDistinguishResponse fail!");
        }

        @Override
        public void onReceivedData(UrlDistinguishResponse data) {
            LogUtil.D(TAG, "UrlDistinguishResponse success!");
            ClipboardUtil.clearClipboard();
            // A null reply, an empty list or a null first entry counts as a recognition failure;
            // it is logged to both stat trackers and shown as an error toast.
            if (data == null || data.data == null || data.data.size() == 0 || data.data.get(0) == null) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance()
                        .getContext().getString(R.string.url_recognized_failed));
                StatsFengxi.getInstance().onManualEvent(DataManager.getInstance().getContext()
                        .getString(R.string.url_recognized_failed), null, null);
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.url_recognized_error);
                return;
            }

            StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance()
                    .getContext().getString(R.string.url_recognized_success));
            StatsFengxi.getInstance().onManualEvent(DataManager.getInstance().getContext()
                    .getString(R.string.url_recognized_success), null, null);
            // When isBizmtEmpty holds there is nothing for a result screen; the toast and log text
            // depend on whether the first entry has containSearchMT set.
            if (data.isBizmtEmpty()) {
                boolean isSearch = data.data.get(0).containSearchMT;
                int stringId = isSearch ? R.string.url_recognized_search : R.string.url_recognized_normal;
                int stringLogId = isSearch ? R.string.url_recognized_search_log : R.string.url_recognized_normal_log;
                Utils.statEvent(DataManager.getInstance().getContext(), DataManager.getInstance()
                        .getContext().getString(stringLogId));
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), stringId);
                return;
            }
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.melvilix.mobile.ui.UrlRecognizedResultActivity");
            // NEW_TASK is required when an activity is started from a context that is not an
            // Activity, which the DataManager context may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The reply object is passed as an extra, so its type must be Parcelable or
            // Serializable.
            intent.putExtra("UrlRecognizedDataResponse", data);

            DataManager.getInstance().getContext().startActivity(intent);
        }
    };

    private void handleURLRecognition(Context context) {
        // context is only checked for null; the clipboard itself is taken from the DataManager
        // context.
        if (context == null) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) DataManager.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipDescription cd = null;
        if (clipboard != null) {
            cd = clipboard.getPrimaryClipDescription();
        }

        String temp;
        // Only plain-text clips are read, and only their first item.
        if (clipboard == null || cd == null || !cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return;
        }

        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null) {
            return;
        }

        ClipData.Item item = clipData.getItemAt(0);
        if (item == null || TextUtils.isEmpty(item.getText())) {
            return;
        }

        // Text that StringUtil's check rejects is ignored and left on the clipboard.
        if (StringUtil.isBaiduAds(item.getText().toString())) {
            temp = item.getText().toString();
            if (urlDistinguishPresenter == null) {
                urlDistinguishPresenter = new UrlDistinguishPresenter(callBack);
            }
            urlDistinguishPresenter.urlDistinguish(temp);
            LogUtil.D(TAG, "copyUrl="+temp);
        }
    }
}
