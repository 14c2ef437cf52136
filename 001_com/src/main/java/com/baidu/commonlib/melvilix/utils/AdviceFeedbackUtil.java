/*
 * Helpers for the feedback screen: reading a stored device token and inserting time-divider
 * entries into a message list. getDeviceToken reads a SharedPreferences value stored under
 * MD5-derived names and AES-decrypts it. insertDateType edits the caller's list in place and marks
 * each divider with type TYPE_DATE.
 */
package com.baidu.commonlib.melvilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.List;

public class AdviceFeedbackUtil {
    /**
     * 60000; insertDateType compares createTime gaps against this value, which is one minute in
     * milliseconds.
     */
    private static final long ONE_MINUTE = 1000 * 60;
    private static final String TAG = "AdviceFeedbackUtil";

    public static final String ADVICE_FEEDBACK_FILE_NAME = "ADVICE_FEEDBACK_REPLY";

    // 消息类型，插入事件
    public static final int TYPE_DATE = Integer.MAX_VALUE;

    /**
     * 获取wap登录返回的deviceToken
     */
    public static String getDeviceToken(Context context) {
        // Both the preferences file name and the entry key are MD5 digests, and the key digest is
        // also passed as the decryption key. Returns null when the entry is missing or decryption
        // throws; the log shows only whether a token was found.
        String title = MD5Util.getMD5("deviceToken");
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(title, Context.MODE_PRIVATE);
        String key = MD5Util.getMD5(title);
        String value = sharedPreferences.getString(key, "");
        String token = null;
        if (!"".equals(value) && value != null) {
            try {
                token = AESUtil.decrypt(key, value);
            } catch (Exception e) {
                LogUtil.E(TAG, "get deviceToken error=" + e);
                e.printStackTrace();
            }
        }
        LogUtil.E(TAG, "get deviceToken======" + (token == null ? "null" : "***"));
        return token;
    }

    /**
     * 相邻消息间隔超过1分钟时插入一个时间节点，用于反馈消息的时间段划分
     */
    public static void insertDateType(List<Message> messages) {
        if (messages == null) {
            return;
        }
        // The first gap always gets a divider, whatever its length, carrying the second message's
        // time; messages must therefore be a list that supports add.
        if (messages.size() >= 2) {
            Message timeNode = new Message();
            timeNode.type = Integer.MAX_VALUE;
            timeNode.createTime = messages.get(1).createTime;
            messages.add(1, timeNode);
        }
        // Starts at 2, the old second message. size() is re-read on each pass, and a divider just
        // inserted at i + 1 is skipped on the next pass by the TYPE_DATE check. Example with times
        // 0, 10 s and 2 min: the result is [m0, D, m1, D, m2].
        for (int i = 2; i < messages.size() - 1; i++) {
            Message m1 = messages.get(i);
            Message m2 = messages.get(i + 1);
            if (m1 != null && m2 != null && m1.type != TYPE_DATE && m2.type != TYPE_DATE) {
                long t1 = m1.createTime;
                long t2 = m2.createTime;

                if (t2 - t1 > ONE_MINUTE) {
                    Message timeNode = new Message();
                    timeNode.type = TYPE_DATE;
                    timeNode.createTime = m2.createTime;
                    messages.add(i + 1, timeNode);
                }
            }
        }
    }
}
