package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class BannerRequest implements INonProguard {

    /**
     * channel defaults to 0, which equals CHANNEL_SCREEN when not assigned.
     */
    public static final int CHANNEL_SCREEN = 0;
    public static final int STYLE_SCREEN = 1;

    // ClientType.PC = 1 app = 2 iphone = 3 android = 4
    public static final int CLIENTID_APP = 2;
    public static final int CLIENTID_ANDROID = 4;

    /**
     * clientid defaults to 0, outside the documented 1..4 range, so it must be set explicitly.
     */
    public static final int ADPOS_SCREEN = 1;

    /**
     * 来源标识，值为0、1 0表示按照channel请求推广banner 1表示按照style样式请求推广banner
     *
     * @see BannerRequest#CHANNEL_SCREEN  or {@link BannerRequest#STYLE_SCREEN }
     */
    public int channel;

    /**
     * 样式，值为0、1、2、3 0:通栏 1:大图轮播
     */
    public int style;

    /**
     * 客户端id，值为1、2、3、4 1:PC 2:app 3:iphone 4:android
     *
     * @see BannerRequest#CLIENTID_APP or {@link BannerRequest#CLIENTID_ANDROID }
     */
    public int clientid;

    public String versionid;
    public String session;
    public int operatorid;
    public int adpos;
}
