/*
 * Tracks whether the service-center tab counts have grown since the account last saw them.
 * hasNewCount with a response compares the first entry's coupon and activity counts with the
 * values saved per ucid in the salesServiceCount preferences and sets two static flags. It saves
 * the new counts at once, so a repeat call with the same response finds nothing new. The flags
 * persist between calls and are read through hasNewCount(boolean) or reset through the setters.
 */
package com.baidu.commonlib.salesarea.utils;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.salesarea.bean.GetCountTabResponse;

/**
 * 商业服务数量计算工具类
 */
public class SalesServicesUtils {
    private static boolean hasNewCountCoupon;
    private static boolean hasNewCountEvent;
    private static final String KEY_EVENT = "event";
    private static final String KEY_COUPON = "coupon";

    public static boolean hasNewCount(GetCountTabResponse getCountTabResponse, boolean compareEvent) {
        Context context = DataManager.getInstance().getContext();
        long uid = Utils.getUcid(context);
        if (getCountTabResponse != null && getCountTabResponse.data != null && !getCountTabResponse.data.isEmpty()
            && uid >= 0) {
            String eventCount = Utils.getSharedPreferencesValue(context, "salesServiceCount", KEY_EVENT + uid);
            String couponCount = Utils.getSharedPreferencesValue(context, "salesServiceCount", KEY_COUPON + uid);
            // If parsing fails, for example when nothing is saved yet, the counts stay 0; a
            // failure on the event value also leaves the coupon value unparsed at 0.
            int eventCountInt = 0;
            int couponCountInt = 0;
            try {
                eventCountInt = Integer.parseInt(eventCount);
                couponCountInt = Integer.parseInt(couponCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            GetCountTabResponse.GetCountTabData data = getCountTabResponse.data.get(0);
            // Only strictly greater counts are new: saved 2 and couponNewCnt 3 set the coupon
            // flag, while saved 3 and 3 clear it.
            if (data.couponNewCnt > couponCountInt) {
                hasNewCountCoupon = true;
            } else {
                hasNewCountCoupon = false;
            }
            if (data.activityNewCnt > eventCountInt) {
                hasNewCountEvent = true;
            } else {
                hasNewCountEvent = false;
            }

            //看完要保存
            saveCount(getCountTabResponse);
            return hasNewCount(compareEvent);
        }
        // An invalid response or a negative ucid leaves the flags as they were and answers from
        // them.
        return hasNewCount(compareEvent);
    }

    private static void saveCount(GetCountTabResponse getCountTabResponse) {
        Context context = DataManager.getInstance().getContext();
        long uid = Utils.getUcid(context);
        if (getCountTabResponse != null && getCountTabResponse.data != null && !getCountTabResponse.data.isEmpty()
            && uid >= 0) {
            GetCountTabResponse.GetCountTabData data = getCountTabResponse.data.get(0);
            Utils.saveSharedPreferencesValue(context, "salesServiceCount", KEY_EVENT + uid,
                String.valueOf(data.activityNewCnt));
            Utils.saveSharedPreferencesValue(context, "salesServiceCount", KEY_COUPON + uid,
                String.valueOf(data.couponNewCnt));
        }
    }

    public static boolean hasNewCount(boolean compareEvent) {
        if (hasNewCountCoupon) {
            return true;
        } else if (!compareEvent && hasNewCountEvent) {
            return true;
        }
        return false;
    }

    public static void setHasNewCountCoupon(boolean hasNewCountCoupon) {
        SalesServicesUtils.hasNewCountCoupon = hasNewCountCoupon;
    }

    public static void setHasNewCountEvent(boolean hasNewCountEvent) {
        SalesServicesUtils.hasNewCountEvent = hasNewCountEvent;
    }
}
