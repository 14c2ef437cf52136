/*
 * Fields of the adata object in a received reply. from holds one of the E_APP or E_WEB constants,
 * and VERSION_CODE equals the version string RequestAdata sends.
 */
package com.baidu.zenvedor.bean;

/**
 * recv返回中 adata 参数
 */
public class ResponseAdata {

    public static final String E_APP = "E_APP";
    public static final String E_WEB = "E_WEB";
    public String from;// E_APP 和 E_WEB
    public long userid;
    public String sessionid;
    public String target;
    public String content;
    public int type;
    public int contentsource;
    public int questionid;
    public int answerid;
    public String version;
    public static final String VERSION_CODE = "4.0";
    public boolean exact;
    public int productid;
    public long createtime;
    public String extra;

}
