/*
 * Tracks, in two static flags, whether the current user has new coupon or event counts since the
 * last check. The response-taking hasNewCount compares the first entry's server counts with the
 * counts last saved in shared preferences under per-user keys and sets both flags. It then saves
 * the server counts, so the next identical response reads as not new. The boolean-only overload
 * just reads the flags, and the setters let callers override them between checks.
 */
package com.baidu.salesarea.utils;

import android.content.Context;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.GetCountTabResponse;

public class SalesServicesUtils {
    public static void setHasNewCountEvent(boolean hasNewCountEvent) {
        SalesServicesUtils.hasNewCountEvent = hasNewCountEvent;
    }

    public static void setHasNewCountCoupon(boolean hasNewCountCoupon) {
        SalesServicesUtils.hasNewCountCoupon = hasNewCountCoupon;
    }

    private static boolean hasNewCountEvent = false;
    private static boolean hasNewCountCoupon = false;
    private static final String KEY_EVENT = "event";
    private static final String KEY_COUPON = "coupon";

    /**
     * With no usable data or a negative user id, the flags are left untouched and their previous
     * state is returned.
     */
    public static boolean hasNewCount(GetCountTabResponse response, boolean onlyCoupon) {
        final String SHARE_PRE_NAME = "salesServiceCount";
        Context context = UmbrellaApplication.getInstance();
        long userid = Utils.getUcid(context);
        if (response != null && response.data != null && !response.data.isEmpty() && userid >= 0) {
            GetCountTabResponse.GetCountTabData data = response.data.get(0);
            int activityCount = 0;
            int couponCount = 0;
            String activityStr = Utils.getSharedPreferencesValue(context, SHARE_PRE_NAME, KEY_EVENT + userid);
            String couponStr = Utils.getSharedPreferencesValue(context, SHARE_PRE_NAME, KEY_COUPON + userid);
            // Both parses share one try, so if the event value fails to parse, the coupon parse is
            // skipped and both comparisons run against 0.
            try {
                activityCount = Integer.parseInt(activityStr);
                couponCount = Integer.parseInt(couponStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This comparison must run before saveCount overwrites the stored values. For example,
            // a saved coupon count of 3 and a server count of 5 gives true, and a later server
            // count of 3 gives false.
            if (data.couponNewCnt > couponCount) {
                hasNewCountCoupon = true;
            } else {
                hasNewCountCoupon = false;
            }
            if (data.activityNewCnt > activityCount) {
                hasNewCountEvent = true;
            } else {
                hasNewCountEvent = false;
            }
            //把现在的数量存起来
            saveCount(response);
            return hasNewCount(onlyCoupon);
        }
        return hasNewCount(onlyCoupon);
    }

    /**
     * Coupon news always counts, but event news counts only when onlyCoupon is false, so coupon
     * false, event true and onlyCoupon true yields false.
     */
    public static boolean hasNewCount(boolean onlyCoupon) {
        return hasNewCountCoupon || (!onlyCoupon && hasNewCountEvent);
    }

    private static void saveCount(GetCountTabResponse response) {
        final String SHARE_PRE_NAME = "salesServiceCount";
        Context context = UmbrellaApplication.getInstance();
        long userid = Utils.getUcid(context);
        if (response != null && response.data != null && !response.data.isEmpty() && userid >= 0) {
            GetCountTabResponse.GetCountTabData data = response.data.get(0);
            //存起来
            Utils.saveSharedPreferencesValue(context, SHARE_PRE_NAME, KEY_EVENT + userid,
                    String.valueOf(data.activityNewCnt));
            Utils.saveSharedPreferencesValue(context, SHARE_PRE_NAME, KEY_COUPON + userid,
                    String.valueOf(data.couponNewCnt));
        }
    }
}
