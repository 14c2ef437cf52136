/*
 * Keeps the payment page's lifecycle state and a queue of LifecycleTask entries, and replays that
 * queue when the page returns to the foreground after having been stopped. Lifecycle callbacks
 * update currentEvent, resumeCount and stopped. onResume posts a 500 ms delayed check on a
 * main-thread Handler; if the state still qualifies, the check passes every queued task with the
 * widget to handleQueryResult and then empties the queue. A task named CHECK_PAY_ORDER_RESULT
 * triggers a stat report and an order status query, and the query's callbacks report the outcome
 * to the widget. The remaining methods derive the panel type and SDK name from CashierParams and
 * filter pay channels by pay scheme and EnvChecker.isRestrictedEnv().
 */
package app.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cashier.CashierParams;
import channel.PayChannelHolder;

import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.b_2;

import errors.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

import poly.pay.OrderCallback;
import order.OrderQuery;
import stat.StatEvent;
import stat.StatReporter;
import util.EnvChecker;
import util.Logger;
import util.StatKeys;

public class PayLifecycleController implements LifecycleController {

    // ~ members
    // ==========================================================================

    public String currentEvent = "";
    /**
     * Counts resumes since the last onCreate. The delayed check in onResume needs at least 2, so
     * the first resume after creation never flushes tasks.
     */
    public int resumeCount = 0;
    /**
     * Set by onStop and cleared only by onCreate, so once the page has stopped, every later
     * qualifying resume can flush.
     */
    public boolean stopped = false;
    /**
     * Bound to the main looper, so the delayed resume check and the task handling it starts run on
     * the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by getTasks(); go through getTasks() rather than this field, which may still
     * be null.
     */
    public volatile List<LifecycleTask> tasks;

    // ~ singleton instance
    // =============================================================================
    public static volatile PayLifecycleController instance = null;

    /**
     * Double-checked locking over the volatile field yields one shared controller, which the
     * static helpers also reach through getInstance().
     */
    public static PayLifecycleController getInstance() {
        if (null == instance) {
            synchronized (PayLifecycleController.class) {
                if (null == instance) {
                    instance = new PayLifecycleController();
                }
            }
        }
        return instance;
    }

    /**
     * Values returned by resolvePanelType; isCashierPanel and getSdkName compare against the raw
     * numbers 1, 2 and 3.
     */
    public static final int TYPE_CASHIER_SDK = 1;
    public static final int TYPE_INNER_CASHIER_SDK = 2;
    public static final int TYPE_DIRECT_CASHIER_SDK = 3;

    // ~ public
    // ==================================================================================

    @Override
    public List<LifecycleTask> getTasks() {
        if (null == tasks) {
            tasks = new ArrayList<>();
        }

        return tasks;
    }

    @Override
    public void removeTask(String task) {
        // Removes the first entry equal to a new LifecycleTask built from the name, so matching
        // depends on LifecycleTask's equals.
        getTasks().remove(new LifecycleTask(task));
    }

    @Override
    public void addTask(LifecycleTask task) {
        getTasks().add(task);
    }

    @Override
    public void clearTasks() {
        getTasks().clear();
    }

    @Override
    public void onPause() {
        setCurrentEvent("ON_PAUSE");
    }

    @Override
    public void onResume(final b_2 widget) {
        setCurrentEvent("ON_RESUME");

        // Example: onCreate sets 0, and the first resume makes it 1 and skips flushing. After
        // onStop, the next resume makes it 2, and with stopped true the delayed check can flush.
        resumeCount++;
        if (null != handler) {
            // Each resume posts its own check while handler is set. If any other event is recorded
            // within the 500 ms, currentEvent changes and that check does nothing. A check that
            // flushes first leaves an empty list for later ones.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟500ms后,若仍处于ON_RESUME且页面曾经stop过,则处理待执行任务.
                    if (TextUtils.equals("ON_RESUME", currentEvent)
                            && resumeCount >= 2
                            && stopped) {
                        flushTasks(widget);
                    }
                }
            }, 500);
        }

    }

    @Override
    public void onStart() {
        setCurrentEvent("ON_START");
    }

    @Override
    public void onStop() {
        stopped = true;
        setCurrentEvent("ON_STOP");
    }

    @Override
    public void onDestroy() {
        setCurrentEvent("ON_DESTROY");
    }

    @Override
    public void onCreate() {
        resumeCount = 0;
        stopped = false;
        setCurrentEvent("ON_CREATE");
    }

    /**
     * Each task is handed to handleQueryResult in queue order. The whole list is then cleared even
     * though query callbacks may arrive later, so a task runs at most once per flush.
     */
    public final void flushTasks(b_2 widget) {
        List<LifecycleTask> tasks = getTasks();
        for (LifecycleTask task : tasks) {
            handleQueryResult(task, widget);
        }

        tasks.clear();
    }

    public void prepareBocChannel(String currentChannel, int availableChannelSize) {
        // Acts only for the one channel literal checked here when no channel is available. Success
        // is ignored and failure is passed to ErrorHandler with code 30100.
        if ("BAIDU-BOC-DRMB-WISE".equals(currentChannel) && availableChannelSize == 0) {
            OrderQuery.queryBocStatus(new OrderCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(String errorNo) {
                    ErrorHandler.handle(30100);
                }
            });
        }
    }

    public static void handleQueryResult(LifecycleTask lifecycleTask, final b_2 widget) {
        // Returns without effect for a null task, a task with an empty name, or a null widget.
        if (lifecycleTask == null || TextUtils.isEmpty(lifecycleTask.getName())
                || widget == null) {
            return;
        }

        String taskClassName = lifecycleTask.getName();

        // r0 receives the querying text for every named task, but only CHECK_PAY_ORDER_RESULT
        // starts an actual query.
        widget.r0("支付结果查询中");
        if ("CHECK_PAY_ORDER_RESULT".equals(taskClassName)) {
            // Event 13 carries the current pay channel, event type 3, the SDK name, and a panel
            // flag of 0 for the cashier panel and 1 otherwise.
            StatReporter.report(new StatEvent("13").put("payChannel", PayChannelHolder.getInstance().getPayChannel())
                            .put(StatKeys.KEY_EVENT_TYPE, 3)
                            .put(StatKeys.KEY_SDK_NAME, getInstance().getSdkName())
                            .put(StatKeys.KEY_PANEL_FLAG,
                                    getInstance().isCashierPanel() ? 0 : 1));

            OrderQuery.checkOrderStatus(new OrderCallback() {
                @Override
                public void onSuccess() {
                    widget.F0();
                    // After F0, reports status 0x00 with the current pay channel.
                    widget.y(0x00,
                            "支付成功:query order success",
                            "0",
                            "",
                            null,
                            PayChannelHolder.getInstance().getPayChannel());
                }

                @Override
                public void onFail(String errNo) {
                    // On the cashier panel h1 is called after F0; otherwise failure is reported
                    // through y with status 0x03 and the current pay channel.
                    boolean isCashierPanel = getInstance().isCashierPanel();
                    widget.F0();
                    if (isCashierPanel) {
                        widget.h1();
                    } else {
                        widget.y(0x03,
                                "支付失败:query order fail",
                                "0",
                                "",
                                null,
                                PayChannelHolder.getInstance().getPayChannel());
                    }

                }
            });
        }
    }

    public final void setCurrentEvent(String event) {
        // Each call is logged before the field changes; the delayed resume check compares against
        // this field.
        Logger.log("LifeEventController#setCurrentActivityEvent:" + event);
        currentEvent = event;
    }

    public int getPanelType() {
        // Example: display type NONE with trade type DIRECTPAY gives 3, which getSdkName maps to
        // directcashiersdk.
        return resolvePanelType(CashierParams.getInstance().getDisplayType(), CashierParams.getInstance().getTradeType());
    }

    public boolean isCashierPanel() {
        // True for type 1, which resolvePanelType returns for HALF, for any display type other
        // than NONE, and for null.
        return getPanelType() == 1;
    }

    public String getSdkName() {
        // Any value outside 1 to 3 yields unknown, although resolvePanelType itself only produces
        // 1, 2 or 3.
        int panelType = getInstance().getPanelType();
        if (1 == panelType) {
            return "cashiersdk";
        } else if (2 == panelType) {
            return "innercashiersdk";
        } else if (3 == panelType) {
            return "directcashiersdk";
        } else {
            return "unknown";
        }
    }

    public final boolean canUseChannel(String payChannel, String payScheme) {
        // The list is rebuilt on each call; the last two channels join it only for the
        // SIGN_AND_PAY_SCHEME and AGREEMENT_PAY_PRE_ORDER_CHECK_SCHEME schemes.
        List<String> zhimaChannel = new ArrayList<>();
        zhimaChannel.add("BAIDU-SUPER-WECHAT-WISE");
        zhimaChannel.add("BAIDU-CHINAPAY-WECHAT");
        zhimaChannel.add("BAIDU-ECOMMERCE-WECHAT");
        zhimaChannel.add("BAIDU-BOC-DRMB-WISE");
        if ("SIGN_AND_PAY_SCHEME".equals(payScheme)
                || "AGREEMENT_PAY_PRE_ORDER_CHECK_SCHEME".equals(payScheme)) {
            zhimaChannel.add("BAIDU-ALIPAY-ZHIMA-WISE");
            zhimaChannel.add("BAIDU-ALIPAY-ZHIMA-DB-WISE");
        }
        // A channel is refused only when it is listed and the environment is restricted. Example:
        // a channel from the scheme-dependent pair with scheme SIGN_AND_PAY_SDK is not listed, so
        // the result is true even in a restricted environment.
        if (zhimaChannel.contains(payChannel) && EnvChecker.isRestrictedEnv()) {
            return false;
        }

        return true;
    }

    public int resolveDisplayMode(PolyParam polyParam) {
        // Returns 0x00 only when f() holds panelType NONE together with a non-empty chosenChannel.
        // A null parameter, missing values or any other panel type give 0x01.
        if (polyParam != null && polyParam.f() != null) {
            String panelType = polyParam.f().getString("panelType", "");
            String chosenChannel = polyParam.f().getString("chosenChannel", "");
            if (TextUtils.equals(panelType, "NONE")) {
                if (!TextUtils.isEmpty(chosenChannel)) {
                    return 0x00;
                }
            }
        }

        return 0x01;
    }

    public int resolvePanelType(String displayType, String tradeType) {
        if ("HALF".equals(displayType)) {
            return TYPE_CASHIER_SDK;
        }

        // A null display type falls to the final branch and yields TYPE_CASHIER_SDK.
        if ("NONE".equals(displayType)) {
            if ("DIRECTPAY".equals(tradeType)) {
                return TYPE_DIRECT_CASHIER_SDK;
            } else {
                return TYPE_INNER_CASHIER_SDK;
            }

        } else {
            return TYPE_CASHIER_SDK;
        }
    }

    public boolean isSupportedChannel(String payChannel, String payScheme) {

        // The first six channels are always supported; the pair added for the *_SCHEME schemes
        // follows the same rule as in canUseChannel.
        List<String> list = new ArrayList<>();

        list.add("BAIDU-SUPER-WECHAT-WISE");
        list.add("BAIDU-CHINAPAY-WECHAT");
        list.add("BAIDU-ECOMMERCE-WECHAT");

        list.add("BAIDU-QUICKPAY");
        list.add("BAIDU-CHINAPAY-B2C");

        list.add("BAIDU-BOC-DRMB-WISE");
        if ("SIGN_AND_PAY_SCHEME".equals(payScheme)
                || "AGREEMENT_PAY_PRE_ORDER_CHECK_SCHEME".equals(payScheme)) {
            list.add("BAIDU-ALIPAY-ZHIMA-WISE");
            list.add("BAIDU-ALIPAY-ZHIMA-DB-WISE");
        }

        // Channels added in this block, including the pair for the *_SDK schemes, are supported
        // only outside a restricted environment. Example: with isRestrictedEnv() true, a channel
        // listed only here yields false.
        if (!EnvChecker.isRestrictedEnv()) {
            list.add("BAIDU-ALIPAY-WISE");
            list.add("BAIDU-ALIPAY-WISE-HUABEI-PAY");
            list.add("BAIDU-ALIPAY-WISE-HUABEI-INSTALLMENT");
            if ("SIGN_AND_PAY_SDK".equals(payScheme)
                    || "AGREEMENT_PAY_PRE_ORDER_CHECK_SDK".equals(payScheme)) {
                list.add("BAIDU-ALIPAY-ZHIMA-WISE");
                list.add("BAIDU-ALIPAY-ZHIMA-DB-WISE");
            }
            list.add("BAIDU-BAIFUBAO-WISE");
        }

        return list.contains(payChannel);
    }

    public boolean isPayChannelUsable(int availableChannelSize, String payChannel, String payScheme) {

        // The first test compares availableChannelSize with the constant's value 2. All four
        // conditions must hold, and the later ones are skipped once one fails.
        return TYPE_INNER_CASHIER_SDK == availableChannelSize
                && isSupportedChannel(payChannel, payScheme)
                && isCashierPanel()
                && canUseChannel(payChannel, payScheme);
    }
}
