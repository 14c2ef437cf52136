/*
 * Carries the keywords to add, one KeywordType per new keyword.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class AddWordRequest {
    public KeywordType[] keywordTypes;
}
