/*
 * Describes one sale event as a serializable data object: rule type, product line, picture, title,
 * text, several date strings, plan data, pay flags and a status. Most fields are private, with
 * plain getters and setters. feedId, status, planId and payCashTask are public and written
 * directly; SaleEventsListData.setStatus writes status according to which list holds the event.
 * Named int constants give the codes for status, pay flags, product lines and rule types, but
 * nothing here checks a field against them.
 */
package com.baidu.salesarea.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
 * removing members therefore changes it, and objects serialized before the change then fail to
 * deserialize.
 */
public class SaleEventsData implements Serializable {

    //红包状态
    public static final int STATUS_NEW = 1;// 未领取说明选项
    /**
     * Status codes run from 1 to 4 and match SaleEventsListData's news, onGoing, finished and
     * expired lists, in that order.
     */
    public static final int STATUS_ONGOING = 2;// 领取了说明选项并下发
    public static final int STATUS_FINISHED = 3;// 已完成
    public static final int STATUS_EXPIRED = 4;// 已过期

    //认领后是否付现
    public static final int PAY_CASH_TASK = 1;
    /**
     * This yes/no pair carries the same comment as payCashTask: 1 means yes and 0 means no.
     */
    public static final int NOT_PAY_CASH_TASK = 0;

    //认领前是否付现
    public static final int PAY_BEFORE_ISSUE = 1;
    /**
     * This yes/no pair carries the same comment as payCashBeforeIssue and uses the same 1/0
     * layout.
     */
    public static final int NOT_PAY_BEFORE_ISSUE = 0;

    //产品线
    public static final int PRODUCT_TYPE_ALL = 0x0000;// 全产线
    /**
     * Each nonzero product code sets a single distinct bit, so a value can be tested with a
     * bitwise AND, for example (type & 0x0020) != 0. PRODUCT_TYPE_ALL is 0, so under such a test
     * it matches no bit.
     */
    public static final int PRODUCT_TYPE_FC = 0x0001;// 仅科法
    public static final int PRODUCT_TYPE_WM = 0x0002;// 仅竞价
    public static final int PRODUCT_TYPE_CAPTCHA = 0x0004;// 验证码
    public static final int PRODUCT_TYPE_MOBILE_WM = 0x0008;// 移动竞价
    public static final int PRODUCT_TYPE_MOBILE_FC = 0x0020;// 移动科法
    public static final int PRODUCT_TYPE_ZHIXIN = 0x0040;//TODO 只掌柜信星播
    public static final int PRODUCT_TYPE_ENTERPRISE = 0x0800;
    public static final int PRODUCT_TYPE_KNOWLEDGE = 0x1000;// 知识共建
    public static final int PRODUCT_TYPE_SINAN = 0x2000;//TODO 私南

    //规则类型
    public static final int RULE_TYPE_VAS = 1;//普通竞价代运营
    /**
     * Rule codes are 1 to 11 plus 1006, each distinct. Switch on the named constants rather than
     * on numeric ranges.
     */
    public static final int RULE_TYPE_KEFA = 2;//踩刀模式
    public static final int RULE_TYPE_KEFA_NEW = 1006;//兜底模式
    public static final int RULE_TYPE_FRAME = 3;//底部透现
    public static final int RULE_TYPE_RETRIEVE = 4;//底部拉回
    public static final int RULE_TYPE_FLOW = 5;//流量提升（金牌模式）
    public static final int RULE_TYPE_NEW_VAS = 6;//兜底模式
    public static final int RULE_TYPE_DISCOUNT = 7;//折扣兜底
    public static final int RULE_TYPE_EXACT = 8;//精准化
    public static final int RULE_TYPE_NEWWORD_DISCOUNT = 9;//新词首展折扣
    public static final int RULE_TYPE_PRODUCT_DISCOUNT = 10;//产品升级
    public static final int RULE_TYPE_MULTI_INCREMENT = 11;//绝味模式

    /**
     * These private fields are reached through the getters and setters below. The date fields are
     * plain strings with no parsing or format check here.
     */
    private Long id;
    private Integer ruleType;
    private String picUrl;
    private String ruleTitle;
    private String ruleDesc;
    private Integer productType;
    private String effectBeginDate;
    private String effectEndDate;
    private String signBeginDate;
    private String signEndDate;
    private String addDate;
    private String showInfo;
    private String planName;
    private String reachDate;
    private Integer payCashBeforeIssue;//认领前是否付现
    /**
     * These public fields are read and written directly rather than through accessors.
     */
    public Long feedId;
    /**
     * SaleEventsListData.setStatus overwrites this field, so any value set before that call is
     * lost.
     */
    public Integer status;
    public Long planId;//当前计划id
    public Integer payCashTask;//认领后是否付现

    /**
     * The accessors only read or store the reference, and a null Integer stays null until
     * something unboxes it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    public void setRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public Integer getProductType() {
        return productType;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public String getEffectBeginDate() {
        return effectBeginDate;
    }

    public void setEffectBeginDate(String effectBeginDate) {
        this.effectBeginDate = effectBeginDate;
    }

    public String getEffectEndDate() {
        return effectEndDate;
    }

    public void setEffectEndDate(String effectEndDate) {
        this.effectEndDate = effectEndDate;
    }

    public String getSignBeginDate() {
        return signBeginDate;
    }

    public void setSignBeginDate(String signBeginDate) {
        this.signBeginDate = signBeginDate;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        this.signEndDate = signEndDate;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getReachDate() {
        return reachDate;
    }

    public void setReachDate(String reachDate) {
        this.reachDate = reachDate;
    }

    public Integer getPayCashBeforeIssue() {
        return payCashBeforeIssue;
    }

    public void setPayCashBeforeIssue(Integer payCashBeforeIssue) {
        this.payCashBeforeIssue = payCashBeforeIssue;
    }
}
