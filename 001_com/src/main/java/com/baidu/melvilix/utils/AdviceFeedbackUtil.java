/*
 * Prepares feedback messages for display by inserting date-marker messages, and reads a stored
 * device token. insertDateType changes the given list in place, and getDeviceToken reads an
 * AES-encrypted value from a SharedPreferences file whose name and key are both MD5 digests.
 */
package com.baidu.melvilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.wolf.sdk.feedback.Message;

import java.util.List;

public class AdviceFeedbackUtil {

    /**
     * Type value that marks an inserted date message rather than real feedback.
     */
    public static final int TYPE_DATE = Integer.MAX_VALUE;

    public static final String ADVICE_FEEDBACK_FILE_NAME = "ADVICE_FEEDBACK_REPLY";
    private static final long ONE_MINUTE = 60 * 1000;
    private static final String TAG = "AdviceFeedbackUtil";

    /**
     * The first message is left alone and a marker goes before the second; after that a marker
     * stamped with the later time goes between neighbouring real messages more than a minute
     * apart. Example with times 0 s, 10 s and 130 s: the list becomes m0, D, m10, D, m130. The
     * loop bound is re-read each pass, so an inserted marker becomes the next current element and
     * is skipped.
     */
    public static void insertDateType(List<Message> feedbackList) {
        if (feedbackList == null) {
            return;
        }
        if (feedbackList.size() >= 2) {
            Message dateTypeAdvice = new Message();
            dateTypeAdvice.type = TYPE_DATE;
            dateTypeAdvice.createTime = feedbackList.get(1).createTime;

            feedbackList.add(1, dateTypeAdvice);
        }
        for (int i = 2; i < feedbackList.size() - 1; i++) {
            Message currentAdviceFeedback = feedbackList.get(i);
            Message nextAdviceFeedback = feedbackList.get(i + 1);
            if (currentAdviceFeedback == null || nextAdviceFeedback == null) {
                continue;
            }
            if (currentAdviceFeedback.type == TYPE_DATE) {
                continue;
            }
            if (nextAdviceFeedback.type != TYPE_DATE) {
                long currentCreateTime = currentAdviceFeedback.createTime;
                long nextCreateTime = nextAdviceFeedback.createTime;
                // The gap is compared with 60 * 1000, so createTime values are treated as
                // milliseconds; a negative gap adds no marker.
                if (nextCreateTime - currentCreateTime > ONE_MINUTE) {

                    Message dateTypeAdvice = new Message();
                    dateTypeAdvice.type = TYPE_DATE;
                    dateTypeAdvice.createTime = nextCreateTime;
                    feedbackList.add(i + 1, dateTypeAdvice);
                }
            }

        }
    }

    public static String getDeviceToken(Context context) {
        String deviceToken;
        String deviceTokenKey = MD5Util.getMD5("deviceToken");
        SharedPreferences pref = context.getSharedPreferences(deviceTokenKey, Context.MODE_PRIVATE);
        String deviceTokenKeyEncrypt = MD5Util.getMD5(deviceTokenKey);
        deviceToken = pref.getString(deviceTokenKeyEncrypt, "");
        // A missing or empty stored value, or a failed decryption, yields null; the digest of the
        // key name also serves as the AES key.
        if ("".equals(deviceToken) || deviceToken == null) {
            deviceToken = null;
        } else {
            try {
                deviceToken = AESUtil.decrypt(deviceTokenKeyEncrypt, deviceToken);
            } catch (Exception e) {
                // 解密失败时返回null
                LogUtil.E(TAG, "get deviceToken error=" + e);
                e.printStackTrace();
                deviceToken = null;
            }
        }
        // Only whether a token was found is logged, not the token.
        LogUtil.E(TAG, "get deviceToken======" + (deviceToken != null));
        return deviceToken;
    }

}
