package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class LandingPageRequest implements INonProguard, Serializable {

    /**
     * Defaults to 0, which the line's own comment lists as show all.
     */
    public int showType = 0; // 页面可供展示类型  0--全部展示， 1--推广录入可选， 2--营销录入可选
    /*
     转化目标读取各渠道抽象层的值（用户转化目标在此定义）
     31--SMK_APPID 离线商桥
     41--SEM_PHONECALL 电话转化
     42--SEM_FORM 表单转化
     43--SEM_CONSULT 在线咨询
     51--SEM_WEBSITE 网站访问
     11--SEM_IPHONE_APPSTORE_DOWNLOAD
     12--SEM_ANDROID_APPSTORE_DOWNLOAD
     13--SEM_ANDROID_DIRECT_DOWNLOAD
     40--UNKNOWN
     */
    public int[] transTypes = new int[] {-1};
    /*
     002--CHUANSHANJIA(穿山甲)
     003--GUANGDIANTONG(广点通)
     004--BAIDUFENGXIAN(百度风险)
     005--TOUTIAOANQUAN(头条)
     006--INMOBIADX(inmobi ADX)
     007--TAPJOYADX(tapjoy ADX)
     008--BDADNEW(百度所有ADX)
     009--KUAISHOU(快手)
     */
    public int[] productAppIds = new int[] {-1};
}
