/*
 * Integer codes for keyword match types and, within phrase matching, match sub-types.
 */
package com.baidu.commonlib.umbrella.constant;

/**
 * 接口定义中定义的常量
 */
public class ServerConstants {
    // matchType
    public static final int KEYWORD_MATCH_TYPE_PHRASE = 2;
    /**
     * Phrase sub-type SYNONYMOUS also uses 1, so read each code only within its group.
     */
    public static final int KEYWORD_MATCH_TYPE_EXACT = 1;

    // 匹配短语
    public static final int KEYWORD_MATCH_PHRASE_SYNONYMOUS = 1; // 相近匹配
    public static final int KEYWORD_MATCH_PHRASE_CORE = 3;        // 核心匹配词
}
