/*
 * Stand-in for the Swan mini-app runtime's data of a Baijiahao account (vendor SDK, not served by any
 * registry), read from the "data" of the follow component's detail answer.
 */
package com.baidu.swan.apps.api.module.baijiahao;

import org.json.JSONObject;

public class BaijiahaoInfoData {
    public String name;
    public String avatar;
    public String vIcon;
    public String authIntroduction;
    public int followed;
    public String fansCount;
    public String likeCount;
    public int homePageType;
    public String homePageUrl;

    /** The account in data (the same fields for each kind of id, type); null when there is no data. */
    public static BaijiahaoInfoData parseFromJson(JSONObject data, int type) {
        if (data == null) {
            return null;
        }
        BaijiahaoInfoData info = new BaijiahaoInfoData();
        info.name = data.optString("name");
        info.avatar = data.optString("avatar");
        info.vIcon = data.optString("v_icon");
        info.authIntroduction = data.optString("auth_introduction");
        info.followed = data.optInt("followed");
        info.fansCount = data.optString("fans_count");
        info.likeCount = data.optString("like_count");
        info.homePageType = data.optInt("home_page_type");
        info.homePageUrl = data.optString("home_page_url");
        return info;
    }
}
