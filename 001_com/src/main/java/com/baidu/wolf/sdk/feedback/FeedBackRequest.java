/*
 * Holds the fields of one feedback submission; ip, hardware, summary and tmp default to "" while
 * the other reference fields start null. Utils.objectToJsonString can turn it into JSON using only
 * its public instance fields.
 */
package com.baidu.wolf.sdk.feedback;

class FeedBackRequest {
    /**
     * 包器名
     */
    public String product;
    /**
     * 版本号
     */
    public String version;
    /**
     * 主机平台
     */
    public String platform;
    /**
     * 保留字段
     */
    public String pversion;
    /**
     * 终端UUID
     */
    public String uuid;
    /**
     * 用户名 用户在宿主中登录相关的账号名称
     */
    public String username;
    /**
     * 手机属性 手机型号
     */
    public String phone;
    /**
     * 联系方式
     */
    public String contact;
    /**
     * 用户id
     */
    public long userid;

    public String uiposition;
    /**
     * token
     */
    public String deviceToken;
    /**
     * IP地址
     */
    public String ip = "";
    /**
     * 手机的其它信息
     */
    public String hardware = "";

    /**
     * 网络信息，如:2G/3G/4G/Wifi等
     */
    public String network;

    /**
     * MD5 校验码
     */
    public String md5;

    /**
     * 客户端描述信息
     */
    public String summary = "";

    public String tmp = "";

    /**
     * 反馈内容
     */
    public String content;

    /**
     * As a static field, this constant is skipped when Utils.objectToJsonString serializes a
     * request.
     */
    public static final String MD5_PREFIX = "2c3493e1db4865be2162af1ed2d262fe";

    public FeedBackRequest() {}
}
