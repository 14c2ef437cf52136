/*
 * Holds the keyword records returned after an add-keyword call.
 */
package com.baidu.commonlib.melvilix.bean.interfacev4;

public class AddWordResponse {
    /**
     * 存储添加的关键字返回数据
     */
    public KeywordType[] data;
}
