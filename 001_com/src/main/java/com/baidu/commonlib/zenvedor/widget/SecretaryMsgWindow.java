/*
 * Shows up to two pushed notices in a floating window near the bottom right of the screen, using
 * the overlay handling of the base class. setViewVisible posts a response to a handler, and
 * setMsgData then rebuilds the title and content rows, measures them to size and place the window,
 * and adds or updates it. A null or empty response removes the window instead. getDisplayText maps
 * each typeId to title, content and action texts, and setUrlListener maps it to a destination
 * screen; both also log stat events. Close, setting and item clicks are passed to an
 * OnViewClickListener when one is set.
 */
package com.baidu.commonlib.zenvedor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.zenvedor.bean.PushMessageResponse;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.commonlib.util.SpannableStringUtils;
import com.baidu.commonlib.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 自定义message类型的弹框（类似系统ToastCustom）
 */
public class SecretaryMsgWindow extends BaseSecretaryView implements View.OnClickListener {
    // 余额不足
    public static final String BALANCE_INSUFFICIENT = "1";
    // 预算下线
    public static final String BUDGET_OFF_LINE = "4";
    // 此余额大约还能维持5天
    public static final String BUDGET_CAN_LAST_FIVE_DAYS = "43";
    // 资质文件审核通过
    public static final String QUALIFICATION_DOCUMENTS_APPROVED = "8";
    // 资质文件未审核通过
    public static final String QUALIFICATION_DOCUMENTS_NOT_APPROVED = "10";
    // 资质文件即将过期
    public static final String QUALIFICATION_DOCUMENT_WILL_EXPIRE = "11";
    //预算即将下线
    public static final String BUDGET_WILL_OFF_LINE = "77";
    //信用分被扣减
    public static final String CREDIT_SCORES_ARE_DEDUCTED = "220";
    //推广效果解读已产出
    public static final String INTERPRETATION_PROMOTION_EFFECT_PRODUCED = "315";
    //您的资质即将到期
    public static final String QUALIFICATION_COMING_DUE = "316";

    //view参数
    private final int MAX_WIDTH = UIUtils.dp2px(this, 222);
    /**
     * MAX_WIDTH and MARGIN_END are initialized after the base constructor has run, but before
     * initView. They are used only when calculateViewParams sizes the window.
     */
    private final int MARGIN_END = UIUtils.dp2px(this, 17);
    private OnViewClickListener listener;
    /**
     * Gap in pixels kept between the window's bottom edge and the bottom of the usable screen
     * height.
     */
    private int bottomY;
    private LinearLayout contentView;
    private TextView settingview;
    private View closeView;

    /**
     * The handler keeps only a weak reference to this window, so pending messages do not keep the
     * window alive.
     */
    private ViewInnerHandler handler;
    private static final int RECEIVE_MESSAGE = 1;

    /**
     * 设置点击监听事件
     *
     * @param listener 点击监听
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * 构造函数
     *
     * @param context      上下文对象
     * @param bottomHeight 设置View相对于底部的坐标
     */
    public SecretaryMsgWindow(Context context, int bottomHeight) {
        // The base constructor has already created windowManager and layoutParams. initView then
        // supplies parentView, which the base add, update and remove calls require.
        super(context);
        bottomY = bottomHeight;
        initView();
    }

    protected void initView() {
        // Inflated with no parent, so the root layout's XML size params are not applied; the
        // window size comes from calculateViewParams instead.
        parentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_emi_message_pop_view, null);
        closeView = parentView.findViewById(R.id.emi_msg_pop_close);
        contentView = (LinearLayout) parentView.findViewById(R.id.emi_msg_pop_content);
        settingview = (TextView) parentView.findViewById(R.id.emi_msg_pop_setting);
        // LinkMovementMethod is needed for the ClickableSpan in the setting text to receive taps.
        // The transparent highlight hides the pressed-state color.
        settingview.setMovementMethod(LinkMovementMethod.getInstance());
        settingview.setText(getSettingString());
        settingview.setHighlightColor(ContextCompat.getColor(this, android.R.color.transparent));
        closeView.setOnClickListener(this);
        // Created here, so messages are handled on the looper of the thread that constructs the
        // window.
        handler = new ViewInnerHandler(this);
    }

    /**
     * 获取可点击 spannable string
     *
     * @return 带“设置”点击项的文本
     */
    private SpannableStringBuilder getSettingString() {
        // Only the appended setting word is clickable. It forwards the tap to
        // listener.onClickSetting and is drawn in the color_2A91F8 resource color with no
        // underline.
        SpannableStringBuilder spannable = new SpannableStringUtils.Builder(this)
                .append("若要关闭E秘书消息接收\n请点击")
                .append("设置").setClickSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onClickSetting();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ContextCompat.getColor(SecretaryMsgWindow.this, R.color.color_2A91F8));
                        // 不显示下划线
                        ds.setUnderlineText(false);
                    }
                }).create();
        return spannable;
    }

    /**
     * 显示的数据设置
     *
     * @param msgBean 推送消息数据，为空时移除弹框
     */
    private void setMsgData(PushMessageResponse msgBean) {
        // A null response or an empty data list hides the window rather than showing an empty box.
        if (msgBean == null || EmptyUtils.isEmpty(msgBean.data)) {
            removeWindowView();
            return;
        }
        //先初始化
        contentView.removeAllViews();
        int shown = 0;
        for (PushMessageResponse.Data data : msgBean.data) {
            // Entries with a null or empty typeId are skipped, which also keeps the String
            // switches below from receiving null. An entry whose typeId matches no known case
            // still adds its rows, with empty title and content text.
            if (data == null || EmptyUtils.isEmpty(data.typeId)) {
                continue;
            }
            //显示标题
            contentView.addView(getTypeView(data));
            //显示内容
            contentView.addView(getItemView(data));
            // The limit is by items shown, not by list position. Skipped entries do not count
            // toward the limit, and each shown entry counts once, duplicates included.
            if (++shown == 2) {
                //最多显示两条
                break;
            }
        }
        // If every entry was skipped, contentView is empty but the window is still measured and
        // shown.
        calculateViewParams();
        // 显示
        addOrUpdateWindowView();
        Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop);
    }

    private void calculateViewParams() {
        // UNSPECIFIED specs let the content report its natural size. That size is then capped:
        // width at 222dp and height at the usable screen height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //先计算高宽
        parentView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = parentView.getMeasuredWidth();
        int height = parentView.getMeasuredHeight();
        layoutParams.width = Math.min(width, MAX_WIDTH);
        layoutParams.height = Math.min(height, screenheight);
        // x and y count from the top left, so the window sits MARGIN_END from the right edge and
        // bottomY above the bottom. For example, screenWidth 1080, width 666 and MARGIN_END 51
        // give x = 363, and screenheight 1848, height 400 and bottomY 200 give y = 1248.
        layoutParams.x = (screenWidth - layoutParams.width - MARGIN_END);
        layoutParams.y = (screenheight - layoutParams.height - bottomY);
    }

    /**
     * 显示类型
     *
     * @param m 数据
     * @return 类型view
     */
    private View getTypeView(PushMessageResponse.Data m) {
        // Inflated against contentView with attachToRoot false, so the row gets LinearLayout
        // params from its XML; the caller adds it.
        TextView typeview = (TextView) LayoutInflater.from(this).inflate(R.layout.item_emi_message_pop_sub_title, contentView, false);
        typeview.setText(getDisplayText(m.typeId, 1));
        return typeview;
    }

    /**
     * 显示具体通知
     *
     * @param bean 数据
     * @return item view
     */
    private View getItemView(final PushMessageResponse.Data bean) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_emi_message_pop_content, contentView, false);
        ((TextView) itemView.findViewById(R.id.emi_msg_item_content)).setText(getDisplayText(bean.typeId, 2));
        // For types whose action text is null or empty, the action label is hidden, but the whole
        // row stays clickable either way.
        TextView urlView = (TextView) itemView.findViewById(R.id.emi_msg_item_url);
        String url = getDisplayText(bean.typeId, 3);
        if (TextUtils.isEmpty(url)) {
            urlView.setVisibility(View.GONE);
        } else {
            urlView.setText(url);
        }
        // A click anywhere on the content row, not just on the action label, runs setUrlListener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUrlListener(bean);
            }
        });
        return itemView;

    }

    /**
     * The type argument selects the text: 1 gives the title, 2 the content, and any other value
     * the action. Unknown typeIds return an empty string, while several known types return a null
     * action; callers treat both alike through TextUtils.isEmpty. Each call for a known type logs
     * that type's show stat, so one displayed entry logs it three times (title, content and
     * action). typeId must be non-null, because a String switch calls hashCode on it.
     */
    private String getDisplayText(String typeId, int type) {
        // 1 标题  2 内容  3 动作
        String text = "";
        switch (typeId) {
            case BALANCE_INSUFFICIENT:
                //余额不足
                if (type == 1) {
                    text = "余额提醒";
                } else if (type == 2) {
                    text = "余额不足";
                } else {
                    text = "充值";
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_balance_remain);
                break;
            case BUDGET_OFF_LINE:
                //预算下线
                if (type == 1) {
                    text = "预算提醒";
                } else if (type == 2) {
                    text = "预算下线";
                } else {
                    text = "调整";
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_budget_offline);
                break;
            case BUDGET_CAN_LAST_FIVE_DAYS:
                //时间不足五天
                if (type == 1) {
                    text = "余额提醒";
                } else if (type == 2) {
                    text = "您的推广余额不足";
                } else {
                    text = "去充值";
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_budget_no_enough);
                break;
            case BUDGET_WILL_OFF_LINE:
                //预算即将下线
                if (type == 1) {
                    text = "预算提醒";
                } else if (type == 2) {
                    text = "预算即将下线";
                } else {
                    text = "调整";
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_budget_will_offline);
                break;
            case QUALIFICATION_COMING_DUE:
                //您的资质即将到期
                if (type == 1) {
                    text = "资质提醒";
                } else if (type == 2) {
                    text = "您的资质即将到期";
                } else {
                    text = null;
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_qualification_due);
                break;

            case CREDIT_SCORES_ARE_DEDUCTED:
                //信用分被扣减
                if (type == 1) {
                    text = "信用违规提醒";
                } else if (type == 2) {
                    text = "信用分值因违规被扣减";
                } else {
                    text = null;
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_credit_cut_down);
                break;

            case INTERPRETATION_PROMOTION_EFFECT_PRODUCED:
                //推广效果解读已产出
                if (type == 1) {
                    text = "账户推广报告";
                } else if (type == 2) {
                    text = "推广效果解读已产出";
                } else {
                    text = "查看";
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_fc_report);
                break;
            case QUALIFICATION_DOCUMENTS_APPROVED:
                //资质文件审核通过
                if (type == 1) {
                    text = "资质提醒";
                } else if (type == 2) {
                    text = "资质文件审核通过";
                } else {
                    text = null;
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_intelligence_check);
                break;

            case QUALIFICATION_DOCUMENTS_NOT_APPROVED:
                //资质文件未审核通过
                if (type == 1) {
                    text = "资质提醒";
                } else if (type == 2) {
                    text = "资质文件未审核通过";
                } else {
                    text = null;
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_intelligence_un_check);
                break;
            case QUALIFICATION_DOCUMENT_WILL_EXPIRE:
                //资质文件即将过期
                if (type == 1) {
                    text = "资质提醒";
                } else if (type == 2) {
                    text = "资质文件即将过期";
                } else {
                    text = null;
                }
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_show_msg_pop_intelligence_expire);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * Notifies the listener first, then opens the screen for the type and logs a click stat. The
     * balance and five-day types open the recharge list, both budget types open the budget center,
     * the report type opens the report screen, and the qualification and credit types open the
     * chat screen. Unknown types only reach the listener.
     */
    private void setUrlListener(PushMessageResponse.Data data) {
        if (data == null) {
            return;
        }
        if (listener != null) {
            listener.onClickItem(data);
        }
        switch (data.typeId) {
            case BALANCE_INSUFFICIENT:
                PluginNavigator.toPluginRechargeList(this, "emi");
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_balance_remain);
                break;
            case BUDGET_OFF_LINE:
                PluginNavigator.toPluginBudgetCenterNewActivity();
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_budget_offline);
                break;
            case BUDGET_CAN_LAST_FIVE_DAYS:
                PluginNavigator.toPluginRechargeList(this, "emi");
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_budget_no_enough);
                break;
            case QUALIFICATION_DOCUMENTS_APPROVED:
            case QUALIFICATION_DOCUMENTS_NOT_APPROVED:
            case QUALIFICATION_DOCUMENT_WILL_EXPIRE:
            case QUALIFICATION_COMING_DUE:
            case CREDIT_SCORES_ARE_DEDUCTED:
                PluginNavigator.toPluginZenvedorChat(null, false);
                // Five types share one branch, so typeId is compared again here to pick the right
                // click stat.
                if (data.typeId.equals(QUALIFICATION_DOCUMENTS_APPROVED)) {
                    Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_intelligence_check);
                } else if (data.typeId.equals(QUALIFICATION_COMING_DUE)) {
                    Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_qualification_due);
                } else if (data.typeId.equals(QUALIFICATION_DOCUMENTS_NOT_APPROVED)) {
                    Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_intelligence_un_check);
                } else if (data.typeId.equals(QUALIFICATION_DOCUMENT_WILL_EXPIRE)) {
                    Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_intelligence_expire);
                } else if (data.typeId.equals(CREDIT_SCORES_ARE_DEDUCTED)) {
                    Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_credit_cut_down);
                }
                break;
            case BUDGET_WILL_OFF_LINE:
                //预算即将下线
                PluginNavigator.toPluginBudgetCenterNewActivity();
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_budget_will_offline);
                break;

            case INTERPRETATION_PROMOTION_EFFECT_PRODUCED:
                //推广效果解读已产出
                PluginNavigator.toPopularizeReportActivity();
                Utils.statEventWithCallCenterUser(DataManager.getInstance().getContext(), R.string.statistics_emi_click_msg_pop_fc_report);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view is wired to this onClick. Closing only calls the listener; this
        // class does not remove the window on close.
        if (v == closeView && listener != null) {
            listener.onClickClose();
        }
    }

    /**
     * The pending display message is dropped before the window is removed, so a setViewVisible
     * call that is still queued cannot re-add the window afterwards.
     */
    public void onDestroy() {
        if (windowManager != null && parentView != null) {
            if (handler != null) {
                handler.removeMessages(RECEIVE_MESSAGE);
            }
            removeWindowView();
        }
    }

    /**
     * Hands the response to the handler instead of showing it directly, so this method can be
     * called from any thread. Passing null hides the window.
     */
    public void setViewVisible(PushMessageResponse msg) {
        Message message = Message.obtain();
        message.obj = msg;
        message.what = RECEIVE_MESSAGE;
        handler.sendMessage(message);
    }

    private static class ViewInnerHandler extends Handler {
        private final WeakReference<SecretaryMsgWindow> reference;

        ViewInnerHandler(SecretaryMsgWindow view) {
            reference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the message once the window has been garbage-collected or has no window
            // manager.
            if (reference.get() == null || reference.get().windowManager == null) {
                return;
            }
            if (msg.what == RECEIVE_MESSAGE) {
                // Any object that is not a PushMessageResponse, including null, is treated as an
                // empty response and hides the window.
                if (msg.obj != null && (msg.obj instanceof PushMessageResponse)) {
                    reference.get().setMsgData((PushMessageResponse) msg.obj);
                } else {
                    reference.get().setMsgData(null);
                }
            }
        }
    }

    /**
     * View 相关操作监听
     */
    public interface OnViewClickListener {
        /**
         * Called when the setting link in the footer text is tapped.
         */
        void onClickSetting();

        /**
         * Called with the clicked entry before the window navigates to that entry's screen.
         */
        void onClickItem(PushMessageResponse.Data data);

        /**
         * Called when the close view is tapped; the window stays attached unless the
         * implementation removes it.
         */
        void onClickClose();
    }
}
