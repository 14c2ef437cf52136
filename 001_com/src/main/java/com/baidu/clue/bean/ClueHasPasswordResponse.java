/*
 * Response whose data list holds beans with one int hasPassword flag; this code does not interpret
 * its values.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class ClueHasPasswordResponse implements INonProguard {

    public List<ClueHasPasswordResponseBean> data;

    public static class ClueHasPasswordResponseBean implements INonProguard {
        public int hasPassword;
    }

}
