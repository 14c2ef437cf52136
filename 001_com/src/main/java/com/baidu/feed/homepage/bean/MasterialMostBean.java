/*
 * Holds a card's creative id, title, content, image urls, time and show flag, and builds a log
 * string from four of them.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterialMostBean implements INonProguard {

    public long    time;
    public long    creativeId;
    public String  title;
    public int     messageType;
    public String  content;
    public List<String> imgUrls;
    public boolean isShow;

    /**
     * E.g. messageType 3, title "T", creativeId 42 and content "C" give
     * {"cardContent":"[3][T][42][C]"}. If the JSON step throws, the bracketed text alone is
     * returned.
     */
    public String getFXLogStr(){
        String fordersStr = "["+messageType+"]["+title+"]["+creativeId+"]["+content+"]";

        try {
            JSONObject object = new JSONObject();
            object.put("cardContent", fordersStr);

            fordersStr = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return fordersStr;
    }
}
