/*
 * Response shape for a clue's detail query: data is a list of beans with contact, account, call
 * and chat statistics, form and campaign fields.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueDetailResponse implements INonProguard {

    public List<ClueDetailResponseBean> data;

    public static class ClueDetailResponseBean implements INonProguard {
        public String clueId;
        public String cluePhoneNumber;
        public String haoUserBehavior;
        /**
         * This is a list of strings, while haoUserBehavior just above is a single string.
         */
        public List<String> wechatUserBehavior;
        public String emailAccount;
        public String area;
        public String showTypeName;
        // 账号名称
        public String accountName;
        // 账号类型
        public int accountType;
        // 消息发送人数
        public long clueUserMsgCount;
        // 意向度
        public String deepTransType;
        /**
         * Compare with ClueListResponse.NOT_PLAIN_TEXT (0) and PLAIN_TEXT (1), which are declared
         * for the list field of the same name.
         */
        public int isPlaintext;
        // 电话接通状态描述
        public String phoneConnectionStatusDesc;
        // 通话时长
        public String callDuration;
        // 自动回复数量
        public int aiServiceMessageNum;
        // 转人工数量
        public int humanServiceMsgCount;
        // 提交表单时间
        public String commitTime;
        // 会话来源描述
        public String sessionSourceDesc;
        // 表单详情
        public String formDetail;
        /**
         * A primitive long, so an absent value reads as 0 rather than null.
         */
        public long leadsId;
        public String detailMarkType;
        public String cuid;
        public boolean isAuthOut;
        // 链接
        public String url;
        public String transType;
        // 第一次有消息的时间
        public String chatStartTime;
        // 消息数
        public long serviceMsgCount;
        // 渠道名称
        public String flowChannelName;
        public String ip;
        /**
         * A primitive int, so a missing value reads as 0.
         */
        public int flowChannel1st;
        public String pageUrl;
        public String pageName;
        /**
         * userType and style are boxed Integers, so a missing value stays null instead of becoming
         * 0, and unboxing them without a null check throws.
         */
        public Integer userType;
        public Integer style;
        public String ext;
        public String ideaName;
        public String solutionName;
        public String product;
        public String planName;
        public String unitName;
        public String queryWord;
        public String searchWord;
        public String wechatAccount;
        public String imName;
        public String siteName;
        public String accessAddress;
        public String siteUrl;
    }
}
