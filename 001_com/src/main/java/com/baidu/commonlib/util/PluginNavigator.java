/*
 * Static helpers that open screens by class name and hand the intent to
 * PluginManager.startActivity. Targets are given by class name against the DataManager context or
 * a passed Activity, with extras the screens read. Some targets first check the top activity
 * through checkCurrentAndFinishLast, so an already visible screen is not opened twice.
 * toSubProductDataActivity picks the target screen from a product code.
 */
package com.baidu.commonlib.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * PluginManager 跳转插件页面工具类
 */

public class PluginNavigator {
    /**
     * 启动插件Activity
     */
    public static void startActivityByPluginManager(String className) {
        // The intent carries only the target class name, with no extras or flags.
        Intent intent = new Intent();
        intent.setClassName(DataManager.getInstance().getContext(), className);
        PluginManager.getInstance().startActivity(intent);
    }

    public static void startActivityByPluginManager(Intent intent) {
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * 到emi智能助手页
     */
    public static void toPluginZenvedorChat(String sendContent, boolean isMelvilixProduct) {
        // Returns without opening when the chat screen is already on top; otherwise an older
        // instance is finished first.
        if (checkCurrentAndFinishLast("com.baidu.melvilix.ui.EmiWebAppActivity")) {
            return;
        }
        // Class name of the current top activity, passed as ProductName; stays empty if there is
        // none or the lookup throws.
        String productName = "";
        try {
            Activity topActivity = DataManager.getTopActivity();
            if (topActivity != null) {
                ComponentName componentName = topActivity.getComponentName();
                productName = componentName.getClassName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("ProductName", productName);
        intent.putExtra("MelvilixProduct", isMelvilixProduct);
        // The send content extra is added only when the text is non-empty.
        if (!TextUtils.isEmpty(sendContent)) {
            intent.putExtra("key_emi_send_content", sendContent);
        }
        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.ui.EmiWebAppActivity");
        PluginManager.getInstance().startActivity(intent);
    }


    /**
     * 到充值列表页
     */
    public static void toPluginRechargeList(Context context, String payFrom) {
        if (context == null) {
            return;
        }

        // When the stored agent_key value is the string "0", the page without pay permission opens
        // instead of recharge, and payFrom is not passed.
        if ("0".equals(Utils.getSharedPreferencesValue(context.getApplicationContext(), "agent_key"))) {
            startActivityByPluginManager("com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
        } else {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
            intent.putExtra("payFromExtra", payFrom);
            startActivityByPluginManager(intent);
        }
    }

    /**
     * 预算保持
     */
    public static void toPluginBudgetCenterNewActivity() {
        startActivityByPluginManager("com.baidu.umbrella.ui.activity.BudgetCenterNewActivity");
    }

    /**
     * 跳转至推广报告
     */
    public static void toPopularizeReportActivity() {
        // Returns without opening when the report screen is already on top; otherwise an older
        // instance is finished first.
        if (checkCurrentAndFinishLast("com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity")) {
            return;
        }
        startActivityByPluginManager("com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity");
    }

    /**
     * 跳转至预算账户
     */
    public static void toBudgetCenterNewActivity() {
        startActivityByPluginManager("com.baidu.umbrella.ui.activity.BudgetCenterNewActivity");
    }

    /**
     * Returns true when the top activity's class equals className. Otherwise it asks DataManager
     * to pop and finish an existing instance of className, then returns false so the caller opens
     * a new one. Any exception also gives false.
     */
    private static boolean checkCurrentAndFinishLast(String className) {
        String productName = "";
        try {
            Activity topActivity = DataManager.getTopActivity();
            if (topActivity != null) {
                ComponentName componentName = topActivity.getComponentName();
                productName = componentName.getClassName();
            }

            if (TextUtils.equals(productName, className)) {
                return true;
            } else {
                DataManager.getInstance().popAndFinishActivity(className);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 申请发票
     */
    public static void toApplyForReceiptActivity(String userId) {
        // Opens the page through AiAppsLauncher.launchFcSwan rather than PluginManager.
        AiAppsLauncher.launchFcSwan("cCQm77AzGfsXuQyEEyDDUrkApke1Xoxa/subPackage/invoice/pages/invoice/invoice");
    }

    /**
     * 发票记录: the weex record page, as the receipt screens open it
     */
    public static void toFCReceiptRecordListPage() {
        // The weex activity is told which page to load through the INTENT_NETWORK_URL extra.
        Intent intent = new Intent();
        intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.weex.BaseNetworkWeexActivity");
        intent.putExtra("INTENT_NETWORK_URL", "FCReceiptRecordListPage");
        startActivityByPluginManager(intent);
    }

    /**
     * 电汇活动个人
     */
    public static void toTelegraphicTransferActivity(Activity context) {
        Intent intent = new Intent();
        // The class name is resolved against the given activity rather than the DataManager
        // context.
        intent.setClassName(context, "com.baidu.umbrella.ui.activity.TelegraphicTransferActivity");
        startActivityByPluginManager(intent);
    }

    /**
     * 跳转至线索通数据
     */
    public static void toClueDataListActivity(Activity activity, int timePositionId) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.baidu.clue.ClueDataListActivity");
        intent.putExtra("key_clue_time_position_id", timePositionId);
        startActivityByPluginManager(intent);
    }

        /**
     * 年度回顾
     */
    public static void toYearReviewActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.baidu.umbrella.ui.activity.YearReviewActivity");
        startActivityByPluginManager(intent);
    }

    /**
     * 跳转至搜索推广，移动优客，信息流的其他首页，
     * @param activity 上下文引用
     * @param productCode 跳转到的产品代码
     * @param dateRangeKey 默认的时间区间
     */
    public static void toSubProductDataActivity(Activity activity, int productCode, int dateRangeKey) {
        // Same as the four-argument form with isCompareLastWeek set to false.
        toSubProductDataActivity(activity, productCode, dateRangeKey, false);
    }

    /**
     * @param isCompareLastWeek 数据与上周同期对比（首页卡片的时间开关）
     */
    public static void toSubProductDataActivity(Activity activity, int productCode, int dateRangeKey,
            boolean isCompareLastWeek) {
        Intent intent = new Intent();
        intent.putExtra("product_code", productCode);
        intent.putExtra("from_data_center", false);
        // The all-product code opens AccountPromotionActivity with fixed index extras 1 and 2; the
        // melvilix and feed codes both open ProductHomeActivity on tab 0 and pass the code on.
        if (productCode == DataCenterConstants.PRODUCT_CODE_ALL_PRODUCT) {
            intent.putExtra("indexinintent", 1);
            intent.putExtra("date_index_in_intent", 2);
            intent.setClassName(activity, "com.baidu.umbrella.ui.activity.AccountPromotionActivity");
        } else if (productCode == DataCenterConstants.PRODUCT_CODE_MELVILIX) {
            intent.setClassName(activity, "com.baidu.melvilix.mobile.ui.ProductHomeActivity");
            intent.putExtra("tab_index", 0);
            intent.putExtra("key_product_home_product_code", productCode);
        } else if (productCode == DataCenterConstants.PRODUCT_CODE_FEED) {
            intent.setClassName(activity, "com.baidu.melvilix.mobile.ui.ProductHomeActivity");
            intent.putExtra("tab_index", 0);
            intent.putExtra("key_product_home_product_code", productCode);
        }
        // The date range and compare flag are added whichever screen was chosen.
        intent.putExtra("range_type", dateRangeKey);
        intent.putExtra("date_compare_type_in_intent", isCompareLastWeek);
        startActivityByPluginManager(intent);
    }
}
