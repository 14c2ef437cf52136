/*
 * Runs a signing flow in a dialog: applySign asks PolyService for sign data, showSignPrompt builds
 * a prompt from the reply, and its button signs either through the AuthChannel in an external app
 * or through a PolyService request guarded by a timeout. The Intent with the inputs must be set
 * before applySign, and the launching Activity and task id serve the external path. After parsing,
 * each ending passes through finishWithResult into notifyResult, which reports stats, notifies
 * PayResultNotifier and dismisses the dialog. The volatile finished flag lets only the first of a
 * server reply or the timeout act.
 */
package poly.sign;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.poly.R;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.sign.ApplySignSuccessView;
import com.baidu.poly.widget.sign.ApplySignView;
import com.baidu.poly.widget.toast.b_2;

import api.PolyService;
import callback.RequestCallback;
import channel.AuthChannel;

import org.json.JSONObject;

import stat.EventReporter;
import stat.StatEvent;
import toast.ProtocolOpener;

public class PolySignDialog extends Dialog {


    public PolyParam polyParam;
    public String signInfo;
    /**
     * Set true by whichever of the server callback or the timeout message acts first, so the other
     * then does nothing; reset to false when a server request starts.
     */
    public volatile boolean finished = false;
    public Activity activity;
    public Handler timeoutHandler;

    public RelativeLayout contentView;
    public b_2 loadingToast;
    public String successTip;
    public String signLogicType;
    public ApplySignSuccessView successView;
    public ApplySignView applySignView;
    public AuthChannel authChannel;
    public String payChannel;
    /**
     * Task of the launching Activity, or -1 when the Intent lacks it; used by bringTaskToFront.
     */
    public int taskId;
    public Intent intent;

    /**
     * Close button on the prompt: ends with status 1, code 1000.
     */
    public View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishWithResult(PolySignDialog.this, 1,
                    1000, "user cancel");
        }
    };

    /**
     * 签约引导弹框，调起支付宝签约
     */
    public View.OnClickListener channelSignListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventReporter.report(new StatEvent("201").put("type", 1));
            // The channel path passes true to c, while the server path below passes false.
            getApplySignView().c(true);
            triggerAliSign(PolySignDialog.this);
        }
    };

    /**
     * 签约引导弹框，调用服务端签约
     */
    public View.OnClickListener serverSignListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventReporter.report(new StatEvent("201").put("type", 1));
            getApplySignView().c(false);
            triggerServerSign(PolySignDialog.this);
        }
    };

    /**
     * 签约成功确定按钮
     */
    public View.OnClickListener successConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Success view's confirm button: ends with status 0, code 0.
            finishWithResult(PolySignDialog.this, 0, 0,
                    "  sign success ali");
        }
    };

    public PolySignDialog(Context context) {
        super(context, R.style.CashierSDK_CommonDialog);
        // The layout is set in the constructor, so the content view and prompt exist before launch
        // calls applySign and show.
        initView();
    }

    /**
     * Order matters: the Intent must be set before applySign, which reads it in parseIntent, and
     * the Activity before a channel sign uses it; show runs last, after the apply request is
     * already under way.
     */
    public static void launch(Activity activity, PolyParam param, AuthChannel channel) {
        PolySignDialog dialog = new PolySignDialog(activity);
        Intent intent = new Intent();
        intent.putExtra("key_bundle", param);
        intent.putExtra("key_auth_channel", channel);
        intent.putExtra("key_task_id", activity.getTaskId());
        dialog.setIntent(intent);
        dialog.setActivity(activity);
        dialog.applySign();
        dialog.show();
    }

    public final void initView() {
        setContentView(R.layout.poly_activity_apply_sign_ability);
        bindContentView();
        // With neither back nor outside touches cancelling, the dialog closes only through
        // dismissDialog, called from notifyResult or parseIntent's failure path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Moves the saved task, with home behind it, to the front after the external sign returns; any
     * exception is printed, not thrown.
     */
    public final void bringTaskToFront() {
        try {
            ActivityManager taskManager = (ActivityManager) getContext()
                    .getSystemService(getContext().ACTIVITY_SERVICE);
            taskManager.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示遮罩
    public final void showMask() {
        View mask = findViewById(R.id.poly_bg);
        mask.setAlpha(0.65f);
        mask.setVisibility(View.VISIBLE);
    }

    public final void showLoading() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The handle is kept so dismissLoading can remove this toast later.
        loadingToast = toast.LoadingToastHelper.show(contentView, params, "正在加载...", -1);
    }

    public final void dismissLoading() {
        toast.LoadingToastHelper.dismiss(loadingToast);
    }

    public final void startAliSign() {
        // When isAlipayInstalled reports false, a toast is shown and d is called on the prompt
        // view; the dialog stays open.
        boolean isAliPayInstall = util.ActivityUtils.isAlipayInstalled(getContext());
        if (!isAliPayInstall) {
            ProtocolOpener.showToast(getContext(), "未安装支付宝");
            getApplySignView().d();
            return;
        }
        authChannel.sign(activity, signInfo, new RequestCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                Log.d("PolySign", getClass().getSimpleName() + ":onPreSuccess");
                // The reply is ignored once the dialog is closed; otherwise the app's task is
                // brought back before the result is checked.
                if (isDialogShowing()) {
                    raiseTask(PolySignDialog.this);
                    applyQueryResult(PolySignDialog.this, result);
                    Log.d("PolySign", getClass().getSimpleName() + ":onSuccess");
                }
            }
        });
    }

    public final void requestServerSign() {
        // Clears finished so this request's callback or timeout can act even after an earlier
        // request finished.
        setFinished(false);
        Bundle request = new Bundle();
        request.putString("signInfo", signInfo);
        getTimeoutHandler().removeMessages(1);
        // Timeout message 1 fires after 50 * 100 = 5000 ms on the main looper; a pending one from
        // a previous attempt is removed first.
        getTimeoutHandler().sendEmptyMessageDelayed(1, 50
                * 100);

        PolyService.getInstance()
                .serverSign(request, new RequestCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable error, int errorCode, String errMsg) {
                        // On failure the flow stays open: finished is set, a toast is shown and d
                        // is called on the prompt view, so a later timeout message is ignored.
                        if (!isFinished()) {
                            setFinished(true);
                            getTimeoutHandler().removeCallbacksAndMessages(1);
                            ProtocolOpener.showToast(getContext(), "开通失败,请重试");
                            getApplySignView().d();
                        }
                    }

                    @Override
                    public void onSuccess(Integer code) {
                        // The finished check drops a reply that comes after the timeout already
                        // ended the flow.
                        if (!isFinished()) {
                            getTimeoutHandler().removeCallbacksAndMessages(1);
                            setFinished(true);
                            ProtocolOpener.showToast(getContext(), "开通成功");
                            getApplySignView().setVisibility(View.GONE);
                            finishWithResult(PolySignDialog.this, 0, 0,
                                    "  sign success server");
                        }
                    }
                });
    }

    /**
     * 申请签约
     * 成功后弹框引导签约过程
     */
    public final void applySign() {
        // A missing AuthChannel ends here; parseIntent has already notified and dismissed.
        if (!parseIntent()) {
            return;
        }
        showLoading();
        PolyService.getInstance()
                .applySign(polyParam, new RequestCallback<JSONObject>() {
                    @Override
                    public void onError(Throwable error, String errMsg) {
                        dismissLoadingOf(PolySignDialog.this);
                        finishWithResult(PolySignDialog.this, 1, 1000,
                                "server apply sign error,msg:" + errMsg);
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        dismissLoadingOf(PolySignDialog.this);
                        // All three of signInfo, signLogicType and payChannel must be non-empty,
                        // otherwise the flow ends with status 1, code 1000.
                        if (result == null || TextUtils.isEmpty(result.optString("signInfo"))
                                || TextUtils.isEmpty(result.optString("signLogicType"))
                                || TextUtils.isEmpty(result.optString("payChannel"))) {
                            finishWithResult(PolySignDialog.this, 1, 1000,
                                    "server param less ");
                            return;
                        }
                        // Stored before the prompt is shown because showSignPrompt reads
                        // signLogicType to choose the button handler and both sign paths read
                        // signInfo.
                        setPayChannel(PolySignDialog.this, result.optString("payChannel"));
                        setSignInfo(PolySignDialog.this, result.optString("signInfo"));
                        setSignLogicType(PolySignDialog.this, result.optString("signLogicType"));
                        applySignPrompt(PolySignDialog.this, result);
                    }
                });

    }

    public final void notifyResult(int tradeStatus, int resultCode, String msg) {

        // Status 0 reports event 202, any other status 203, before EventReporter.flush is called
        // for "TYPE_PAY".
        if (tradeStatus == 0) {
            EventReporter.report(new StatEvent("202").put("type", 1));
        } else {
            EventReporter.report(new StatEvent("203").put("type", 1));
        }

        EventReporter.flush("TYPE_PAY");
        //通知结果
        pay.PayResultNotifier.getInstance().notifyResult(tradeStatus, resultCode, msg
                , null);
        dismissDialog();
    }

    /**
     * 查询签约结果
     */
    public final void checkSignResult(JSONObject resultMap) {
        // Code "10000" swaps the prompt for the success view, "60001" ends with status 1, code
        // 1000 and a toast, and anything else, including a null map, calls d on the prompt view
        // and shows a toast. The view changes are posted to the prompt view's queue so they run on
        // its UI thread.
        if (resultMap != null
                && TextUtils.equals(resultMap.optString("code"), "10000")) {
            getApplySignView().post(new Runnable() {
                @Override
                public void run() {
                    getApplySignView().setVisibility(View.GONE);
                    getSuccessView().setVisibility(View.VISIBLE);
                }
            });
        } else if (resultMap != null
                && TextUtils.equals(resultMap.optString("code"), "60001")) {
            getApplySignView().post(new Runnable() {
                @Override
                public void run() {
                    getApplySignView().setVisibility(View.GONE);
                    finishWithResult(PolySignDialog.this, 1, 1000,
                            "user cancel");
                }
            });
            ProtocolOpener.showToast(getContext(), "开通失败");
        } else {
            getApplySignView().post(new Runnable() {
                @Override
                public void run() {
                    getApplySignView().d();
                }
            });
            ProtocolOpener.showToast(getContext(), "网络异常，请重试");
        }
    }

    /**
     * 展示签约提示
     */
    public final void showSignPrompt(JSONObject result) {
        showMask();
        applySignView = findViewById(R.id.poly_apply_sign_view);
        if (result != null) {
            // Missing prompt data falls back to an empty object, so every text defaults to an
            // empty string.
            JSONObject promptData = result.optJSONObject("signPromptData");
            if (promptData == null) {
                promptData = new JSONObject();
            }
            String btnColor = promptData.optString("guideSignColor", "");
            String content = promptData.optString("guideSignTitleTxt", "");
            String btn = promptData.optString("guideSignTxt", "");
            // Kept for getSuccessView, which applies it when the success view is first fetched.
            successTip = promptData.optString("signSuccessTxt", "");
            applySignView.setTitle(content);
            applySignView.b(btn, btnColor);
        }
        applySignView.setVisibility(View.VISIBLE);
        applySignView.getCloseView().setOnClickListener(cancelListener);
        // signLogicType equal to "SING_TO_CHANNLE", ignoring case, selects the external-app sign;
        // any other value selects the server sign.
        applySignView.getProgressBtn().setOnClickListener("SING_TO_CHANNLE".equalsIgnoreCase(signLogicType) ? channelSignListener : serverSignListener);
    }


    /**
     * 获取传入参数
     */
    public final boolean parseIntent() {
        Intent intent = getIntent();
        // Only a null AuthChannel fails this check; a missing PolyParam is passed on to applySign
        // as null.
        polyParam = intent.getParcelableExtra("key_bundle");
        authChannel = (AuthChannel) intent.getSerializableExtra("key_auth_channel");
        taskId = intent.getIntExtra("key_task_id", -1);
        if (authChannel == null) {
            // This failure path notifies directly, without the stat events that notifyResult
            // sends.
            pay.PayResultNotifier.getInstance().notifyResult(1, 1000,
                    "channel auth == null", null);
            dismissDialog();
            return false;
        }
        return true;
    }

    @Override
    public void show() {
        try {
            // A full-width dialog on the bottom edge. Event 200 is reported even if showing then
            // fails.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
            EventReporter.report(new StatEvent("200").put("type", 1));
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ApplySignSuccessView getSuccessView() {
        // Bound once: the tip text and confirm listener are set on the first call, so successTip
        // must be set before then.
        if (successView == null) {
            successView = findViewById(R.id.poly_apply_sign_success_view);
            successView.setTipText(successTip);
            successView.getSureBtn().setOnClickListener(successConfirmListener);
        }
        return successView;
    }

    public final void bindContentView() {
        contentView = findViewById(R.id.poly_content_view);
    }

    public ApplySignView getApplySignView() {
        if (applySignView == null) {
            applySignView = findViewById(R.id.poly_apply_sign_view);
        }
        return applySignView;
    }


    public Handler getTimeoutHandler() {
        if (timeoutHandler == null) {
            // Runs on the main thread; message 1 ends the flow with status 1, code 1001 unless a
            // server reply already set finished.
            timeoutHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null && !isFinished() && 1 == msg.what) {
                        setFinished(true);
                        ProtocolOpener.showToast(getContext(), "网络不给力，请稍后查看结果");
                        finishWithResult(PolySignDialog.this, 1, 1001,
                                " sign fail over time");
                    }
                }
            };
        }
        return timeoutHandler;
    }

    public boolean isFinished() {
        return finished;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final boolean isDialogShowing() {
        return isShowing();
    }

    public final void dismissDialog() {
        dismiss();
    }

    public final Intent getIntent() {
        return intent;
    }

    /**
     * Static forwarders used by the listeners and callbacks; each passes straight to the instance
     * method, and the setters return the value they stored.
     */
    public static void dismissLoadingOf(PolySignDialog object) {
        object.dismissLoading();
    }

    public static void finishWithResult(PolySignDialog object, int b, int i, String s) {
        object.notifyResult(b, i, s);
    }

    public static void applyQueryResult(PolySignDialog object, JSONObject o) {
        object.checkSignResult(o);
    }

    public static String setSignInfo(PolySignDialog object, String string) {
        object.signInfo = string;
        return string;
    }

    public static void triggerAliSign(PolySignDialog object) {
        object.startAliSign();
    }

    public static void applySignPrompt(PolySignDialog object, JSONObject result) {
        object.showSignPrompt(result);
    }

    public static boolean isDialogShowingOf(PolySignDialog object) {
        return object.isDialogShowing();
    }

    public static void raiseTask(PolySignDialog object) {
        object.bringTaskToFront();
    }

    public static String setPayChannel(PolySignDialog object, String string) {
        object.payChannel = string;
        return string;
    }

    public static String setSignLogicType(PolySignDialog object, String string) {
        object.signLogicType = string;
        return string;
    }

    public static void triggerServerSign(PolySignDialog object) {
        object.requestServerSign();
    }
}
