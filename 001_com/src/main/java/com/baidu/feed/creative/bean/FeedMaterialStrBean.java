/*
 * Gives a creative's material structured form: text fields, a single video link, a picture list,
 * and an elements map of rendered results keyed by name. The nested Elements and Image classes
 * give typed shapes for those parts. The only logic is the private ideaType with its getter and
 * setter, which starts at 0.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;
import java.util.Map;

public class FeedMaterialStrBean implements INonProguard {

    public String content;

    public String url;

    public String urlText;

    public String brand;

    public String subtitle;

    public String title;

    public String userPortrait;

    public String userName;

    public long videoid;

    /**
     * Held as a long, while the style fields in the other beans are int, so take care when
     * comparing them.
     */
    public long realMaterialStyle;//对应前端返回的style

    public String video_url;//单个视频链接，兼容原生创意

    public List<Image> pictures;//图片组，兼容原生创意

    /**
     * The values are List<Object>, so entries need casting or conversion when read. Elements holds
     * typed lists, but nothing here converts between it and this map.
     */
    public Map<String, List<Object>> elements; //三轮渲染结果
    /**
     * 判断是否是程序化创意
     */
    private int ideaType = 0; // 默认为自定义
    //**************客户端使用**************
    public String poster; //用于创意封面设置
    public String monitorUrl; //监测url，选填项
    public String activeVideoUrl; //活动视频视频链接



    //**************elements字段**************

    public static class Elements implements INonProguard {
        /**
         * Each media kind comes in two shapes: plain string lists such as verticalVideos, and
         * lists of string maps such as videoVertical.
         */
        public List<String> titles;
        public List<String> singlePic; //组图
        public List<String> largePic; //大图
        public List<String> package3Pic; //组合贴

        public List<String> verticalVideos; //竖屏视频列表
        public List<String> horizontalVideos; //横屏视频列表
        public List<Map<String, String>> videoVertical;
        public List<Map<String, String>> videoHorizontal;

        public List<Map<String, String>> activeElements; //动效物料，用于重绘
        public List<Map<String, String>> lensStretchImages; //动态图列表
        public List<Map<String, String>> colorRenderImages; //决定页面球，右点击更换
        public List<Map<String, String>> pictureLarge; //大图
        public List<Map<String, String>> pictureSingle; //单图
        public List<Map<String, String>> picture3Fixed; //3小图
        public List<Map<String, String>> wordAppearImages; //逐字动效图片
    }


    /**
     * Each picture pairs an image link with one description string.
     */
    public static class Image implements INonProguard {
        public String image; // 图像链接
        public String desc1;
    }

    /**
     * ideaType is private, and Jackson can still bind it through this getter and setIdeaType. It
     * starts at 0, the custom default.
     */
    public int getIdeaType() {
        return ideaType;
    }

    public void setIdeaType(int ideaType) {
        this.ideaType = ideaType;
    }
}
