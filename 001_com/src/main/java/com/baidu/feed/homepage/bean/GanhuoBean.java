/*
 * Holds a content card's title, content, web url, product type and read count. Builds a log string
 * and reads strings out of the JSON remark.
 */
package com.baidu.feed.homepage.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;

import org.json.JSONException;
import org.json.JSONObject;

public class GanhuoBean implements INonProguard {

    public static final String RANDOMTYPE = "count";
    public static final String PRODUCTTYPE = "tag";
    public String content;
    public String productType;
    public String readCount;
    public int messageType;
    public String title;
    public String webUrl;
    public long time;
    public String remark;

    /**
     * E.g. messageType 2, productType "a", webUrl "u", title "t" and content "c" give
     * {"cardContent":"[2][a][u][t][c]"}. On JSONException the bracketed text alone is returned.
     */
    public String getFXLogStr(){
        String fordersStr = "["+messageType+"]["+productType+"]["+webUrl+"]["+title+"]["+content+"]";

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
     * Returns "" for an empty remark or key, invalid JSON, or a missing key. Values that are not
     * strings come back as their text form.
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
