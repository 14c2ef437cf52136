/*
 * Request spec that submits an edited feed creative for one advice. It carries the creative's ID,
 * name, type and style, the adviceId, and a nested FeedIdeaMaterial with text, images, links,
 * tracking URLs and video fields. requestPath names the service path and responseClass selects how
 * the reply is parsed.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimpleBean;
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

import app.net.RequestSpec;

import java.util.List;
import java.util.Map;

/**
 * 修改创意接口
 */
public class ValnoLiaModifyCreativeRequest extends BaseSimpleRequestBean implements RequestSpec {

    //创意ID
    public long creativeFeedId;

    //创意名称
    public String creativeFeedName;

    //创意类型
    public int creativeType;

    //创意样式
    public int creativeMaterialStyle;

    //创意素材
    public FeedIdeaMaterial feedIdeaMaterial;

    //优化建议id
    public int adviceId;

    @Override
    public String requestPath() {
        return "FeedIdeaService/modIdeaForOpt";
    }

    @Override
    public Class<?> responseClass() {
        // The reply is parsed into a generic Map rather than a typed bean, so its fields are read
        // by key.
        return Map.class;
    }

    //创意素材
    public static class FeedIdeaMaterial extends BaseSimpleBean {
        //创意名称
        public String ideaName;
        //图片
        public List<Map<String ,String>> pictures;
        //自定义元素
        public Map<String, List<String>> elements;
        //标题
        public String title;
        //描述
        public String subtitle;
        //品牌名称
        public String brand;
        //跳转链接
        public String url;
        //是否使用桥接页地址
        public boolean isSmartUrl;
        //落地页ulk
        public String ulkUrl;
        //落地页scheme
        public String ulkScheme;
        //移动落地页
        public String naUrl;
        //监控URL
        public String monitorUrl;
        //曝光跟踪链接
        public String exposureUrl;
        //视频网址
        public String videoUrl;
        //视频id
        public long videoid;
        //封面图
        public String poster;
        //用户head portrait
        public String userPortrait;
    }

}
