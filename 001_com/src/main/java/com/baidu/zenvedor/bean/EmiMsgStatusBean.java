/*
 * Per-user notification settings: a list of Config entries plus an editing-mode switch. Each
 * Config is a classification with a checked switch and the message type ids it covers. The test
 * helpers build three checked configs.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class EmiMsgStatusBean implements INonProguard {
    public long userId;
    public List<Config> configList;
    public boolean isModify; // 是否编辑开关

    /**
     * Classifications 0, 1 and 2 contribute 8, 1 and 2 type ids respectively.
     */
    public static EmiMsgStatusBean getTestData() {
        EmiMsgStatusBean emiMsgStatusBean = new EmiMsgStatusBean();
        emiMsgStatusBean.configList = new ArrayList<>();
        emiMsgStatusBean.configList.add(getConfigTestData(0));
        emiMsgStatusBean.configList.add(getConfigTestData(1));
        emiMsgStatusBean.configList.add(getConfigTestData(2));
        return emiMsgStatusBean;
    }

    public static Config getConfigTestData(int classification) {
        Config config = new Config();
        config.classification = classification;
        config.checked = true;
        // Any classification other than 0, 1 or 2 leaves allTypeIds null.
        if (classification == 0) {
            config.allTypeIds = new int[]{1, 2, 4, 8, 10, 11, 77, 220};
        } else if (classification == 1) {
            config.allTypeIds = new int[]{315};
        } else if (classification == 2) {
            config.allTypeIds = new int[]{91, 92};
        }
        return config;
    }

    public static class Config {
        public String describe;// 描述
        public boolean checked;
        public int classification;// 分类
        public int[] allTypeIds; // 改消息对应的类型


    }

}
