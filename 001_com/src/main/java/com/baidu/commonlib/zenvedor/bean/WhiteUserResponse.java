/*
 * Holds a list of DataInfo entries, each with one eSecretaryUser flag.
 */
package com.baidu.commonlib.zenvedor.bean;

import java.util.List;

public class WhiteUserResponse{
    public List<DataInfo> data;
    public static class DataInfo{
        public boolean eSecretaryUser;
    }
}
