/*
 * Holds a creative's id, name, a material String, an allowed flag, a trade name and a KpiMap whose
 * metrics are all strings. MaterialStr is a separate nested type with brand, image list, poster,
 * title, video url, url and video id; nothing here turns the materialStr String into it.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class MaterialContentBean implements INonProguard {
    public long    creativeId;
    public String  creativeName;
    public String  materialStr;
    public boolean allowed;
    public String  tradeName;
    public KpiMap  kpiMap;
    public static class KpiMap implements INonProguard {
        public String ctr;
        public String cost;
        public String impression;
        public String click;
    }

    public static class MaterialStr implements INonProguard {
        public String         brand;
        public List<Image>    pictures;
        public String         poster;
        public String         title;
        public String         video_url;
        public String         url;
        public long           videoid;
    }

    public static class Image implements INonProguard {
        public String image;
    }

}
