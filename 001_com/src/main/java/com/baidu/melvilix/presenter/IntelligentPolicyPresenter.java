package com.baidu.melvilix.presenter;

/**
 * Recommended (intelligent) policy requests of the shield (vega) API, sent through
 * NetRequestPresenter.
 */
public class IntelligentPolicyPresenter {
    public static final String RECOM_QUERY_PATH = "vega/GET/account/ipblack/recom";
    public static final String RECOM_MODIFY_PATH = "vega/MOD/account/ipblack/recom";
}
