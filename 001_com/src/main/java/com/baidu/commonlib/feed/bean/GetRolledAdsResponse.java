/*
 * Holds the rolled ads list and builds log strings from it. Each ad's fields are joined as
 * bracketed slots and wrapped as the cardContent value of a JSON object.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRolledAdsResponse implements INonProguard {

    public List<Ads> ads;

    public String getFXLogStr() {
        StringBuffer logStr = new StringBuffer("");
        // Null ads in the list are skipped. Each kept ad adds three spaces and fourteen bracketed
        // slots, three of them always an empty "[]". For example, an ad with id 7 and adCode 3
        // starts "   [7][3]".
        if (null != ads && ads.size() > 0) {
            for (int i = 0; i < ads.size(); i++) {
                Ads ad = ads.get(i);
                if (null != ad) {
                    logStr.append("   ").append("[" + ad.id + "]" + "[" + ad.adCode + "]" + "[" + ad.adTitle + "]" + "["
                            + ad.adContent + "]" + "[" + ad.homepage + "]" + "[" + ad.adType + "]" + "["
                            + ad.showControlType + "]" + "[]" + "[" + ad.requireVersion + "]" + "[]" + "["
                            + ad.requireMaxVersion + "]" + "[]" + "[" + ad.adGroup + "]" + "[" + ad.lastTime + "]");
                }
            }
        } else {
            // A null or empty list returns "" with no JSON wrapper, but a list holding only null
            // ads still returns a JSON object whose cardContent is empty.
            return logStr.toString();
        }
        JSONObject jsonObject;
        // Starts as "", so a JSONException yields an empty string, unlike getFXLogAd, which falls
        // back to the raw text.
        String result = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("cardContent", logStr.toString());
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static class Ads implements INonProguard {

        public long id;
        public int adCode;
        public String adTitle;
        @SuppressWarnings(value = "MemberName")
        public String adContent;
        public String homepage;
        public int adType;
        public int showControlType;//0-不加实际点击逻辑，每次均展示，若超出临界值则不展示 1-加了实际点击逻辑 2-无论投不投放都展示，可以有P4P投放。
        @SuppressWarnings(value = "MemberName")
        public String requireVersion;//最低版本
        @SuppressWarnings(value = "MemberName")
        public String requireMaxVersion;//最高版本
        public String img;
        public int adGroup;
        public long lastTime;

        /**
         * 广告日志，包装为JSON，失败时返回原始串
         */
        public String getFXLogAd() {
            // Null strings print as "null" through concatenation; the slot order matches
            // getFXLogStr.
            String str = "[" + id + "]" + "[" + adCode + "]" + "[" + adTitle + "]" + "[" + adContent + "]" + "[" + homepage +
                    "]" + "[" + adType + "]" + "[" + showControlType + "]" + "[]" + "[" + requireVersion + "]" + "[]" +
                    "[" + requireMaxVersion + "]" + "[]" + "[" + adGroup + "]" + "[" + lastTime + "]";
            JSONObject jsonObject;
            String result = str;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("cardContent", str);
                result = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

}
