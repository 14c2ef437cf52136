/*
 * Holds one unit's OCPC bidding settings as public fields and can make a field-by-field duplicate
 * through copy(). It is Serializable and holds no logic beyond the copy.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * Description: Definition of OCPC
 */

public class OCPC implements INonProguard, Serializable{

    public boolean isOpenOcpcLab; //*实验室开关：true(1)为打开，false(0)为关闭
    public boolean isSkipStageOne; //*是否跳过学习期，跳过则不进行学习期计算，true(1)为打开(跳过)；false(0)为关闭（不跳过）
    public double ocpcBid; // ocpc出价
    public Double deepOcpcBid; // 深度ocpc出价
    public double ocpcBidMod; // ocpc基础出价
    public double deepOcpcBidMod; // 深度ocpc基础出价
    public int ocpcLevel; // 推广类型
    public Integer urlType; // 推广方式；urlType为0时，代表网站推广；为1时，代表应用推广
    public int payMode;
    public int transType; //推广目标: -1为深度转化的类型为不再OCPC优化  0-为深度转化为关注，1为关注，2为提交表单，3为完成购买，4为有效到访，5为电话拨打
    public Integer deepTransType; // 转化类型
    public int transFrom;
    public String lpUrl; // 推广url
    public long appTransId; // 应用ID
    public Boolean isOptimizeDeepTrans; // 是否自动优化深度转化目标。true：自动优化开关开；false：自动优化开关关；
    public String appSign; //android和iOS推广，区分应用市场包名和id包名打包方式

    public int appType; // 应用类型

    /**
     * Builds a new OCPC and assigns the listed fields one by one. String and boxed fields end up
     * sharing the same references, which is harmless because String, Integer, Double and Boolean
     * are immutable. Any field added to the class has to be assigned here as well to be carried
     * over.
     */
    public OCPC copy() {
        OCPC ocpc = new OCPC();
        ocpc.ocpcBid = ocpcBid;
        ocpc.ocpcLevel = ocpcLevel;
        ocpc.urlType = urlType;
        ocpc.payMode = payMode;
        ocpc.transFrom = transFrom;
        ocpc.transType = transType;
        ocpc.lpUrl = lpUrl;
        ocpc.appTransId = appTransId;
        ocpc.isOpenOcpcLab = isOpenOcpcLab;
        ocpc.isSkipStageOne = isSkipStageOne;
        ocpc.isOptimizeDeepTrans = isOptimizeDeepTrans;
        ocpc.deepOcpcBid = deepOcpcBid;
        ocpc.deepTransType = deepTransType;
        ocpc.appSign = appSign;
        ocpc.appType = appType;
        return ocpc;
    }

}
