/*
 * Defines integer codes for keyword match types, with -2 as an extra value outside 1 to 3, and
 * separate codes for three phrase forms.
 */
package com.baidu.umbrella.constant;

/**
 * server中的一些常量，审批等。
 */
public class ServerConstants {

    //请求关键词质量的策略类型，也可称作“中词形式”，此处仅仅是为了获取关键词质量，因此关键词生成方式均为“默认”
    public static final int KEYWORD_MATCH_TYPE_NIL = -2; //获取关键字质量的时候，需要传的一个参数
    public static final int KEYWORD_MATCH_TYPE_EXACT = 1;
    public static final int KEYWORD_MATCH_TYPE_PHRASE = 2;
    public static final int KEYWORD_MATCH_TYPE_EXTENSIVE = 3;
    //精确匹配下的三种关键词形式
    public static final int KEYWORD_MATCH_PHRASE_SYNONYMOUS = 1;//近义拓展
    /**
     * Phrase-form codes reuse 1 to 3, so 2 means PHRASE as a match type but EXACT as a phrase
     * form. The field carrying the number decides which reading applies.
     */
    public static final int KEYWORD_MATCH_PHRASE_EXACT = 2;//精确包含
    public static final int KEYWORD_MATCH_PHRASE_CORE = 3;//核心包含
}
