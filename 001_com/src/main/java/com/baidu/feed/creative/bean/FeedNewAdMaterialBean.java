/*
 * Describes one programmatic creative's material as public fields, with a nested Elements block
 * that groups title, picture and video lists by creative type. Two checks report whether Elements
 * holds any titles or any media. Static helpers convert between whitespace-separated text lines
 * and nested word lists. toString and valueOf turn a bean into JSON and back through JacksonUtil,
 * and yield null on any exception.
 */
package com.baidu.feed.creative.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.util.ArrayUtil;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编程创意物料信息
 */
public class FeedNewAdMaterialBean implements INonProguard, Serializable {

    /**
     * 描述
     */
    public String subtitle;

    public String brand;

    /**
     * 下载地址
     */
    public String downloadUrl;

    /**
     * naurl（原生落地页）
     */
    public String naUrl;

    /**
     * pcurl  即PC端落地页url
     */
    public String pcUrl;

    /**
     * 图片/小图
     */
    public List<Image> pictures;

    public String horizontalCover;

    /**
     * Boxed Integer rather than int, so pictureWidth and pictureHeight stay null instead of 0 when
     * no value is set.
     */
    public Integer pictureWidth;

    public Integer pictureHeight;

    public long videoid;

    public String video_url;

    public String title;

    public String poster;

    public String userPortrait;

    /**
     * 对应接口请求 单图 大图 三小图 横向视频 纵向视频
     */
    public Elements elements;

    public String url;

    public String exposureUrl;

    public String monitorUrl;

    /**
     * Each list holds plain strings for one creative type, and any list may be null; the two
     * emptiness checks below treat null and size 0 alike.
     */
    public static class Elements implements  INonProguard, Serializable {
        public List<String> titles;
        public List<String> singlePic;
        public List<String> largePic;
        public List<String> package3Pic;
        public List<String> horizontalVideos;
        public List<String> verticalVideos;
    }


    public static class Image implements INonProguard, Serializable {
        public String image;

        /**
         * The no-argument constructor lets reflection-based mappers such as Jackson create an
         * Image before filling its field.
         */
        public Image() {

        }

        public Image(String image) {
            this.image = image;
        }
    }


    /**
     * 检测编程创意中 创意信息， 是否包含标题列表
     *
     * @return true 空 false 非空
     */
    public boolean isTitlesEmpty() {
        // Returns false only when elements, its titles list and at least one title are all
        // present; any missing level counts as empty.
        if(elements != null && elements.titles != null && elements.titles.size() != 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 创意信息，是否包含 图片组和视频组
     *
     * @return true 空 false 非空
     */
    public boolean isProgrammaticIdeaImageAndVideoEmpty() {

        if (elements != null) {
            // True only when all five media lists are null or empty; titles are not considered, so
            // an Elements block holding only titles still reads as empty.
            if ((elements.singlePic == null || elements.singlePic.size() == 0) &&
                    (elements.largePic == null || elements.largePic.size() == 0) &&
                    (elements.package3Pic == null || elements.package3Pic.size() == 0) &&
                    (elements.horizontalVideos == null || elements.horizontalVideos.size() == 0) &&
                    (elements.verticalVideos == null || elements.verticalVideos.size() == 0)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 将每行文本拆分为非空片段列表，输入为空时返回 null
     */
    public static ArrayList<ArrayList<String>> array2Lists(String[] arrays) {
        // An empty input array gives null here, while lists2Array answers empty input with an
        // empty array.
        if (EmptyUtils.isEmpty(arrays)) return null;
        ArrayList<ArrayList<String>> lines = new ArrayList<ArrayList<String>>();
        for (String line : arrays) {
            if (EmptyUtils.isEmpty(line)) continue;
            // The pattern "\\s+" splits each line on runs of whitespace, so words stay whole.
            // For example, "ab c" becomes
            // [ab, c].
            String[] array = line.split("\\s+");
            if (EmptyUtils.isEmpty(array)) continue;
            ArrayList<String> subList = new ArrayList<String>();
            for (String s : array) {
                // Skips the empty leading piece that split produces when a line starts with
                // whitespace, so " ab c" still yields [ab, c].
                if (EmptyUtils.isEmpty(s)) continue;
                subList.add(s);
            }
            lines.add(subList);
        }
        return lines;
    }

    /**
     * 将每个列表以空格连接为一行文本
     */
    public static String[] lists2Array(ArrayList<ArrayList<String>> lines) {
        // Empty sublists are dropped rather than kept as blank lines, so [[ab, c], [], [d]] gives
        // ["ab c", "d"].
        if (EmptyUtils.isEmpty(lines)) {
            return new String[0];
        }
        ArrayList<String> arrays = new ArrayList<String>();
        for (ArrayList<String> subList : lines) {
            if (EmptyUtils.isEmpty(subList)) {
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : subList) {
                if (EmptyUtils.isEmpty(word)) {
                    continue;
                }
                line.append(word).append(" ");
            }
            // trim removes the space appended after the last word; together with array2Lists, this
            // turns "ab   c" into "ab c".
            arrays.add(line.toString().trim());
        }
        return ArrayUtil.asArray(arrays);
    }

    public static String toString(FeedNewAdMaterialBean bean) {
        String result = null;
        if (bean != null) {
            try {
                // Any serialization exception is discarded, so a null result means either a null
                // bean or a failed conversion.
                result = JacksonUtil.obj2Str(bean);
            } catch (Exception e) {
            }
        }
        return result;
    }


    public static FeedNewAdMaterialBean valueOf(String string) {
        FeedNewAdMaterialBean bean = null;

        try {
            // A string that cannot be parsed yields null rather than an exception, so callers must
            // null-check the result.
            bean = JacksonUtil.str2Obj(string, FeedNewAdMaterialBean.class);
        } catch (Exception e) {
        }
        return bean;
    }
}
