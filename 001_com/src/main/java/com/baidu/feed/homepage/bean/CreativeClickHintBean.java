/*
 * Holds show and click counts for a current and a previous period plus a time span. Builds a log
 * string from them and reads numbers out of the JSON remark.
 */
package com.baidu.feed.homepage.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;

import org.json.JSONException;
import org.json.JSONObject;

public class CreativeClickHintBean implements INonProguard{

    public long showNum;
    public long clickNum;
    public long lastShowNum;
    public long lastClickNum;
    public long startTime;
    public long endTime;
    public int messageType;
    public String remark;

    /**
     * Joins type, clicks, shows, previous clicks, previous shows, start and end into bracketed
     * text wrapped as {"cardContent": ...}. On JSONException the bare text is returned.
     */
    public String getFXLogStr(){
        String fordersStr =  "["+messageType+"]["+clickNum+"]["+showNum+"]["+lastClickNum+"]["+lastShowNum+"]["+startTime+"]["+endTime+"]";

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
     * Returns 0 when remark or key is empty, remark is not valid JSON, or the key is missing or
     * not a number. A stored zero therefore looks the same as a failure.
     */
    public long getRemark(String key) {
        if(TextUtils.isEmpty(remark) || TextUtils.isEmpty(key))
            return 0;
        try {
            JSONObject jo = new JSONObject(remark);
            return jo.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
