/*
 * Decides whether the sales area should show a hint for new events or new coupons. It compares the
 * ids in the latest lists with the ids saved for the current account in shared preferences. Each
 * check also keeps its latest id list in a static field, and saveIdInfo writes those fields back.
 * The same ids therefore stop counting as new only after saveIdInfo is called. Ids are stored as
 * one underscore-joined string under the key prefix plus the ucid.
 */
package com.baidu.commonlib.salesarea.utils;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.onesite.bean.SaleEventsListData;

import java.util.ArrayList;
import java.util.List;

public class SaleEventsServiceUtils {
    private static final String SP_EVENT_KEY = "sp_account_event";
    private static final String SP_COUPON_KEY = "sp_account_coupon";
    private static final String SEPARATOR = "_";
    //record the id_list of coupons with new sales coupon
    private static List<Long> newsEventIdList;
    //为新鲜事id的list
    private static List<Long> newSaleIdList;

    /**
     * Returns an empty string when neither check finds new ids. It returns the event message when
     * new events are found, alone or with coupons, and the coupon message only when just coupons
     * are new.
     */
    public static String getSalesHint(Context context, SaleEventsListData saleEventsListData,
            List<CouponsListResponse.CouponItemBean> couponItemBeanList) {

        boolean hasNewSaleEvent = hasNewSaleEvent(saleEventsListData, context);
        int count = hasNewSaleEvent ? 1 : 0;
        count += hasNewCoupon(couponItemBeanList, context) ? 1 : 0;
        if (count == 0) {
            return "";
        } else if (count > 1 || hasNewSaleEvent) {
            return "有新活动可参加哦！";
        } else {
            return "有新优惠券待领取哦！";
        }
    }

    private static boolean hasNewSaleEvent(SaleEventsListData saleEventsListData, Context context) {
        if (saleEventsListData == null) {
            return false;
        }

        List<SaleEventsData> saleEventsDataList = saleEventsListData.getNews();
        // A null or empty news list returns before newSaleIdList is touched, so any earlier list
        // stays queued for saveIdInfo.
        if (saleEventsDataList != null && saleEventsDataList.size() > 0) {
            List<Long> newIdList = new ArrayList<>();
            for (int i = 0; i < saleEventsDataList.size(); i++) {
                SaleEventsData data = saleEventsDataList.get(i);
                // Only entries with status 1 and a non-null id count; if none qualifies, the empty
                // list still replaces newSaleIdList and judgeNewIdGenerated returns false.
                if (data != null && data.status != null && data.status == 1 && data.getId() != null) {
                    newIdList.add(data.getId());
                }
            }
            newSaleIdList = newIdList;
            List<Long> oldIdList = getIds(context, SP_EVENT_KEY);
            return judgeNewIdGenerated(oldIdList, newIdList, SP_EVENT_KEY, context);
        }

        return false;
    }

    private static boolean hasNewCoupon(List<CouponsListResponse.CouponItemBean> couponsListData, Context context) {
        if (couponsListData != null && couponsListData.size() != 0) {
            List<Long> newIdList = new ArrayList<>();
            for (int i = 0; i < couponsListData.size(); i++) {
                if (couponsListData.get(i) != null) {
                    // Only coupons whose couponKind is 0 are tracked.
                    if (couponsListData.get(i).couponKind.intValue() == 0) {
                        newIdList.add(couponsListData.get(i).id);
                    }

                }
            }
            newsEventIdList = newIdList;
            List<Long> oldIdList = getIds(context, SP_COUPON_KEY);
            return judgeNewIdGenerated(oldIdList, newIdList, SP_COUPON_KEY, context);
        }
        return false;
    }

    // 判断新一轮返回的id列表是否与之前保存的id列表不同
    private static boolean judgeNewIdGenerated(List<Long> oldIdList, List<Long> newIdList, String keyId, Context context) {
        if (newIdList == null || newIdList.size() == 0) {
            return false;
        }
        // Compares as sets: old [1,2] and new [2,1] match and give false, while new [1,2,3] gives
        // true; an empty saved list with any new id also gives true.
        if (oldIdList != null && oldIdList.size() > 0 && oldIdList.containsAll(newIdList) && newIdList.containsAll(oldIdList)) {
            return false;
        }
        return true;
    }

    private static void saveId(List<Long> idList, String keyId, Context context) {
        if (idList == null || idList.size() == 0) {
            // An empty or null list clears the saved ids by storing an empty string.
            Utils.saveSharedPreferencesValue(context, keyId + Utils.getUcid(context), "");
        } else {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < idList.size(); i++) {
                if (idList.get(i) != null) {
                    // Null entries are skipped; for [3,7] the stored value is 3_7.
                    value.append(idList.get(i));
                    if (i != idList.size() - 1) {
                        value.append(SEPARATOR);
                    }
                }
            }
            Utils.saveSharedPreferencesValue(context, keyId + Utils.getUcid(context), value.toString());
        }
    }

    private static List<Long> getIds(Context context, String keyId) {
        String oldIdListString = Utils.getSharedPreferencesValue(context, keyId + Utils.getUcid(context));
        List<Long> oldIdList = new ArrayList<>();
        try {
            // An empty or unparsable stored value throws inside the loop; the exception is caught
            // and the ids parsed before it are returned.
            String[] storeArr = oldIdListString.split(SEPARATOR);
            for (String s : storeArr) {
                oldIdList.add(Long.parseLong(s));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldIdList;
    }

    public static void saveIdInfo(Context context) {
        // newsEventIdList holds the coupon ids, so it is saved under the coupon key.
        saveId(newsEventIdList, SP_COUPON_KEY, context);
        saveId(newSaleIdList, SP_EVENT_KEY, context);
    }
}
