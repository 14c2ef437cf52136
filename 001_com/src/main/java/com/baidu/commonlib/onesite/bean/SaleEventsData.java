/*
 * Models one marketing event entry that is built from server data or created locally. It holds
 * mostly private fields with getters and setters, plus a few public fields: status, payCashTask,
 * feedId and planId. Integer constants list the rule types, event states, product types and
 * payment flags the fields can take. newDefaultSaleInstance builds a local placeholder entry from
 * default image, link and date values, and getMockData fills ten fake entries. The class is
 * Serializable, and every field is a boxed number, String or int.
 */
package com.baidu.commonlib.onesite.bean;

import androidx.annotation.DrawableRes;

import com.baidu.commonlib.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SaleEventsData implements Serializable {

    /**
     * Values for payCashBeforeIssue.
     */
    public final static int NOT_PAY_BEFORE_ISSUE = 0;// 赠送后效果
    public final static int PAY_BEFORE_ISSUE = 1;// 购买后效果

    /**
     * Values for payCashTask.
     */
    public final static int NOT_PAY_CASH_TASK = 0;// 不为返现任务
    public final static int PAY_CASH_TASK = 1;// 为返现任务

    /**
     * Marks an entry created by newDefaultSaleInstance, not one received from the server.
     */
    public final static int RULE_TYPE_DEFAULT_LOCAL = -1;// 本地默认营销配置 - 默认值

    public final static int RULE_TYPE_VAS = 1;// 营销中心 新用户规则
    public final static int RULE_TYPE_KEFA = 2;// 回力主流程 客发规则
    public final static int RULE_TYPE_KEFA_NEW = 1006;// 回力主流程 客发规则
    public final static int RULE_TYPE_FRAME = 3;
    public final static int RULE_TYPE_RETRIEVE = 4;// 沟通中心 老客一口价回收规则
    public final static int RULE_TYPE_FLOW = 5;// 营销中心 增量规则
    public final static int RULE_TYPE_NEW_VAS = 6;// 营销中心 新营销中心
    public final static int RULE_TYPE_DISCOUNT = 7;// 营销中心 40
    public final static int RULE_TYPE_EXACT = 8;// 营销中心 51

    public final static int RULE_TYPE_NEWWORD_DISCOUNT = 9;// 营销中心 新词折扣
    public final static int RULE_TYPE_PRODUCT_DISCOUNT = 10;// 营销中心 线索折扣
    public final static int RULE_TYPE_MULTI_INCREMENT = 11;// 营销中心 多元增量

    /**
     * SaleEventsListData.setStatus writes these values according to which list an entry sits in.
     */
    public final static int STATUS_NEW = 1;// 最新
    public final static int STATUS_ONGOING = 2;// 进行中
    public final static int STATUS_FINISHED = 3;// 已结束
    public final static int STATUS_EXPIRED = 4;// 已过期

    /**
     * Every nonzero product type is a distinct power of two, so each one occupies its own bit.
     */
    public final static int PRODUCT_TYPE_ALL = 0;// 无可投放队列 -- 不适用
    public final static int PRODUCT_TYPE_FC = 1;// 搜索
    public final static int PRODUCT_TYPE_WM = 2;// 信息流
    public final static int PRODUCT_TYPE_CAPTCHA = 4;// 验证码
    public final static int PRODUCT_TYPE_MOBILE_WM = 8;// 移动信息流
    public final static int PRODUCT_TYPE_MOBILE_FC = 32;// 移动搜索（爱番番）
    public final static int PRODUCT_TYPE_ZHIXIN = 64;// 智心
    public final static int PRODUCT_TYPE_ENTERPRISE = 2048;// 爱企查推广
    public final static int PRODUCT_TYPE_KNOWLEDGE = 4096;// 营销现金
    public final static int PRODUCT_TYPE_SINAN = 8192;// 司南工具

    /**
     * Default image, link and date range for a local entry; these dates use the yyyy-MM-dd form.
     */
    @DrawableRes
    public final static int DATA_DEFAULT_SALE_PIC_URL_1 = R.drawable.icon_sale_default_local_1;
    public final static String DATA_DEFAULT_SALE_PIC_LINK_1 = "http://sale.example/lashou/?refer=399";
    public final static String DATA_DEFAULT_BEGIN_TIME_1 = "2019-11-11";// 本地默认获取时间
    public final static String DATA_DEFAULT_END_TIME_1 = "2020-12-31";// 本地默认过期时间

    /**
     * Public with no accessors, unlike most fields below.
     */
    public Long feedId;
    public Long planId;

    private Long id;
    private Integer ruleType;// 规则类型
    private String picUrl;// 图片url
    private String ruleTitle;// 规则标题
    private String ruleDesc;// 规则描述
    /**
     * Stored as a boxed Integer, so it is null when absent; getMockData sets it to 1, which is
     * PRODUCT_TYPE_FC.
     */
    private Integer productType;// 200：信息流，100：搜索推广，
    private String effectBeginDate;// 生效时间 - yyyyMMdd
    private String effectEndDate;// 过期时间 - yyyyMMdd
    private String signBeginDate;
    private String signEndDate;
    private String addDate;
    private String showInfo;
    private String planName;// 计划名称
    private String reachDate;// 营销到帐日期 - 新版营销中心
    private Integer payCashBeforeIssue;// 是否现金购买结算 0 - 不是 1 - 是 - 新版营销中心
    public Integer payCashTask;// 是否为返现任务 0 - 不是 1 - 是 (优先级高于payCashBeforeIssue)
    /**
     * Left null until SaleEventsListData.setStatus or getMockData assigns it.
     */
    public Integer status; // 所处状态
    @DrawableRes
    private int defaultLocalPicUrl; // 本地图片资源
    private String defaultLocalLinkUrl; // 对应链接

    /**
     * Builds ten entries with ids 0 to 9 and ruleType 1 (RULE_TYPE_VAS). Their status comes from i
     * % 4, giving 0, 1, 2, 3 repeated. For example, i = 5 gives status 1, which is STATUS_NEW, and
     * i = 4 gives 0, which matches none of the STATUS constants. payCashTask, feedId and planId
     * stay null.
     */
    public static List<SaleEventsData> getMockData() {
        List<SaleEventsData> updateBeans = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            SaleEventsData couponsBean = new SaleEventsData();
            couponsBean.id = Long.valueOf(i);
            couponsBean.ruleType = 1;
            couponsBean.picUrl = "http://pic2.16pic.com/00/07/74/16pic_774646_b.jpg";
            couponsBean.ruleTitle = "测试";
            couponsBean.ruleDesc = "测试";
            couponsBean.productType = 1;
            couponsBean.effectBeginDate = "20191111";
            couponsBean.effectEndDate = "20191120";
            couponsBean.signBeginDate = "20191111";
            couponsBean.signEndDate = "20191120";
            couponsBean.addDate = "20191111";
            couponsBean.showInfo = "测试";
            couponsBean.planName = "测试";
            couponsBean.reachDate = "20191112";
            couponsBean.payCashBeforeIssue = 0;
            couponsBean.status = i % 4;
            updateBeans.add(couponsBean);
        }
        return updateBeans;
    }


    /**
     * 生成用于营销中心显示的本地默认营销规则
     */
    public static SaleEventsData newDefaultSaleInstance(@DrawableRes int picRes, String link, String begin, String end) {
        SaleEventsData saleEventsData = new SaleEventsData();
        saleEventsData.setRuleType(RULE_TYPE_DEFAULT_LOCAL);
        saleEventsData.setDefaultLocalPicUrl(picRes);
        saleEventsData.setDefaultLocalLinkUrl(link);
        saleEventsData.setEffectBeginDate(begin);
        saleEventsData.setEffectEndDate(end);
        return saleEventsData;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getDefaultLocalLinkUrl() {
        return defaultLocalLinkUrl;
    }

    @DrawableRes
    public int getDefaultLocalPicUrl() {
        return defaultLocalPicUrl;
    }

    public String getEffectBeginDate() {
        return effectBeginDate;
    }

    public String getEffectEndDate() {
        return effectEndDate;
    }

    public Long getId() {
        return id;
    }

    public Integer getPayCashBeforeIssue() {
        return payCashBeforeIssue;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getProductType() {
        return productType;
    }

    public String getReachDate() {
        return reachDate;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public String getRuleTitle() {
        return ruleTitle;
    }

    /**
     * Returns the boxed value, so unboxing it directly fails when the server omitted the rule
     * type.
     */
    public Integer getRuleType() {
        return ruleType;
    }

    public String getShowInfo() {
        return showInfo;
    }

    public String getSignBeginDate() {
        return signBeginDate;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setDefaultLocalLinkUrl(String defaultLocalLinkUrl) {
        this.defaultLocalLinkUrl = defaultLocalLinkUrl;
    }

    public void setDefaultLocalPicUrl(@DrawableRes int defaultLocalPicUrl) {
        this.defaultLocalPicUrl = defaultLocalPicUrl;
    }

    public void setEffectBeginDate(String effectBeginDate) {
        this.effectBeginDate = effectBeginDate;
    }

    public void setEffectEndDate(String effectEndDate) {
        this.effectEndDate = effectEndDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPayCashBeforeIssue(Integer payCashBeforeIssue) {
        this.payCashBeforeIssue = payCashBeforeIssue;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setReachDate(String reachDate) {
        this.reachDate = reachDate;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public void setRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public void setShowInfo(String showInfo) {
        this.showInfo = showInfo;
    }

    public void setSignBeginDate(String signBeginDate) {
        this.signBeginDate = signBeginDate;
    }

    public void setSignEndDate(String signEndDate) {
        this.signEndDate = signEndDate;
    }

}
