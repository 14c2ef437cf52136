package com.baidu.melvilix.presenter;

/**
 * High-risk visitor requests of the shield (vega) API, sent through NetRequestPresenter.
 */
public class HighRiskVisitorPresenter {
    public static final String HIGHRISK_QUERY_PATH = "vega/GET/account/ipblack/highrisk";
    public static final String HIGHRISK_DEAL_PATH = "vega/MOD/account/ipblack/highrisk";
}
