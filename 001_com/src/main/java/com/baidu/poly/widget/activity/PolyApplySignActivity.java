/*
 * Runs the no-password deduction sign-up dialog and reports exactly one outcome through
 * ResultDispatcher before finishing. onCreate reads the auth channel, shows a loading toast and
 * asks the server for sign-up data; a complete reply stores payChannel, signInfo and signLogicType
 * and renders the sign view. The submit button then takes one of two paths. The channel path
 * launches an external activity with request code 2 and sets signByAliPay until onActivityResult
 * clears it. The server path sends a request guarded by a 5000 ms timeout message, and the shared
 * requestDone flag decides whether the callback or the timeout acts first.
 */
package com.baidu.poly.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.poly.R;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.AgreeNoPwdPayAuthActivity;
import com.baidu.poly.widget.sign.ApplySignSuccessView;
import com.baidu.poly.widget.sign.ApplySignView;
import com.baidu.poly.widget.toast.LoadingToastView;

import channel.AuthChannel;

import callback.RequestCallback;

import common.ActivityUtils;
import common.LogUtils;
import me.LoadingHelper;
import me.ToastHelper;
import od.ServerApi;
import yc.ResultDispatcher;

import org.json.JSONObject;

/**
 * 开通免密代扣弹框
 */
public class PolyApplySignActivity extends Activity {

    /**
     * 当前的loading
     */
    public LoadingToastView loadingToast;

    /**
     * 授权的渠道
     */
    public AuthChannel authChannel;

    /**
     * 整个页面的容器
     */
    public RelativeLayout contentView;

    /**
     * 签约成功界面
     */
    public ApplySignSuccessView signSuccessView;

    /**
     * 页面传递的参数
     */
    public PolyParam param;

    /**
     * 签约界面
     */
    public ApplySignView signView;

    /**
     * 签约需要传递给渠道的信息
     */
    public String signInfo;

    /**
     * 支付渠道
     */
    public String payChannel;

    /**
     * 开通签约的类型，可能是给渠道开通，也可能是通过服务端开通
     */
    public String signLogicType;

    /**
     * 开通成功的提示信息
     */
    public String signSuccessTip;

    /**
     * 是否已调起支付宝开通且尚未收到结果
     * <p>
     * 在{@link #onRestart()}中据此判断是否按失败处理
     */
    public volatile boolean signByAliPay = false;

    /**
     * 是否获取到服务端的结果
     * <p>
     * 获取到开通的结果，包括成功或者失败
     */
    public volatile boolean requestDone = false;

    /**
     * 服务端开通超时的监听
     */
    public Handler timeoutHandler;

    /**
     * 签约页面的渲染
     *
     * @param signInfo 一些从服务端拿到的信息来源
     */
    public final void initSignView(JSONObject signInfo) {
        // Runs only after a complete server reply, so the backdrop is dimmed at the same moment
        // the sign view appears.
        initBackground();
        signView = findViewById(R.id.poly_apply_sign_view);
        // Without signPromptData the title and text keep their layout defaults and signSuccessTip
        // stays null, and that null later reaches setTipText in getSuccessView.
        if (signInfo != null && signInfo.optJSONObject("signPromptData") != null) {
            JSONObject promptData = signInfo.optJSONObject("signPromptData");
            String guideSignColor = promptData.optString("guideSignColor", "");
            String guideSignTitleTxt = promptData.optString("guideSignTitleTxt", "");
            String guideSignTxt = promptData.optString("guideSignTxt", "");
            signSuccessTip = promptData.optString("signSuccessTxt", "");
            signView.setTitle(guideSignTitleTxt);
            signView.updateTitleAndColor(guideSignTxt, guideSignColor);
        }
        signView.setVisibility(View.VISIBLE);
        signView.getCloseView().setOnClickListener(cancelClickListener);
        // Compared ignoring case, so "sing_to_channle" also picks the channel path; any other
        // value, for example "SERVER", picks the server path. signLogicType cannot be empty here
        // because onSuccess checks it first.
        View.OnClickListener clickListener = "SING_TO_CHANNLE".equalsIgnoreCase(signLogicType) ?
                channelClickListener : serverClickListener;
        signView.getProgressBtn().setOnClickListener(clickListener);
    }

    /**
     * 读取传递来的{@link PolyParam}
     */
    public final void readIntentParams() {
        Intent intent = getIntent();
        // Read without a null check and handed as is to requestApplySign.
        param = intent.getParcelableExtra("key_bundle");
        authChannel = (AuthChannel) intent.getSerializableExtra("key_auth_channel");
        // A missing channel reports status 1, subcode 1000 and finishes; onCreate checks the same
        // field and returns, so no views or requests start.
        if (authChannel == null) {
            ResultDispatcher.getInstance().dispatch(1, 1000,
                    "channel auth == null", null);
            finish();
        }
    }

    /**
     * 签约成功的页面
     *
     * @return 返回签约成功的界面
     */
    public ApplySignSuccessView getSuccessView() {
        // Bound only on the first call, so the tip text and listener are fixed then;
        // signSuccessTip has to be set by initSignView before this runs.
        if (signSuccessView == null) {
            signSuccessView = findViewById(R.id.poly_apply_sign_success_view);
            signSuccessView.setTipText(signSuccessTip);
            signSuccessView.getSureBtn().setOnClickListener(successClickListener);
        }
        return signSuccessView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the one startAliSign uses. Any other result code leaves signByAliPay set, so
        // the delayed check in onRestart ends the flow with 1002.
        if (2 == requestCode && RESULT_OK == resultCode) {
            LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onActivityResult");
            setSignByAliPay(false);
            handleAliResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // 不能直接退出
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poly_activity_apply_sign_ability);
        readIntentParams();
        // readIntentParams has already dispatched a failure and called finish; returning here
        // stops views and requests from being built.
        if (authChannel == null) {
            return;
        }
        initContentView();
        // The loading toast from initContentView stays up until either callback of this request
        // dismisses it.
        requestApplySign();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onDestroy");
        // Drops a pending timeout so it cannot call finishWithResult after destruction;
        // getTimeoutHandler creates a handler first if none exists.
        getTimeoutHandler().removeMessages(1);
        timeoutHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onPause");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("PolySign", getClass().getSimpleName() + ":onRestart");
        // The 200 ms delay lets a pending result reach onActivityResult and clear signByAliPay
        // first. If the flag is still set after that, the Alipay page came back without a result.
        // The window's decor view is used here only as a view to post on.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 已调起支付宝开通但没有收到结果，按失败处理
                if (isSignByAliPay()) {
                    finishWithResult(1, 1002, "ali pay not result");
                }
            }
        }, 200L);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("PolySign:" + this.getClass().getSimpleName() + ":onStop");
    }

    public View.OnClickListener channelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows loading on the button while the external activity starts; startAliSign resets
            // it if the check for the installed app fails.
            getSignView().setSubmitLoading(true);
            // 调起渠道开通
            startAliSign();
        }
    };

    public View.OnClickListener serverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getSignView().setSubmitLoading(false);
            // 给服务端发送请求开通
            signByServer();
        }
    };

    public View.OnClickListener successClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Status 0 with subcode 0 is success; the failure subcodes used in this class are 1000
            // for general errors and cancel, 1001 for the server timeout and 1002 for a channel
            // page that returned no result.
            finishWithResult(0, 0, "  sign success ali");
        }
    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithResult(1, 1000, "user cancel");
        }
    };

    /**
     * 签约界面
     */
    public ApplySignView getSignView() {
        if (signView == null) {
            signView = findViewById(R.id.poly_apply_sign_view);
        }
        return signView;
    }

    /**
     * 到{@link #signByServer()}时，发送一个延时消息
     *
     * @return 获取一个监听超时的消息
     */
    public Handler getTimeoutHandler() {
        if (timeoutHandler == null) {
            // Bound to the main looper, so the timeout toast and finish run on the UI thread.
            // onDestroy sets the field to null, and any later call builds a new handler.
            timeoutHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Whichever sets requestDone first wins. The server callbacks return early
                    // once the timeout has set it, and this check makes a timeout that arrives
                    // after a callback do nothing.
                    if (msg == null || isRequestDone()) {
                        return;
                    }
                    // 确保只回调一次消息
                    if (1 == msg.what) {
                        setRequestDone(true);
                        ToastHelper.showToast(PolyApplySignActivity.this, "网络不给力，请稍后查看结果");
                        finishWithResult(1, 1001, " sign fail over time");
                    }
                }
            };
        }
        return timeoutHandler;
    }

    public final void initContentView() {
        contentView = findViewById(R.id.poly_content_view);
        initLoading();
    }

    public final void initBackground() {
        View bg = findViewById(R.id.poly_bg);
        bg.setAlpha(0.65f);
        bg.setVisibility(View.VISIBLE);
    }

    /**
     * 展示一个loading框
     */
    public final void initLoading() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Attaches to contentView, so initContentView must assign it before this call.
        loadingToast = LoadingHelper.show(contentView, params, "正在加载...", -1L);
    }

    /**
     * 开通免密代扣，请求服务端
     */
    public final void requestApplySign() {
        ServerApi.getInstance().applySign(param, new RequestCallback<JSONObject>() {
            @Override
            public void onError(Throwable e, String errMsg) {
                dismissLoading();
                finishWithResult(1, 1000, "server apply sign error,msg:" + errMsg);
            }

            @Override
            public void onSuccess(JSONObject response) {
                dismissLoading();
                // All three fields must be non-empty. For example, a reply with signInfo and
                // payChannel but an empty signLogicType finishes with 1000 and "server param
                // less".
                if (response != null && !TextUtils.isEmpty(response.optString("signInfo"))
                        && !TextUtils.isEmpty(response.optString("signLogicType"))
                        && !TextUtils.isEmpty(response.optString("payChannel"))) {
                    payChannel = response.optString("payChannel");
                    signInfo = response.optString("signInfo");
                    signLogicType = response.optString("signLogicType");
                    initSignView(response);
                } else {
                    finishWithResult(1, 1000, "server param less ");
                }
            }
        });
    }

    /**
     * 隐藏掉loading页面
     */
    public final void dismissLoading() {
        LoadingHelper.dismiss(loadingToast);
    }

    /**
     * 通过服务端开通
     */
    public final void signByServer() {
        // A failed attempt leaves requestDone true, so it is cleared here to let a retry's
        // callback and timeout act again.
        setRequestDone(false);
        Bundle bundle = new Bundle();
        bundle.putString("signInfo", signInfo);
        // 防止服务端没有回调，做一个超时保护
        getTimeoutHandler().removeMessages(1);
        getTimeoutHandler().sendEmptyMessageDelayed(1, 5000L);
        ServerApi.getInstance().requestSign(bundle, new RequestCallback<Integer>() {

            @Override
            public void onFailure(Throwable e, int code, String errMsg) {
                // A callback that arrives after the timeout has already finished the activity is
                // ignored.
                if (isRequestDone()) {
                    return;
                }
                setRequestDone(true);
                getTimeoutHandler().removeCallbacksAndMessages(1);
                ToastHelper.showToast(PolyApplySignActivity.this, "开通失败,请重试");
                // The activity stays open, and the reset button lets the user tap again, which
                // re-enters signByServer.
                getSignView().resetSubmitState();
            }

            @Override
            public void onSuccess(Integer result) {
                if (isRequestDone()) {
                    return;
                }
                getTimeoutHandler().removeCallbacksAndMessages(1);
                setRequestDone(true);
                ToastHelper.showToast(PolyApplySignActivity.this, "开通成功");
                getSignView().setVisibility(View.GONE);
                finishWithResult(0, 0, "  sign success server");
            }
        });
    }

    /**
     * 处理开通流程的结果
     *
     * @param intent 开通结果
     */
    public final void handleAliResult(Intent intent) {
        // A result that arrives while the activity is finishing is dropped.
        if (intent == null || !isActivityAlive()) {
            return;
        }
        // A missing extra gives -1, which falls into the generic failure branch. 0 swaps in the
        // success view, whose button then finishes with status 0; 2 is treated as a network error.
        int result = intent.getIntExtra("result_key_ali_sign_result", -1);
        if (0 == result) {
            // 开通成功
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSignView().setVisibility(View.GONE);
                    getSuccessView().setVisibility(View.VISIBLE);
                }
            });
        } else if (2 == result) {
            // 网络异常
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSignView().resetSubmitState();
                }
            });
            ToastHelper.showToast(PolyApplySignActivity.this, "网络异常，请重试");
        } else {
            // 其他情况按开通失败处理
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSignView().resetSubmitState();
                }
            });
            ToastHelper.showToast(PolyApplySignActivity.this, "开通失败，请重试");
        }
    }

    /**
     * 判断当前的页面是否存活
     *
     * @return 当前页面是否还在
     */
    public final boolean isActivityAlive() {
        return !this.isFinishing();
    }

    /**
     * Every exit except the one in readIntentParams comes through here, and the result is
     * dispatched before finish is called.
     */
    public final void finishWithResult(int status, int subCode, String errorMsg) {
        ResultDispatcher.getInstance().dispatch(status, subCode, errorMsg, null);
        finish();
    }

    public final void startAliSign() {
        // When the check fails, the button is reset and signByAliPay stays false, so onRestart
        // will not report a missing result.
        if (!ActivityUtils.isInstalled(PolyApplySignActivity.this)) {
            ToastHelper.showToast(PolyApplySignActivity.this, "未安装支付宝");
            getSignView().resetSubmitState();
            return;
        }
        // Passes the task id and the success tip along with the server's payChannel and signInfo.
        Intent intent = AgreeNoPwdPayAuthActivity.createIntent(this, payChannel,
                signInfo, authChannel, getTaskId(), signSuccessTip, "SOURCE_SIGN_ABILITY");
        startActivityForResult(intent, 2);
        // 只要开通过一次阿里支付宝，无论是成功还是失败都需要回我，不能直接退出
        setSignByAliPay(true);
    }

    public void setSignByAliPay(boolean signByAliPay) {
        this.signByAliPay = signByAliPay;
    }

    public void setRequestDone(boolean requestDone) {
        this.requestDone = requestDone;
    }

    public boolean isSignByAliPay() {
        return signByAliPay;
    }

    public boolean isRequestDone() {
        return requestDone;
    }
}
