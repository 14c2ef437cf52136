/*
 * Response shape for the clue list. data holds beans, and each bean has a list of Clue entries and
 * an isPlaintext flag whose values the two constants name.
 */
package com.baidu.clue.bean;

import com.alibaba.fastjson2.JSONObject;
import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueListResponse implements INonProguard {

    public static final int NOT_PLAIN_TEXT = 0;
    public static final int PLAIN_TEXT = 1;

    public List<ClueListResponseBean> data;

    public static class ClueListResponseBean implements INonProguard {
        public List<Clue> data;
        public int isPlaintext;
    }

    public static class Clue implements INonProguard {
        public String clueId;
        public int clueType;
        public String haoUserBehavior;
        public List<String> wechatUserBehavior;
        public long leadsId;
        public int solutionRefType;
        public int flowChannel1st;
        /**
         * An int here, while ClueDetailResponse declares the field of the same name as a long.
         */
        public int clueUserMsgCount;
        public String clueDate;
        public String transType;
        public String deepTransType;
        public String ext;
        /**
         * This is kept as a raw fastjson JSONObject rather than a typed class, so readers fetch
         * its keys by name.
         */
        public JSONObject extInfoModel;
        public String title;
        public String phoneConnectionStatusDesc;
        public String cluePhoneNumber;
        public boolean isAuthOut;
        public int flowSource;
        public String detailMarkType;
    }
}
