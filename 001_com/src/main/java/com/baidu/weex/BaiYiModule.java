/*
 * Lets Weex scripts open native screens: each module method runs on the UI thread and starts an
 * activity through the plugin manager, on top of the current top activity. The schedule picker is
 * the only round trip. enterPromoteSchedules stores the script's callback, converts the parsed
 * schedule list into the picker's own ScheduleType and starts the picker for a result.
 * onActivityResult then converts the picked entries back into ScheduleTypeTime objects and passes
 * them to that stored callback. The callback fields are shared state, so a second picker request
 * replaces the first one's callback.
 */
package com.baidu.weex;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.wangmeng.bean.ScheduleType;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.widget.ScheduleActivity;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiYiModule extends WXModule implements INonProguard {

    /**
     * Result record sent back to the script; each field is copied one to one from the picker's
     * weekDay, startHour and endHour.
     */
    public static final class ScheduleTypeTime implements INonProguard {
        public int weekDay;
        public long startTime;
        public long endTime;
    }

    /**
     * Callback from the latest enterPromoteSchedules call; both the picker result and the network
     * callback deliver through it.
     */
    private JSCallback successResult;
    /**
     * Read by callFailureResult; while it is null, failure codes are dropped.
     */
    private JSCallback failureResult;
    private JSCallback doingResult;
    /**
     * Request code the picker is started with and that onActivityResult checks; the two must agree
     * for a reply to be delivered.
     */
    public static int REQUEST_CODE_SCHEDULE = 1;

    @WXModuleAnno(runOnUIThread = true)
    public void enterRechargePage() {
        // Without a top activity there is nothing to read preferences from or to launch over, so
        // the call does nothing.
        Activity topActivity = DataManager.getTopActivity();
        if (topActivity == null) {
            return;
        }

        // A stored agent_key of exactly "0" opens the no-permission page; any other value opens
        // the recharge page.
        if ("0".equals(Utils.getSharedPreferencesValue(
                topActivity, "agent_key"))) {
            Intent intent = new Intent();
            intent.setClass(topActivity, PayWithoutPermissionView.class);
            PluginManager.getInstance().startActivity(intent);
        } else {
            Intent intent = new Intent();
            // Marks the recharge page's launch source as homepage.
            intent.putExtra("payFromExtra", "homepage");
            intent.setClass(topActivity, AccountRechargeActivity.class);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    @WXModuleAnno(runOnUIThread = true)
    public void enterPromoteSchedules(String scheduleTypes,
                                      String currentSchedules,
                                      JSCallback callback) {
        // Stored before launching so that onActivityResult can reply to this script call; a later
        // call overwrites it.
        successResult = callback;
        DebugLog.d(scheduleTypes);
        // scheduleTypes is a JSON array string that fastjson parses into ScheduleType beans.
        List<ScheduleType> scheduleTypeList = JSONArray.parseArray(scheduleTypes,
                ScheduleType.class);
        Intent intent = new Intent();
        // The converter returns an ArrayList, which is Serializable, so this cast holds.
        intent.putExtra("data", (Serializable) transWScheduleListToFScheduleList
                (scheduleTypeList));
        intent.putExtra("title", currentSchedules);
        intent.setClass(DataManager.getInstance().getContext(),
                ScheduleActivity.class);
        Activity activity = DataManager.getTopActivity();
        // Started for a result so that the picker's selection comes back through onActivityResult
        // under REQUEST_CODE_SCHEDULE.
        PluginManager.getInstance().startActivityForResult(activity, intent, REQUEST_CODE_SCHEDULE);
    }

    @WXModuleAnno(runOnUIThread = true)
    public void enterSubProductReport(int productCode, String productName) {
        Intent intent = new Intent();
        // The target is addressed by a class name string, so no compile-time reference to that
        // class is needed.
        intent.setClassName(DataManager.getInstance().getContext(),
                "com.baidu.datacenter.ui.activity.SubProductDataReportActivity");
        intent.putExtra("product_code", productCode);
        intent.putExtra("title", productName);
        intent.putExtra("from_data_center", false);
        PluginManager.getInstance().startActivity(intent);
    }

    private NetCallBack<JSONObject> callBack = new NetCallBack<JSONObject>() {

        @Override
        public void onReceivedData(JSONObject jsonObject) {
            deliverSuccessResult(jsonObject);
        }

        public void deliverSuccessResult(JSONObject result) {
            callSuccessResult(result);
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            callFailureResult(errorCode);
        }
    };

    private void callSuccessResult(Object message) {
        if (successResult != null) {
            successResult.invoke(message);
        }
    }


    private void callFailureResult(long code) {
        if (failureResult != null) {
            failureResult.invoke(code);
        }
    }

    private void callDoingResult(String message) {
        if (doingResult != null) {
            doingResult.invoke(message);
        }
    }

    /**
     * 处理分时投放选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; a cancelled picker, a reply to another request or a
        // missing intent leaves the stored callback uninvoked.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SCHEDULE && data != null) {
            // The picker returns its selection under the same data key, as a list of its own
            // ScheduleType; the cast is unchecked.
            List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> selectedSchedules =
                    (List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType>) data
                    .getSerializableExtra("data");
            callSuccessResult(transScheduleListToTime(selectedSchedules));
        }
    }

    /**
     * Maps picker entries to ScheduleTypeTime, copying startHour into startTime and endHour into
     * endTime unchanged. For example, weekDay 2, startHour 9 and endHour 18 becomes {2, 9, 18}. A
     * null list gives an empty list.
     */
    private List<ScheduleTypeTime> transScheduleListToTime(
            List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> list) {
        List<ScheduleTypeTime> retList = new ArrayList<>();
        if (list != null && list.size() >= 0) {
            for (int i = 0; i < list.size(); ++i) {
                com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType item = list.get(i);
                ScheduleTypeTime time = new ScheduleTypeTime();
                time.weekDay = item.weekDay;
                time.startTime = item.startHour;
                time.endTime = item.endHour;
                retList.add(time);
            }
        }
        return retList;
    }

    /**
     * Inverse of transScheduleListToTime: getStartTime and getEndTime go into startHour and
     * endHour. A null input gives an empty list, and the picker is still started.
     */
    private List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType>
    transWScheduleListToFScheduleList(List<ScheduleType> weexList) {
        List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> retList = new
                ArrayList<>();
        if (weexList != null && weexList.size() >= 0) {
            for (int i = 0; i < weexList.size(); ++i) {
                ScheduleType item = weexList.get(i);
                com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType type = new
                        com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType();
                type.weekDay = item.getWeekDay();
                type.startHour = item.getStartTime();
                type.endHour = item.getEndTime();
                retList.add(type);
            }
        }
        return retList;
    }

}
