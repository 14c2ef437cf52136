/*
 * Autocomplete reply: a list of DataInfo, each holding one suggested question string that
 * InputAssociateAdapter displays and highlights.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 联想返回
 */
public class AssociateTipsResponse implements INonProguard {

    public List<DataInfo> data;

    public static class DataInfo implements INonProguard {
        public String question;
    }

}
