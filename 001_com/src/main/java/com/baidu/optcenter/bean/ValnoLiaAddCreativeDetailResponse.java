/*
 * Detail response for adding creatives. Rows hold creative content and ids, and each row can
 * derive a FeedIdeaMaterial from its own text fields. getList exposes only the first data entry's
 * rows.
 */
package com.baidu.optcenter.bean;

import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;
import java.util.Map;

public class ValnoLiaAddCreativeDetailResponse extends ValnoLiaDetailBaseResponse {

    public static class AdviceInfo extends BaseSimpleBean {
        public long adgroupFeedId;
        public String adgroupFeedName;
        public int status;
        public int bsType;
        public String material;
        public String template;
        public String brand;
        public Map<String, List<String>> elements;
        public String url;
        public int materialStyle;
        public String title;
        public String subtitle;
        public List<Map<String, String>> pictures;
        /**
         * Private and built on demand; read it through feedIdeaMaterial().
         */
        private FeedIdeaMaterial feedIdeaMaterial;
        public int[] ftypes;
        public long campaignFeedId;
        public String campaignFeedName;
        public String creativeFeedName;
        public long predictClick;
        public long predictConversion;
        public String userPortrait;
        public long adviceCreativeFeedId;
        public long originalAdgroupFeedId;
        public long originalCreativeFeedId;
        public int creativeType;
        public int bidType;
        public String paIdeaJson;
        public int materialStyleWeb;

        /**
         * Builds the material on the first call and caches it, so later edits to title, url and
         * the other source fields do not show up in it.
         */
        public FeedIdeaMaterial feedIdeaMaterial() {
            if (feedIdeaMaterial == null) {
                createIdeaMaterial();
            }
            return feedIdeaMaterial;
        }

        /**
         * Copies the row's text fields and sets a fixed video id and empty strings for video,
         * monitor, poster and scheme. pictures and elements are assigned by reference, so changes
         * to either list or map show in both objects.
         */
        private void createIdeaMaterial() {
            FeedIdeaMaterial material = new FeedIdeaMaterial();
            material.videoid = 110368770;
            material.title = title;
            material.subtitle = subtitle;
            material.brand = brand;
            material.userPortrait = userPortrait;
            material.ideaName = creativeFeedName;
            material.videoUrl = "";
            material.url = url;
            material.monitorUrl = "";
            material.poster = "";
            material.ulkScheme = "";
            material.pictures = pictures;
            material.elements = elements;
            feedIdeaMaterial = material;
        }
    }

    public static class Data extends ValnoLiaDetailBaseResponse.Data {
        public List<AdviceInfo> materialList;
    }

    public List<Data> data;

    @Override
    public List<AdviceInfo> getList() {
        // Null unless data is non-empty and its first entry exists with at least one material.
        if (!EmptyUtils.isEmpty(data) && data.get(0) != null && !EmptyUtils.isEmpty(data.get(0).materialList)) {
            return data.get(0).materialList;
        }
        return null;
    }

    @Override
    public List getData() {
        return data;
    }

}
