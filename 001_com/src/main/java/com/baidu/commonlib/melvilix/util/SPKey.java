package com.baidu.commonlib.melvilix.util;

/**
 * sharedPreference中需要存储的key的前缀字符串
 *
 */
public interface SPKey {
    /**
     * 存储消息中心上一条消息的时间
     */
    String EMI_KEY_MSG_LAST_TIME = "emi_key_msg_last_time";

    /**
     * 存储判断是否是升级后第一次使用新功能的标签,新功能指app分享和我的报告等功能
     */
    String EMI_KEY_GUIDE_FIRST_TAG = "emi_key_guide_first_tag";

    /**
     * 存储判断是否允许弹出窗口的标记,其值为true是不允许弹出
     */
    String EMI_KEY_GUIDE_FIRST_TAG_FOR_WINDOW = "emi_key_guide_first_tag_for_window";

}
