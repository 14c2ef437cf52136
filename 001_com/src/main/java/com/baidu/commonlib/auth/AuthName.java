/*
 * Holds permission names as public string constants, one per flag, so other code can check against
 * the same keys instead of repeating the literals.
 */
package com.baidu.commonlib.auth;

/**
 * 权限的命名保存
 */
public class AuthName {
    // 是否是托管账户
    public static final String SEMI_MANAGED_USER = "semi_managed_user";
    public static final String FC_SEMI_WORD_BID_USER = "semi_word_bid_user";
    public static final String SEMI_AVOID_BUSINESS_USER = "semi_avoid_business_user";
    public static final String FC_ACP_PRESET_BID_CHECK_WHITE_LIST = "fc_acp_preset_bid_check_white_list";
    public static final String FC_MERGE_DESCRIPTION_USER = "fc_merge_description_user";
}
