/*
 * Carries several per-keyword update requests in one body for a batch change.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 关键词批量调价
 */
public class FcKeywordUpdateBatchRequest implements INonProguard {
    public List<FcUpdateKeywordRequest> keyWordModels;
}
