/*
 * Response whose data list holds beans with one int checkResult; this code does not define what
 * its values mean.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class CluePasswordCheckResponse implements INonProguard {

    public List<CluePasswordCheckResponseBean> data;

    public static class CluePasswordCheckResponseBean implements INonProguard {
        public int checkResult;
    }

}
