/*
 * Holds a card's title, content, image urls, type numbers and flags, and builds a log string from
 * four of them.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreativeBetterBean implements INonProguard {
    public long    time;
    public String  title;
    public int     messageType;
    public String  content;
    public List<String> imgUrls;
    public boolean isAllowed;
    public int caseType;
    public boolean isShow;

    /**
     * E.g. messageType 5, caseType 2, title "T" and content "C" give
     * {"cardContent":"[5][2][T][C]"}; null fields print as "null". If the JSON step throws, the
     * bracketed text alone is returned.
     */
    public String getFXLogStr(){
        String fordersStr = "["+messageType+"]["+caseType+"]["+title+"]["+content+"]";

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
