/*
 * Reply carrying a status code and error text, then a data block with totalCount and a list of
 * ResponseListData rows; only the row class is Serializable.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class PolicyManulResponse {

    public int status;
    public String error;
    public ResponseData data;

    public static class ResponseData{
        public int totalCount;
        public List<ResponseListData> listData;



    }
    public static class ResponseListData implements Serializable{
        public String addTime;
        public int shieldnum;
        public String identityshow;
        public String identitysystem;
        public String ip;
        public int shieldtype;

    }
}
