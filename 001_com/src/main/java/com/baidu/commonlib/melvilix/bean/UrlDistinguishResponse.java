/*
 * Holds the result of a url check as a list of Data entries, each with an ad block, a bizmt block
 * of string maps, and platform and target strings. getMTID walks every entry and merges the bizmt
 * maps into one map, translating stat keys through the static statTransform table. getProductName,
 * getProductNumber and isBizmtEmpty read only the first entry's bizmt: the first joins its
 * non-empty values, the second counts its entries, and the third is true exactly when that count
 * is 0.
 */
package com.baidu.commonlib.melvilix.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class UrlDistinguishResponse implements Serializable {

    /**
     * data : [{"ad":{"css":"xxxxxxxxxxx","html":"xxxxxxxxxxxxxxxxxxx"},"bizmt":{"stat":{"singlepicstat":"2500","knowledgestat":"1200"}},"platform":"设备类型","target":"生效范围"}]
     */

    public ArrayList<Data> data;
    /**
     * Fixes the serialized form; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -1477595639128219171L;

    /**
     * Separator between joined values; its length is what gets cut off the end, so trimming
     * follows any change to it.
     */
    public static final String UNION_SEGMENT = "、";

    /**
     * Maps the four recognised stat keys to fixed code strings; it is filled once in the static
     * block and never modified afterwards.
     */
    private static Map<String, String> statTransform = new HashMap<String, String>();
    static {
        //图片：singlepicstat ，用户通：dynamicideahotredirectstat，知道：knowledgestat,图文：pictextstat
        statTransform.put("dynamicideahotredirectstat", "2046");
        statTransform.put("knowledgestat", "3157");
        statTransform.put("singlepicstat", "2062");
        statTransform.put("pictextstat", "3122");
    }

    /**
     * The six maps, any of which may be null, are read by each method below in the order stat,
     * creative_IDEA, ip_MATERIAL, aa, shantou, xunke.
     */
    public static class Bizmt implements Serializable {
        /**
         * stat : {"singlepicstat":"2500","knowledgestat":"1200","dynamicideahotredirectstat":"1000"}
         */

        private static final long serialVersionUID = 5999221106804998127L;
        public HashMap<String, String> creative_IDEA;
        public HashMap<String, String> ip_MATERIAL;
        public HashMap<String, String> aa;
        public HashMap<String, String> xunke;
        public HashMap<String, String> shantou;
        public HashMap<String, String> stat;
    }

    public static class Ad implements Serializable {
        /**
         * css : xxxxxxxxxxx
         * html : xxxxxxxxxxxxxxxxxxx
         */

        private static final long serialVersionUID = -8757223700949585163L;
        public String css;
        public String html;
    }

    public static class Data implements Serializable {
        /**
         * ad : {"css":"xxxxxxxxxxx","html":"xxxxxxxxxxxxxxxxxxx"}
         * bizmt : {"stat":{"singlepicstat":"2500","knowledgestat":"1200"}}
         * platform : 设备类型
         * target : 生效范围
         */
        private static final long serialVersionUID = -6881255220515147641L;
        public Ad ad;
        public Bizmt bizmt;
        public String platform;
        public String target;
        public boolean containSearchMT;
        public Boolean containBizNotSupportMT;
    }

    /**
     * 获取以统计参数的key-value,其中key为mtid，value为方案id或者方案详情id
     *
     * @return
     */
    public Map<String, String> getMTID() {
        Map<String, String> mtIdMap = new HashMap<String, String>();
        if (data != null) {
            // Unlike the other methods, this visits every entry, and a later entry overwrites
            // values of earlier ones that share a key.
            for (Data temp : data) {

                if (temp == null || temp.bizmt == null) {
                    continue;
                }

                Bizmt bizmt = temp.bizmt;
                // Only stat keys found in statTransform survive, stored under their mapped code;
                // for example, stat {knowledgestat: 1200, other: 5} adds the knowledgestat code
                // mapped to 1200 and drops other.
                if (bizmt.stat != null
                        && bizmt.stat.size() > 0
                        && statTransform != null) {
                    Iterator<Entry<String, String>> iterator = bizmt.stat
                            .entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<String, String> entry = iterator.next();
                        if (statTransform.containsKey(entry.getKey())) {
                            mtIdMap.put(statTransform.get(entry.getKey()),
                                    entry.getValue());
                        }
                    }
                }

                // The remaining maps are copied key for key without translation, so for a shared
                // key the later map wins, with xunke last.
                if (bizmt.creative_IDEA != null && bizmt.creative_IDEA.size() > 0 ) {
                    mtIdMap.putAll(bizmt.creative_IDEA);
                }

                if (bizmt.ip_MATERIAL != null && bizmt.ip_MATERIAL.size() > 0) {
                    mtIdMap.putAll(bizmt.ip_MATERIAL);
                }

                if (bizmt.aa != null && bizmt.aa.size() > 0 ) {
                    mtIdMap.putAll(bizmt.aa);
                }

                if(bizmt.shantou != null && bizmt.shantou.size() > 0){
                    mtIdMap.putAll(bizmt.shantou);
                }

                if(bizmt.xunke != null && bizmt.xunke.size() > 0){
                    mtIdMap.putAll(bizmt.xunke);
                }

            }

        }

        return mtIdMap;
    }


    /**
     * 产品词名
     * @return
     */
    public String getProductName() {
        StringBuffer productName = new StringBuffer();
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).bizmt != null) {

            Bizmt bizmt = data.get(0).bizmt;
            // Each group is joined by the helper and followed by UNION_SEGMENT; a group with no
            // non-empty value adds nothing, so no empty slots appear.
            String statUnionName = getProductName(bizmt.stat);
            if (!TextUtils.isEmpty(statUnionName)) {
                productName.append(statUnionName);
                productName.append(UNION_SEGMENT);
            }

            String creativeIdeaUnionName = getProductName(bizmt.creative_IDEA);
            if (!TextUtils.isEmpty(creativeIdeaUnionName)) {
                productName.append(creativeIdeaUnionName);
                productName.append(UNION_SEGMENT);
            }

            String reativeFilm = getProductName(bizmt.ip_MATERIAL);
            if (!TextUtils.isEmpty(reativeFilm)) {
                productName.append(reativeFilm);
                productName.append(UNION_SEGMENT);
            }

            String channelUnionName = getProductName(bizmt.aa);
            if (!TextUtils.isEmpty(channelUnionName)) {
                productName.append(channelUnionName);
                productName.append(UNION_SEGMENT);
            }

            String shantouUnionName = getProductName(bizmt.shantou);
            if(!TextUtils.isEmpty(shantouUnionName)){
                productName.append(shantouUnionName);
                productName.append(UNION_SEGMENT);
            }

            String xunkeName = getProductName(bizmt.xunke);
            if(!TextUtils.isEmpty(xunkeName)){
                productName.append(xunkeName);
                productName.append(UNION_SEGMENT);
            }

        }
        // Strips the separator after the last group: stat values 2500 and 1200 plus aa value A
        // give 2500、1200、A, with order inside a map following HashMap iteration; with nothing to
        // join the result is an empty string, never null.
        if(productName.length()>0){
            return productName.substring(0, productName.length() - UNION_SEGMENT.length()).toString();
        }
        return "";
    }

    /**
     * Joins the non-empty values of one map with UNION_SEGMENT and never uses the keys; a null or
     * empty map yields an empty string.
     */
    private String getProductName(Map<String, String> nameUnionMap) {
        StringBuffer productName = new StringBuffer();
        if(nameUnionMap != null && nameUnionMap.size()>0){
            Iterator<Entry<String, String>> iterator = nameUnionMap
                    .entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, String> entry = iterator.next();
                if(!TextUtils.isEmpty(entry.getValue())) {
                    productName.append(entry.getValue());
                    productName.append(UNION_SEGMENT);
                }
            }
        }
        if(productName.length()>0){
            return productName.substring(0, productName.length() - UNION_SEGMENT.length()).toString();
        }
        return "";
    }

    /**
     * Counts every entry in the first entry's six maps, including stat keys unknown to
     * statTransform and empty values, so it can exceed the pieces in getProductName; stat with 2
     * entries and aa with 1 gives 3.
     */
    public int getProductNumber() {
        int size = 0;
        if (data != null && data.size() > 0 && data.get(0) != null && data.get(0).bizmt != null) {
            Bizmt bizmt = data.get(0).bizmt;
            if (bizmt.stat != null) {
                size += bizmt.stat.size();
            }
            if (bizmt.creative_IDEA != null) {
                size += bizmt.creative_IDEA.size();
            }
            if (bizmt.ip_MATERIAL != null) {
                size += bizmt.ip_MATERIAL.size();
            }
            if (bizmt.aa != null) {
                size += bizmt.aa.size();
            }
            if(bizmt.shantou != null){
                size += bizmt.shantou.size();
            }
            if(bizmt.xunke != null){
                size += bizmt.xunke.size();
            }
        }


        return size;
    }

    /**
     * Only the first entry is checked; null data, a missing first entry or bizmt, or six null or
     * empty maps all give true.
     */
    public boolean isBizmtEmpty() {
        //如果stat、aa、creative_IDEA、shantou、xunke、ip_MATERIAL同时为空，则为true，否则为false
        if (data == null ||
                data.size() < 1 ||
                data.get(0) == null || data.get(0).bizmt == null) {
            return true;
        }

        Bizmt bizmt = data.get(0).bizmt;
        if ((bizmt.stat == null || bizmt.stat.size() == 0)
                && (bizmt.creative_IDEA == null || bizmt.creative_IDEA.size() == 0 )
                && (bizmt.aa == null || bizmt.aa.size() == 0)
                && (bizmt.shantou == null || bizmt.shantou.size() == 0)
                && (bizmt.xunke == null || bizmt.xunke.size() == 0)
                && (bizmt.ip_MATERIAL == null || bizmt.ip_MATERIAL.size() == 0)) {
            return true;
        }

        return false;
    }
}
