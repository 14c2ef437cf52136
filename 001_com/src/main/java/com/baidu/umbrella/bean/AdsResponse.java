/*
 * Wrapper for a list of ad entries, each with an id, a main and sub title, an image, an ad type, a
 * homepage and display controls.
 */
package com.baidu.umbrella.bean;

import java.util.List;

public class AdsResponse {

    private List<AdInfo> ads;

    public List<AdInfo> getAds() {
        return ads;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    public static class AdInfo {
        /**
         * Values expected in adType; nothing here checks that the field holds one of them.
         */
        public static final int AD_TYPE_NATIVE_APP = 1;
        public static final int AD_TYPE_WEB_APP = 2;
        public static final int AD_TYPE_WEB_LINK = 3;
        public static final int AD_TYPE_NO_OPERATE = 4;
        public static final int AD_TYPE_WEB_INTER_LINK = 5;

        public AdInfo() {
        }

        public long id;
        public AdTitle adTitle;
        public String img;
        public int adType;
        public String homepage;
        public String requireVersion;
        public int showControlType;
        public long lastTime;
    }

    public static class AdTitle {
        public String mainTitle;
        public String subTitle;
    }
}
