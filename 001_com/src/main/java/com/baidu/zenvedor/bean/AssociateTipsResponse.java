package com.baidu.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * 联想返回
 */
public class AssociateTipsResponse implements INoProguard {

    public List<DataInfo> data;

    /**
     * InputAssociateAdapter shows and highlights each entry's question.
     */
    public static class DataInfo implements INoProguard {
        public String question;
    }

}
