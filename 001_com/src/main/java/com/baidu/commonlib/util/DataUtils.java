/*
 * Reads a channel id that is stored encrypted in SharedPreferences and decrypts it, with a wrapper
 * that turns any exception into an empty string.
 */
package com.baidu.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.wolf.push.AESUtil;
import com.baidu.wolf.push.MD5Util;

public class DataUtils {

    /**
     * 返回渠道号
     */
    public static String getChannelId(Context context) {
        if (context == null) {
            return "";
        }
        String key = MD5Util.getMD5("channelId");
        SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        if (null == sp) {
            return null;
        }
        // The entry key is the MD5 of the preferences file name, and that same string is the AES
        // decryption key.
        String keyEncode = MD5Util.getMD5(key);
        String value = sp.getString(keyEncode, "");
        String res = null;
        // When no value is stored the result is null, and a failed decryption also leaves null.
        if ("".equals(value) || value == null) {
            return res;
        }
        try {
            res = AESUtil.decrypt(keyEncode, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;

    }

    public static String getChannelIdSafe(Context context) {
        String channelId;
        try {
            channelId = getChannelId(context);
        } catch (Exception e) {
            channelId = "";
        }
        return channelId;
    }

}
