/*
 * Runs a share session from the static messageBean, which holds the content, the channels, the
 * config, the result listener and the extra data. If the intent flag for a single share is set,
 * onAttachedToWindow starts the first channel directly. Otherwise it shows a UnitListAdapter
 * dialog. Results reach the bean's listener either through onActivityResult, keyed by request
 * code, or through the Weibo callbacks. close() then finishes the activity or dismisses the
 * dialog, and onDestroy clears the static bean.
 */
package com.baidu.bainuo.socialshare.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.baidu.bainuo.socialshare.ShareChannel;
import com.baidu.bainuo.socialshare.channel.BaiduHiShare;
import com.baidu.bainuo.socialshare.channel.CopyShare;
import com.baidu.bainuo.socialshare.channel.MailShare;
import com.baidu.bainuo.socialshare.channel.QqShare;
import com.baidu.bainuo.socialshare.channel.ShareCloseListener;
import com.sina.weibo.sdk.share.WbShareCallback;

import base.ShareError;
import share.channel.ShareDispatcher;
import share.channel.SmsShareChannel;
import share.channel.WeiboShareChannel;
import share.channel.WeixinShareChannel;

/**
 * 接管分享入口
 */
public class ShareContainerActivity extends Activity implements ShareCloseListener, WbShareCallback {

    protected static final String TAG = "sharesdk_container_act";

    /**
     * Results with this code are handed to ShareDispatcher.dispatchIntent.
     */
    private static final int REQUEST_CODE_CHANNEL = 0x1;

    /**
     * Intent extra read in onCreate; true selects a direct share of the first channel with no
     * dialog.
     */
    public static final String SINGLE_SHARE_FLAG = "single_share_flag";

    /**
     * These request codes are matched in onActivityResult to report QQ and Baidu results.
     */
    public static final int REQUEST_CODE_QQ_SHARE = 5658;
    public static final int REQUEST_CODE_QZONE_SHARE = 5657;
    public static final int REQUEST_CODE_BAIDU_SHARE = 1000;

    private UnitListAdapter shareDialog;

    /**
     * It is static and so shared across instances; every callback checks it for null because
     * onDestroy clears it.
     */
    public static ShareMessage messageBean;

    private boolean singleShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean needHandle = false;
        // Only a recreated activity (one with saved state) re-dispatches its launching intent to
        // ShareDispatcher.
        if (savedInstanceState != null) {
            needHandle = true;
        }
        if (needHandle) {
            ShareDispatcher.getInstance().dispatchIntent(getIntent());
        }
        // Defaults to false, which selects dialog mode.
        singleShare = getIntent().getBooleanExtra(SINGLE_SHARE_FLAG, false);
    }
    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Without a bean nothing is shown and the activity is left open.
        if(messageBean == null) {
            Log.e(TAG, "messageBean is empty, do not load dialog.");
            return;
        }
        if (singleShare) {
            //直接分享
            ShareChannel channel = messageBean.getChannels().get(0);
            switch (channel) {
                case SINA_WEIBO:
                    WeiboShareChannel weiboShare = new WeiboShareChannel(this);
                    weiboShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case WEIXIN_FRIEND:
                    // The boolean picks the target: false for WEIXIN_FRIEND and true for
                    // WEIXIN_ZONE, as with QqShare for QQ_FRIEND and QQ_ZONE.
                    WeixinShareChannel weChatShare = new WeixinShareChannel(this, false);
                    weChatShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case WEIXIN_ZONE:
                    WeixinShareChannel momentsShare = new WeixinShareChannel(this, true);
                    momentsShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case QQ_ZONE:
                    QqShare qzoneShare = new QqShare(this, true);
                    qzoneShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case QQ_FRIEND:
                    QqShare qqShare = new QqShare(this, false);
                    qqShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case SMS:
                    SmsShareChannel msgShare = new SmsShareChannel(this);
                    msgShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case MAIL:
                    MailShare mailShare = new MailShare(this);
                    mailShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case COPY:
                    CopyShare copyShare = new CopyShare(this);
                    copyShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
                case BAIDU_HI:
                    BaiduHiShare baiduHiShare = new BaiduHiShare(this);
                    baiduHiShare.share(messageBean.getContent(), messageBean.getListener());
                    break;
            }
            // These six channels keep the activity alive, so finishing is left to close() when
            // onActivityResult or closeShare runs. WEIXIN_FRIEND, WEIXIN_ZONE and COPY finish at
            // once.
            if (channel == ShareChannel.QQ_FRIEND || channel == ShareChannel.QQ_ZONE || channel == ShareChannel.SINA_WEIBO
                    || channel == ShareChannel.MAIL || channel == ShareChannel.SMS || channel == ShareChannel.BAIDU_HI) {
                //这些渠道不在此处finish
            } else {
                finish();
            }
        } else {
            // Dialog mode passes every part of the bean to the adapter and also wires in the
            // channel listener.
            shareDialog = new UnitListAdapter(this, messageBean.getContent(),
                    messageBean.getChannels(), messageBean.getConfig(), messageBean.getListener(), messageBean.getExtra());
            shareDialog.setChannelListener(messageBean.getChannelListener());
            shareDialog.show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This early return also skips close(), so the dialog or the activity stays as it is.
        if (messageBean == null || messageBean.getListener() == null) {
            return;
        }
        // QQ and QZone codes report success whatever the resultCode is.
        if((requestCode == REQUEST_CODE_QQ_SHARE) || (requestCode == REQUEST_CODE_QZONE_SHARE)){
            messageBean.getListener().onSuccess();
        }
        // These two codes are forwarded as they are to ShareDispatcher.onActivityResult.
        if(requestCode == 10103 || requestCode == 10104){
            ShareDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if(requestCode == REQUEST_CODE_CHANNEL){
            ShareDispatcher.getInstance().dispatchIntent(data);
        }
        if(requestCode == REQUEST_CODE_BAIDU_SHARE){
            // Anything but RESULT_OK with extras counts as a cancel; a missing errorCode extra
            // reads as -1.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                int errorCode = data.getIntExtra("errorCode", -1);
                String errorMsg = data.getStringExtra("errorMsg");
                // Either test alone is enough; for example errorCode -1 with errorMsg "SUCCESS" is
                // still reported as success.
                if (200 == errorCode || "Success".equalsIgnoreCase(errorMsg)) {
                    messageBean.getListener().onSuccess();
                } else {
                    messageBean.getListener().onFailed(errorCode, errorMsg);
                }
            } else {
                messageBean.getListener().onCancel();
            }
        }
        // Every request code that passes the null check ends here, including codes that match no
        // branch.
        close();
    }

    @Override
    protected void onDestroy(){
        // Clearing the bean means a later instance shows nothing until a new bean is assigned.
        messageBean = null;
        super.onDestroy();
    }

    /**
     * Returns false for a null, finishing or restricted activity, and on API 17 and above also for
     * a destroyed one. Anything thrown by isDestroyed is printed and the activity is treated as
     * usable.
     */
    private boolean checkActivity(Activity activity){
        if(activity == null || activity.isFinishing() || activity.isRestricted()){
            return false;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                if(activity.isDestroyed()){
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void closeShare() {
        close();
    }

    /**
     * Single-share mode finishes the activity. Dialog mode only dismisses the dialog, and only
     * when the bean or its config is null or autoDismiss is set; the activity itself is not
     * finished.
     */
    private void close() {
        if (singleShare) {
            if(checkActivity(this)){
                finish();
            }
        } else {
            if (messageBean == null || messageBean.getConfig() == null || messageBean.getConfig().isAutoDismiss()) {
                if(checkActivity(this) && shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onWbShareSuccess() {
        if (messageBean == null || messageBean.getListener() == null) {
            return;
        }
        messageBean.getListener().onSuccess();
    }

    @Override
    public void onWbShareCancel() {
        if (messageBean == null || messageBean.getListener() == null) {
            return;
        }
        messageBean.getListener().onCancel();
    }

    @Override
    public void onWbShareFail() {
        if (messageBean == null || messageBean.getListener() == null) {
            return;
        }
        // A Weibo failure carries no detail of its own, so the fixed WEIBO_SHARE_UNKNOW_ERROR code
        // and message are reported.
        messageBean.getListener().onFailed(ShareError.WEIBO_SHARE_UNKNOW_ERROR.getErrorCode(),
                ShareError.WEIBO_SHARE_UNKNOW_ERROR.getErrorMessage());
    }
}
