/*
 * Holds a video card's play count, poster url, product type, title and web url. Builds a log
 * string and reads strings out of the JSON remark.
 */
package com.baidu.feed.homepage.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;

import org.json.JSONException;
import org.json.JSONObject;

public class JinshuVideo implements INonProguard {
    public static final String RANDOMTYPE = "count";
    public static final String PRODUCTTYPE = "tag";
    public String playCount;
    public String posterUrl;
    public String productType;
    public String title;
    public String webUrl;
    public int    messageType;
    public String remark;

    /**
     * Brackets messageType, productType, webUrl, title and posterUrl, so the poster url, not a
     * text body, is the last part. Null fields print as "null", and on JSONException the bracketed
     * text alone is returned.
     */
    public String getFXLogStr(){
        String fordersStr = "["+messageType+"]["+productType+"]["+webUrl+"]["+title+"]["+posterUrl+"]";

        try {
            JSONObject object = new JSONObject();
            object.put("cardContent", fordersStr);

            fordersStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fordersStr;
    }

    /**
     * Returns "" on an empty remark or key, unparsable JSON, or a missing key. Non-string values
     * are coerced to their text form.
     */
    public String getRemark(String key) {
        if(TextUtils.isEmpty(remark) || TextUtils.isEmpty(key))
            return "";
        try {
            JSONObject jo = new JSONObject(remark);
            return jo.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
