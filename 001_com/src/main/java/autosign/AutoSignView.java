/*
 * Shows a slide-up panel for signing an automatic-payment agreement. loadWithParam fetches the
 * channel list, renders one ChannelItemView per SignChannel and resizes the board to fit. The sign
 * button then sends the selected channel code through PayApi.autoSign. When the server answers
 * with channel-level signing for the Alipay channel, signToAli passes signInfo to ChannelAuth.
 * That result, or a status query when the user comes back (onRestart), ends in reportResult. The
 * asynchronous callbacks share channels, polyParam, panelType, toast and aliPayErrorClose;
 * polyParam must be set before any request, and ending the flow finishes the hosting Activity.
 */
package autosign;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.lifecycle.PayLifecycleController;
import app.pay.dialog.DialogCallback;
import app.pay.dialog.PayAbandonDialog;

import utils.ActivityUtils;
import utils.DensityUtils;
import utils.LogUtils;

import com.baidu.poly.R;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.PolyFrameLayout;
import com.baidu.poly.widget.PolyPopupWindow;
import com.baidu.poly.widget.ProgressButton;
import com.baidu.poly.widget.activity.PolyAutoSignActivity;
import com.baidu.poly.widget.autosign.SignLoadingView;
import com.baidu.poly.widget.duvip.RunTextView;
import com.baidu.poly.widget.toast.LoadingToastView;

import ui.ProtocolOpener;
import ui.ToastManager;

import net.ResponseCallback;
import errors.ChannelListException;
import errors.ErrorInfo;
import auth.ChannelAuth;
import api.PayApi;
import poly.pay.OrderCallback;
import poly.pay.OrderStatusChecker;
import result.ResultReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import annotations.NonNull;

import stat.EventReporter;
import stat.StatEvent;
import stat.StatUtils;

public class AutoSignView extends FrameLayout implements View.OnClickListener {
    public static final String AUTOSIGN_TAG = "AutoSignTag";
    /**
     * The panelType value that makes isPanelSet false, so a failure ends the flow instead of
     * resetting the button for a retry.
     */
    private static final String NONE_PANEL = "NONE";
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public RelativeLayout popView;
    public TextView titleText;
    public PolyFrameLayout channelBoard;
    public SignChannel[] channels;
    public LinearLayout channelListView;
    public SignLoadingView loadingView;
    public View bgView;
    public ProgressButton signButton;
    public LinearLayout midContent;
    public RelativeLayout priceLayout;
    public RunTextView priceText;
    public FrameLayout tipContent;
    public TextView tipText;
    /**
     * Defaults that requestChannelList overwrites from titlePrompt and buttonPrompt; resetButton
     * reapplies buttonText after each loading state.
     */
    public String titlePrompt = "开通试用";
    public String buttonText = "立即开通";
    public ChannelAuth channelAuth;
    /**
     * The task that bringAppToFront moves forward after the external signing app returns; it is
     * set through setTaskId.
     */
    public int taskId;
    public PolyParam polyParam;
    /**
     * The loading toast currently shown, if any; showToast overwrites the reference and
     * dismissToast removes the toast and clears it.
     */
    public LoadingToastView toast;

    /**
     * True from the moment signToAli hands off to the channel until its success callback runs. It
     * is volatile because onRestart reads it in a posted Runnable while that callback writes it.
     */
    public volatile boolean aliPayErrorClose = false;
    /**
     * isPanelSet compares it with NONE_PANEL, so a null value counts as a set panel.
     */
    public String panelType;
    /**
     * Created lazily by getStayDialogController and configured from the closeDialog object in the
     * channel-list response.
     */
    public PayAbandonDialog stayDialogController;

    public AutoSignView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Returns the panel to idle after the loading state that showPopup entered: both loading
     * indicators stop, the button shows buttonText and is clickable again, and the middle content
     * reappears.
     */
    public final void resetButton() {
        loadingView.stopLoading();
        signButton.stopLoading();
        signButton.setText(buttonText);
        signButton.setEnable(true);
        midContent.setVisibility(View.VISIBLE);
    }

    public void dismissToast() {
        ToastManager.dismiss(toast);
        toast = null;
    }

    /**
     * Loads the slide animations, inflates the layout into this view and caches the child views.
     * The sign and close buttons share this view as listener, and onClick tells them apart by id.
     */
    public final void initViews() {
        slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);

        LayoutInflater.from(getContext()).inflate(R.layout.poly_view_auto_sign_channel_list, this);
        popView = this.findViewById(R.id.poly_channel_pop_view);
        titleText = this.findViewById(R.id.poly_sign_title_text);
        channelBoard = findViewById(R.id.poly_channel_board);
        loadingView = this.findViewById(R.id.poly_sign_loading);
        bgView = this.findViewById(R.id.poly_sign_bg_view);
        channelListView = this.findViewById(R.id.channel_list_view);
        signButton = this.findViewById(R.id.poly_sign_button);
        midContent = this.findViewById(R.id.poly_sign_mid_content);
        priceLayout = this.findViewById(R.id.poly_sign_price_layout);
        priceText = this.findViewById(R.id.poly_sign_price_text);
        tipContent = this.findViewById(R.id.poly_sign_tip_content);
        tipText = this.findViewById(R.id.poly_sing_tip_text);

        signButton.setOnClickListener(this);
        this.findViewById(R.id.poly_sign_close_button).setOnClickListener(this);
    }

    /**
     * Moves the task with id taskId to the front with MOVE_TASK_WITH_HOME; any exception, such as
     * one from an unset id, is printed and ignored.
     */
    public final void bringAppToFront() {
        try {
            ActivityManager am = (ActivityManager) this.getContext()
                    .getSystemService(getContext().ACTIVITY_SERVICE);
            am.moveTaskToFront(taskId, ActivityManager.MOVE_TASK_WITH_HOME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the host returns to the foreground. After 200 ms, if aliPayErrorClose is still
     * true because the channel callback has not cleared it, querySign asks the server for the
     * signing status.
     */
    public void onRestart() {
        LogUtils.d(AUTOSIGN_TAG, "onRestart");
        popView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAliPayErrorClose()) {
                    querySign();
                }
            }
        }, 200);
    }

    /**
     * Rebuilds every row from channels, one ChannelItemView per entry. When channels is null or
     * empty, nothing happens and the existing rows stay.
     */
    public final void renderChannels() {
        if (channels != null && channels.length > 0) {
            channelListView.removeAllViews();
            for (final SignChannel channel : channels) {
                final ChannelItemView view = new ChannelItemView(getContext());
                view.bind(channel, new ChannelItemView.ItemClickListener() {
                    @Override
                    public void onItemClick(ChannelItemView rview) {
                        // Tapping the row that is already selected does nothing. Otherwise only
                        // the tapped channel gets 1 and all others 0, and the whole list is
                        // rebuilt to refresh the check marks.
                        if (channel.getSelected() == 1) {
                            return;
                        }
                        for (SignChannel cell : channels) {
                            cell.setSelected(channel == cell ? 1 : 0);
                        }
                        renderChannels();
                    }
                });
                channelListView.addView(view);
            }
        }
    }

    /**
     * Opens the panel in its loading state: content hidden, loading view running, button disabled
     * and spinning, background fading from 0 to 0.65 over 240 ms. A stat event is reported when
     * the slide-in ends.
     */
    public final void showPopup() {
        midContent.setVisibility(View.GONE);
        loadingView.startLoading();
        signButton.setEnable(false);
        popView.setVisibility(View.VISIBLE);
        popView.startAnimation(slideInAnimation);
        bgView.setVisibility(View.VISIBLE);
        bgView.setAlpha(0);
        bgView.animate().alpha(0.65f).setDuration(240).start();
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                EventReporter.report(new StatEvent("200").put("type", 2));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startButtonLoading();
    }

    /**
     * Animates channelBoard from the loading height to a height that fits the content, each size
     * given in dp and converted to px. With two channels and no price or tip: 44 + 50 + 2 × 52 =
     * 198 dp, inside the clamp of 146 to 445 dp, so the board goes from 44 + 50 + 157 = 251 dp to
     * 198 dp in 100 ms.
     */
    public final void animatePopupHeight() {
        int padding = DensityUtils.dp2px(getContext(), 44);
        int price = DensityUtils.dp2px(getContext(), 97);
        int tip = DensityUtils.dp2px(getContext(), 46);
        int title = DensityUtils.dp2px(getContext(), 50);
        int unit = DensityUtils.dp2px(getContext(), 52);
        int loading = DensityUtils.dp2px(getContext(), 157);

        int height = padding + title;
        if (priceLayout != null && priceLayout.getVisibility() == View.VISIBLE) {
            height += price;
        }
        if (tipContent != null && tipContent.getVisibility() == View.VISIBLE) {
            height += tip;
        }
        // Each channel adds one 52 dp row. The maximum below allows four rows plus price and tip,
        // so a longer list is capped there.
        if (channels != null && channels.length > 0) {
            for (SignChannel signChannel : channels) {
                height += unit;
            }
        }
        int minH = padding + title + unit;
        int maxH = padding + price + tip + title + unit * 4;
        height = Math.min(height, maxH);
        height = Math.max(height, minH);
        final int initHeight = padding + title + loading;
        final int targetH = height;
        ValueAnimator animator = ValueAnimator.ofInt(initHeight, targetH);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int newH = (int) valueAnimator.getAnimatedValue();
                // Writes the animated value into the board's existing layout params and requests a
                // new layout on every frame.
                ViewGroup.LayoutParams params = channelBoard.getLayoutParams();
                params.height = newH;
                channelBoard.requestLayout();
            }
        });
        animator.setDuration(100);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * Clears aliPayErrorClose so a later onRestart does not query again, and shows a blocking
     * toast. It then asks OrderStatusChecker for the sign status: success reports 100002, and
     * failure goes through handleFailure with 20003.
     */
    public final void querySign() {
        setAliPayErrorClose(false);
        showToast("查询中", AutoSignView.this);
        OrderStatusChecker.startSignCheck(getPolyParam(), new OrderCallback() {
            @Override
            public void onSuccess() {
                dismissToast();
                reportSuccess(100002, "");
            }

            @Override
            public void onFailure(String msg) {
                dismissToast();
                handleFailure(1, 20003, "query sign error");
            }
        });
    }

    /**
     * The single exit of the flow. reportSuccess passes status 0, error paths pass 1, and close
     * and cancel paths pass 2. Only 0 and 2 emit a panel stat event; every status reaches
     * ResultReporter, and then finishSign closes the panel and the Activity.
     */
    public final void reportResult(int status, int errNo, String msg) {
        if (status == 0) {
            EventReporter.report(new StatEvent("202").put("type", 2)
                    .put("panelType", PayLifecycleController.getInstance().resolveDisplayMode(polyParam)));
        } else if (2 == status) {
            EventReporter.report(new StatEvent("203").put("type", 2)
                    .put("panelType", PayLifecycleController.getInstance().resolveDisplayMode(polyParam)));
        }
        ResultReporter.getInstance().onResult(status, errNo, msg, null);
        finishSign();
    }

    /**
     * responseTip is the server message. When it is empty the failure is reported at once;
     * otherwise a failure dialog shows it and the report waits until that dialog is dismissed.
     */
    public final void handleSignError(final int status, final String msg, String responseTip) {
        if (TextUtils.isEmpty(responseTip)) {
            reportResult(1, status, msg);
            return;
        }
        showSignFailDialog(responseTip, new PolyPopupWindow.DismissListener() {
            @Override
            public void onDismiss() {
                reportResult(1, status, msg);
            }
        });
    }

    /**
     * Entry point for the channel-list flow; requestChannelList reads polyParam, so it is stored
     * first.
     */
    public void loadWithParam(PolyParam param) {
        setPolyParam(param);
        requestChannelList();
    }

    /**
     * Returns the first channel whose selected flag is 1, or null when there is none or the list
     * is empty; onClick then signs with an empty channel code.
     */
    public SignChannel getSelectEntity() {
        if (channels == null || channels.length == 0) {
            return null;
        }
        for (SignChannel channel : channels) {
            if (channel.getSelected() == 1) {
                return channel;
            }
        }
        return null;
    }

    public PayAbandonDialog getStayDialogController() {
        if (stayDialogController == null) {
            stayDialogController = new PayAbandonDialog();
        }
        return stayDialogController;
    }

    /**
     * Entry point that skips the channel list and signs directly with the given channel code, with
     * the loading toast covering this whole view.
     */
    public void startSign(PolyParam param, String signChannel) {
        setPolyParam(param);
        showToast("签约中", this);
        callToSign(signChannel);
    }

    /**
     * Stores the channel code under payChannel in the bundle of the param that autoSign sends. On
     * failure, the server message becomes the dialog tip through handleSignError with 20002.
     */
    public final void callToSign(final String channelCode) {
        getPolyParam().getBundle().putString("payChannel", channelCode);
        PolyParam temp = getPolyParam();
        PayApi.getInstance().autoSign(temp, new ResponseCallback<JSONObject>() {
            @Override
            public void onFailure(Throwable e, int errNo, String msg) {
                StatUtils.markStep("4");
                EventReporter.report(new StatEvent("1").put("errMsg",
                        new ErrorInfo("autoSign error --> " + msg, e).toJsonString()));
                LogUtils.d(AUTOSIGN_TAG, "callToSign#e:" + e.getMessage() + ",errNo:" + errNo + ",msg:" + msg);
                dismissToast();
                handleSignError(20002, "errNo:" + errNo + ",msg:" + msg, msg);
            }

            @Override
            public void onSuccess(JSONObject json) {
                StatUtils.markStep("4");
                StatUtils.recordEvent("205");
                LogUtils.d(AUTOSIGN_TAG, "callToSign#json:" + json.toString());
                dismissToast();
                // Only the channel-signing logic type combined with the Alipay channel code
                // continues to signToAli. Any other successful answer just dismisses the toast,
                // and the button keeps its loading state.
                String signLogicType = json.optString("signLogicType", "");
                final String signInfo = json.optString("signInfo", "");
                if ("SING_TO_CHANNLE".equals(signLogicType) && "BAIDU-ALIPAY-WISE".equals(channelCode)) {
                    signToAli(signInfo);
                }
            }
        });
    }

    /**
     * A null or empty message falls back to the default loading text. The returned toast is kept
     * in toast so dismissToast can remove it.
     */
    public void showToast(String msg, ViewGroup container) {
        if (TextUtils.isEmpty(msg)) {
            msg = "加载中";
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        toast = ToastManager.show(container, params, msg, -1);
    }

    public PolyPopupWindow popupWindow;

    /**
     * Builds the failure popup the first time and reuses it afterwards; the tips text and the
     * dismiss listener are bound when it is built. An empty tips value falls back to the default
     * error string, and the popup's button dismisses it, which runs the listener.
     */
    public final void showSignFailDialog(String tips, PolyPopupWindow.DismissListener mDissmissListener) {

        if (TextUtils.isEmpty(tips)) {
            tips = getResources().getString(R.string.poly_error_tips);
        }

        // 创建弹窗
        if (popupWindow == null) {

            View view = View.inflate(getContext(), R.layout.default_pop_window, null);

            TextView titleText = view.findViewById(R.id.pop_title);
            titleText.setText("签约失败");
            TextView closeButton = view.findViewById(R.id.pop_button);
            TextView tipsText = view.findViewById(R.id.pop_tips);
            tipsText.setText(tips.trim());
            popupWindow = new PolyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != popupWindow && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            popupWindow.setOnDismissListener(mDissmissListener);

        }

        // 展示弹窗
        PolyAutoSignActivity activity = ((PolyAutoSignActivity) getContext());

        // The context must be a PolyAutoSignActivity. If that Activity is finishing, the popup is
        // not shown and the listener runs directly, so the result is still reported.
        if (!activity.isFinishing()) {
            View parent = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(parent, 0, 0, 0);
        } else {
            mDissmissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The sign button reports a click event, marks step 3 and signs with the selected channel,
        // showing the toast over channelBoard.
        if (R.id.poly_sign_button == v.getId()) {
            EventReporter.report(new StatEvent("201").put("type", 2)
                    .put("panelType", PayLifecycleController.getInstance().resolveDisplayMode(polyParam)));
            StatUtils.markStep("3");
            SignChannel selected = getSelectEntity();
            String channelCode = selected != null ? selected.getSignChannel() : "";
            showToast("签约中", channelBoard);
            startButtonLoading();
            callToSign(channelCode);
        } else if (R.id.poly_sign_close_button == v.getId()) {
            if (getStayDialogController().isShowDialog()) {
                getStayDialogController().showDialog(getContext(), new DialogCallback() {
                    @Override
                    public void onAbandon() {
                        reportResult(2, 30001, "");
                    }

                    @Override
                    public void onContinue() {

                    }
                });
            } else {
                reportResult(2, 30002, "");
            }
        }
    }

    /**
     * Maps the channel's result code: 10000 is success, 60001 is a user cancel (status 2), and
     * anything else, including a null json, is a failure (status 1).
     */
    public final void onAliPayResult(JSONObject json) {
        if (json != null && TextUtils.equals(json.optString("code"), "10000")) {
            reportSuccess(10001, "");
        } else if (json != null && TextUtils.equals(json.optString("code"), "60001")) {
            handleFailure(2, 30003, "cancel back from ali pay");
        } else {
            handleFailure(1, 20005, "fail back from ali pay");
        }
    }

    /**
     * Fades the background out over 240 ms, then starts the slide-out and detaches this view from
     * its parent. If the parent is not a ViewGroup, nothing is removed.
     */
    public void dismiss() {
        bgView.animate().alpha(0).setDuration(240).start();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getParent() instanceof ViewGroup) {
                    startAnimation(slideOutAnimation);
                    ((ViewGroup) getParent()).removeView(AutoSignView.this);
                }
            }
        }, 240);
    }

    /**
     * When a panel type is set (anything but NONE, including null), the button is reset so the
     * user can retry in place. With NONE, the failure ends the flow through reportResult.
     */
    public final void handleFailure(int status, int errNo, String msg) {
        if (isPanelSet()) {
            resetButton();
        } else {
            reportResult(status, errNo, msg);
        }
    }

    /**
     * If ActivityUtils.isAppInstalled returns false, a message is shown and the flow fails with
     * 20004. Otherwise aliPayErrorClose is set before the hand-off, so onRestart can detect a
     * return without a callback. The success callback clears the flag, brings this task to the
     * front and maps the result.
     */
    public final void signToAli(String signInfo) {
        if (ActivityUtils.isAppInstalled(getContext())) {
            setAliPayErrorClose(true);
            channelAuth.sign((Activity) getContext(),
                    signInfo, new ResponseCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            LogUtils.d(AUTOSIGN_TAG, "signToAli#onSuccess:" + json.toString());
                            setAliPayErrorClose(false);
                            bringAppToFront();
                            onAliPayResult(json);
                        }
                    });
        } else {
            ProtocolOpener.showMessage(getContext(), "未安装支付宝");
            handleFailure(1, 20004, "not install ali pay");

        }
    }

    /**
     * dismiss removes the view after 240 ms; finishing the Activity at 480 ms lets that removal
     * run first.
     */
    public final void finishSign() {
        dismiss();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) (getContext())).finish();
            }
        }, 480);
        EventReporter.reportType("TYPE_AUTO_SIGN");
    }

    public boolean isAliPayErrorClose() {
        return aliPayErrorClose;
    }

    public final boolean isPanelSet() {
        return !NONE_PANEL.equals(panelType);
    }

    /**
     * Fetches the channel list and fills the panel: title, button text, optional price, channels,
     * tip and stay-dialog config, then leaves the loading state and resizes the board. A missing
     * or empty signChannels array goes to this callback's own onFailure with errNo -1.
     */
    public final void requestChannelList() {
        PolyParam tempParam = getPolyParam();
        PayApi.getInstance().getSignChannelList(tempParam, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                LogUtils.d(AUTOSIGN_TAG, "requestChannelList onSuccess result=" + json.toString());
                titlePrompt = json.optString("titlePrompt", "开通试用");
                titleText.setText(titlePrompt);
                buttonText = json.optString("buttonPrompt", "立即开通");

                boolean showAmountFlag = json.optBoolean("showAmountFlag", false);
                if (showAmountFlag) {
                    priceLayout.setVisibility(VISIBLE);
                    priceText.setShowPrice(0);
                } else {
                    priceLayout.setVisibility(GONE);
                }

                JSONArray array = json.optJSONArray("signChannels");
                if (array != null && array.length() > 0) {
                    SignChannel[] tChannels = new SignChannel[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        tChannels[i] = new SignChannel(array.optJSONObject(i));
                    }
                    // The new array replaces channels only once it is fully built, and
                    // renderChannels then reads it.
                    AutoSignView.this.channels = tChannels;
                    renderChannels();

                    String signPrompt = json.optString("signPromptData", "");
                    if (!TextUtils.isEmpty(signPrompt)) {
                        tipContent.setVisibility(View.VISIBLE);
                        tipText.setText(signPrompt);
                    } else {
                        tipText.setVisibility(View.GONE);
                    }

                    JSONObject closeDialogConfig = json.optJSONObject("closeDialog");
                    getStayDialogController().parseConfig(closeDialogConfig);

                    // Leaves the loading state and sizes the board for the rows just rendered and
                    // for the price and tip visibility set above.
                    resetButton();
                    animatePopupHeight();
                    StatUtils.recordEvent("204");
                    StatUtils.flush();
                } else {
                    onFailure(new ChannelListException("channelList is null"), -1, "request channelList payChannels is null");
                    LogUtils.warn("requestChannelList channelList is null");
                }
            }

            @Override
            public void onFailure(Throwable e, int errNo, String msg) {
                LogUtils.d(AUTOSIGN_TAG, "requestChannelList:e:" + e.getMessage() + ",errNo:" + errNo + ",msg:" + msg);
                // A failure after channels were loaded once is only logged, so the panel stays
                // usable. Otherwise the error is reported and the flow fails with 20001, and a
                // non-empty msg is shown in a dialog.
                if (channels != null) {
                    return;
                }
                EventReporter.report(new StatEvent("1").put("errMsg",
                        new ErrorInfo("gatewaylist error --> " + msg, e).toJsonString()));
                handleSignError(20001, "errNo:" + errNo + ",msg:" + msg, msg);
            }
        });
    }

    public void show() {
        showPopup();
    }

    public final void startButtonLoading() {
        signButton.startLoading();
    }

    /**
     * Always reports status 0; the value passed as status is forwarded as the error number.
     */
    public final void reportSuccess(int status, String message) {
        reportResult(0, status, message);
    }

    public PolyParam getPolyParam() {
        return polyParam;
    }

    public void setAliPayErrorClose(boolean aliPayErrorClose) {
        this.aliPayErrorClose = aliPayErrorClose;
    }

    public void setChannelAuth(ChannelAuth channelAuth) {
        this.channelAuth = channelAuth;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    public void setPolyParam(PolyParam polyParam) {
        this.polyParam = polyParam;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

}
