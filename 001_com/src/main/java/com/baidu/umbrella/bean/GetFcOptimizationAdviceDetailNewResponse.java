/*
 * Response for an advice detail page. Its data list holds Data entries with the advice id, name,
 * key and type. Each entry also has an Effect map, Attributes with a material count, Settings, a
 * Content page of MaterialList rows, and an operations list. adviceKey starts empty and
 * productLine starts as fc, so both keep those values until overwritten.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetFcOptimizationAdviceDetailNewResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public long adviceId;
        public String adviceName;
        public String detailLogicDesc;
        public String adviceKey = "";
        public String productLine = "fc";
        public int adviceType;
        public Effect effect;
        public boolean haveDetailPage;
        public Attributes attributes;
        public Settings settings;
        public Content content;
        public List<Integer> operations;
    }

    public static class Effect implements INonProguard, Serializable {
        /**
         * Keys of effectMap name an effect, as the keyword_click example on EffectValue shows.
         * Each key maps to value, desc and unit strings. A missing key just yields null from the
         * map.
         */
        public Map<String, EffectValue> effectMap;

    }

    public static class EffectValue implements INonProguard, Serializable {
        public String value;//"effectMap": { "keyword_click": { "desc": "点击量增加", "value": "10%", "unit": "%" } }
        public String desc;
        public String unit;
    }

    public static class Attributes implements INonProguard, Serializable {
        public int materialCount;
    }

    /**
     * Settings is the only nested class here, besides Data and Content, that is not Serializable.
     * It mixes boolean flags with string-valued status, region, match-type and filter fields.
     */
    public static class Settings implements INonProguard {
        public boolean keywordStatus;
        public String searchRegions;//基户地理位置
        public String adviceStatus;
        public String keywordMatchType;//广泛 短语 精确
        public boolean regionExtend;//地域扩展
        public String filterStrategy;
        public String redDotStatus;
    }

    public static class Content implements INonProguard {
        /**
         * totalCount is a separate field from materialList and is not computed from the list's
         * size.
         */
        public int totalCount;
        public List<MaterialList> materialList;

    }

    /**
     * Holds one row per keyword: word, ad group and campaign ids and names, match and phrase
     * types, price, strategyPrice, cost, and impression and click counts. adgroupPrice is an int,
     * while price, strategyPrice and cost are doubles.
     */
    public static class MaterialList implements INonProguard, Serializable {
        public long wordId;
        public int phraseType;
        public String keyword;
        public String reasons;
        public List<Integer> reasonIds;
        public int shopType;
        public long adgroupId;
        public String adgroupName;
        public int adgroupPrice;
        public int adgroupStatus;
        public long campaignId;
        public String campaignName;
        public int adType;
        public int basisType;
        public String basisTypeName;
        public int marketingTargetId;
        public int mixMatchType;
        public String matchTypeName;
        public int matchType;
        public double price;
        public double strategyPrice;
        public int suggestSource;
        public int impression;
        public int click;
        public String projectName;
        public double cost;
    }
}
