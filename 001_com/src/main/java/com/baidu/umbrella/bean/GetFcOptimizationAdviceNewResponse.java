/*
 * Response whose data list holds one entry per advice. Each has a key, name, logic text, an Effect
 * map, Attributes and an operations list. adviceKey starts empty and productLine starts as fc, so
 * both hold a value before being set.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GetFcOptimizationAdviceNewResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public long adviceId;
        public String adviceKey = "";
        public String adviceName;
        public String logicDesc;
        public String productLine = "fc";
        public Effect effect;
        public boolean haveDetailPage;
        public Attributes attributes;
        public List<Integer> operations;//核心数据，用于判断tag的操作
    }


    /**
     * Effect, EffectValue and Attributes have the same shape as those in the detail response. They
     * are still separate nested classes, so an instance of one cannot be assigned to the other.
     */
    public static class Effect implements INonProguard, Serializable {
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
}
