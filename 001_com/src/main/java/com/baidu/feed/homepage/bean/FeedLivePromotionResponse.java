/*
 * Wraps the live promotion payload and turns its first entry's today totals into one FeedMsgBean
 * of type 701. That message's remark holds the current and previous click and show counts as JSON.
 * Only data.get(0) is read.
 */
package com.baidu.feed.homepage.bean;

import android.content.Context;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.feed.msg.bean.FeedMsgBean;

import app.display.DateDisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedLivePromotionResponse implements INonProguard {
    public static final String SHOW_KEY = "show_key";
    public static final String LASTSHOW_KEY = "lastshow_key";
    public static final String CLICK_KEY = "click_key";
    public static final String LASTCLICK_KEY = "lastclick_key";

    public List<FeedLivePromotionData> data;

    /**
     * Packs the four counts under the key constants above. The map is a HashMap, so key order in
     * the JSON text is not fixed.
     */
    private String generateJsonStr(long clicks, long lastClicks, long shows, long lastShows) {
        Map<String, Object> map = new HashMap();
        map.put(CLICK_KEY, clicks);
        map.put(LASTCLICK_KEY, lastClicks);
        map.put(SHOW_KEY, shows);
        map.put(LASTSHOW_KEY, lastShows);
        JSONObject jsonObject = new JSONObject(map);
        return jsonObject.toString();
    }

    /**
     * msgId is used as both id and createTimeValue and is compared with createTime as a
     * millisecond time. When they are more than a day apart, the previous counts become 0 and
     * createTime becomes the start of today. E.g. clks 12, shows 300, lastClick "5" and lastShow
     * "200" within a day give remark {click_key:12, lastclick_key:5, show_key:300,
     * lastshow_key:200}. Returns an empty list when there is no first entry, and no message when
     * today is null.
     */
    public List<FeedMsgBean> changeToFeedMsgBean(String lastClick, String lastShow, String createTime, long msgId) {

        List<FeedMsgBean> feddMsgList = new ArrayList<>();

        if (data == null || data.size() <= 0 || data.get(0) == null) {
            return feddMsgList;
        }

        FeedLivePromotionData last = data.get(0);
        FeedLivePromotionTodayData today = last.today;
        if (today != null) {
            Context context = DataManager.getInstance().getContext();

            FeedMsgBean feedMsgBean = new FeedMsgBean();
            feedMsgBean.id = msgId;
            feedMsgBean.userId = Utils.getUcid(context);
            feedMsgBean.messageType = 701;
            feedMsgBean.createTimeValue = msgId;
            long lastShowLong = 0;
            long lastClickLong = 0;
            boolean isWithInOneDay = DateDisplayUtils.isWithinOneDay(DateDisplayUtils.parseTimeMillis(createTime, "yyyy-MM-dd HH:mm:ss"), feedMsgBean.createTimeValue);
            if (!isWithInOneDay) {
                lastClick = lastShow = "0";
                createTime = DateUtil.formatWithPattern(new Date(DateDisplayUtils.getTodayStartMillis()), "yyyy-MM-dd HH:mm:ss");
            }
            feedMsgBean.createTime = createTime;
            try {
                // A null or non-numeric string stops parsing here. A value parsed before the
                // failure is kept, and the other stays 0.
                lastClickLong = Long.valueOf(lastClick);
                lastShowLong = Long.valueOf(lastShow);
            } catch (Exception e) {
                e.printStackTrace();
            }

            feedMsgBean.remark = generateJsonStr(today.clks, lastClickLong, today.shows, lastShowLong);
            feddMsgList.add(feedMsgBean);
        }

        return feddMsgList;
    }

}
