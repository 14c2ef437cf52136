/*
 * Per-keyword update body whose fields, apart from the constant, are boxed and so stay null until
 * assigned, unlike keywordId, a primitive that defaults to 0. adviceSource starts at 212, and
 * ADVICE_OPTTYPE_UPDATE_KEYWORD_PRICE is the value meant for adviceOptType.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FcUpdateKeywordRequest implements INonProguard {

    public Integer adviceOptType;// 优化类型/建议类型

    public static final int ADVICE_OPTTYPE_UPDATE_KEYWORD_PRICE = 19;

    public Integer adviceSource = 212;

    public Integer matchType;// 关键词匹配方式 int 0-短语 1-精确 2-模糊

    public Integer phraseType;// 词包类型请传int类型（1:行业词包，2：自定义词包，表里传的是发文类型）
    /**
     * 关键词指导价
     */
    public Double guidePrice;
    public long keywordId;
    public Double price;
    public Boolean pause;

    public Integer adviceId;
    /**
     * 出价偏好，0-与单元一致 1-独立出价
     */
    public Integer wmatchprefer;

}
