/*
 * Serializable message record for Android: a block of int code constants, plain getters and
 * setters for server fields, and two derived checks. isTime tests whether the time string has
 * text, and isUnRead treats status 0 as unread. isSelected and isFirstThatDay are plain flags
 * stored beside the server fields. None of the constants is read by this class's own methods.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

    /**
     * The codes here are plain ints with no enum to stop two names sharing a value, so a new code
     * must be checked against the whole list; at present every value is distinct.
     */
    public static final int BALANCE_LEFT = 1;

    public static final int BALANCE_ZEOR = 2;

    public static final int ACCOUT_BUDGET_OFFLINE = 4;

    public static final int PLAN_OFFLINE = 5;

    public static final int BIND_MCC_ID = 32;

    // 解绑
    public static final int UNBIND_MCC_ID = 33;



    private int productid;

    private String content;

    private long createTime;

    private int category;

    private String time;

    private int type;

    /**
     * int fields default to 0 and long fields to 0L until set, so a message whose status was never
     * assigned already counts as unread through isUnRead.
     */
    private int status;

    private String linkUrl;

    private String linkTxt;

    private long eventTime;

    private long id;

    private String androidScheme;

    /**
     * These two flags are not transient, unlike RemindMSG.hasRead, so they are kept when the
     * object goes through Java serialization.
     */
    private boolean isSelected;

    private boolean isFirstThatDay;

    /**
     * Public and never initialised, so it is null unless assigned directly; there is no getter or
     * setter for it.
     */
    public List<String> tag;


    //子消息类型
    public static final int OMC_ACCOUNT_NOTIFICATION_ID = 91;
    /**
     * The numbered names such as CLUE_NOTIFICATION_ID_416 repeat their own value, 416, so renaming
     * or renumbering one must keep name and value in step.
     */
    public static final int OMC_PRODUCT_NOTIFICATION_ID = 92;
    public static final int REGISTER_QUALIFICATION_PASSED_ID = 8;
    public static final int REGISTER_QUALIFICATION_FAILED_ID = 9;
    public static final int QUALIFICATIONS_WILL_OUTDATE_ID = 11;
    public static final int OUTDATED_QUALIFICATIONS_ID = 12;
    public static final int MATERIAL_QUALIFICATION_PASSED_ID = 117;
    public static final int MATERIAL_QUALIFICATION_FAILED_ID = 118;
    public static final int QUALIFICATION_PASSED_ID = 119;
    public static final int QUALIFICATION_FAILED_ID = 120;

    public static final int CREDIT_SCORE_DEDUCTION_ID = 220;
    public static final int OUTDATED_REAL_NAME_AUTH_ID = 106;
    public static final int REAL_NAME_AUTH_WILL_OUTDATE_ID = 87;

    public static final int CLUE_NOTIFICATION_ID_416 = 416;
    public static final int CLUE_NOTIFICATION_ID_423 = 423;
    public static final int OMC_PUBLIC = 342;
    public static final int OMC_ACCOUNT = 333;
    public static final int CLUE_NOTIFICATION_ID_323 = 323;
    public static final int CLUE_NOTIFICATION_ID_331 = 331;
    public static final int BUDGET_MODIFY_FOR_BIDDEN_ID = 236;
    public static final int MODIFY_CAMPAIGN_BUDGET_ID = 237;
    public static final int REFUND_STATUS_THREE_ID = 238;

    public static final int CLUE_NOTIFICATION_ID_324 = 324;
    public static final int REFUND_STATUS_FOUR_ID = 267;
    public static final int REFUND_STATUS_SEVEN_ID = 268;
    public static final int REFUND_STATUS_NINE_ID = 269;
    public static final int REFUND_STATUS_TEN_ID = 270;
    public static final int CLUE_NOTIFICATION_ID_325 = 325;
    public static final int CLUE_NOTIFICATION_ID_326 = 326;

    /**
     * The product codes are six digits (100001, 100007, 100019) while every other constant is at
     * most 423, so the two groups cannot collide in value.
     */
    public static final int PRODUCT_ID_MELVILIX = 100001;
    public static final int PRODUCT_ID_LIXIANBAO = 100007;


    /**
     * Declared out of numeric order: the plan budget code is 358, and the two keyword codes are
     * 359 and 360.
     */
    public static final int OPT_ADVICE_KEYWORD_BID_SHOW_MSG_TYPE = 359;
    public static final int OPT_ADVICE_KEYWORD_BID_FLOW_MSG_TYPE = 360;
    public static final int OPT_ADVICE_PLAN_BUDGET_MSG_TYPE = 358;


    // 自动预算
    public static final int AUTO_BUDGET_SET_FAIL = 242;
    /**
     * With AUTO_BUDGET_SET_FAIL these four fill the consecutive range 242 to 245, with the plain
     * success code 245 placed after the two retry codes.
     */
    public static final int AUTO_BUDGET_SET_RETRY_SUCC = 243;
    public static final int AUTO_BUDGET_SET_RETRY_FAIL = 244;
    public static final int AUTO_BUDGET_SET_SUCC = 245;


    public static final int INVOICE_QUALIFICATION_FAILED_ID = 265;

    public static final int CUSTOM_REPORT_MSG_TYPE = 355;

    public static final int NEW_PRODUCT_INFO = 340;

    public static final int SHIELD_INTELLIGENT_RECOMMEND_STRATEGY = 246;

    public static final int SHIELD_HIGH_RISH_VISITOR = 247;


    /**
     * These message codes, 97 and 98, are separate from the product code PRODUCT_ID_LIXIANBAO
     * (100007).
     */
    public static final int LIXIANBAO_BALANCE_NOT_ENOUGH = 97;
    public static final int LIXIANBAO_MISS_CALL = 98;

    public static final int PRODUCT_ID_FEED = 100019;
    /**
     * 账户预算预下线通知
     */
    public static final int MELVILIX_ACCOUNT_PRE_REACH = 77;
    /**
     * Pre-reach codes come in account/plan pairs: 77 and 78 for the MELVILIX names, 275 and 276
     * for the FEED names.
     */
    public static final int MELVILIX_PLAN_PRE_REACH = 78;
    public static final int FEED_ACCOUNT_PRE_REACH = 275;
    public static final int FEED_PLAN_PRE_REACH = 276;



    public String getAndroidScheme() {
        return androidScheme;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getId() {
        return id;
    }

    public String getLinkTxt() {
        return linkTxt;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getProductid() {
        return productid;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isFirstThatDay() {
        return isFirstThatDay;
    }

    public boolean isSelected() {
        return isSelected;
    }

    // 是否为时间 
    public boolean isTime() {
        // TextUtils.isEmpty is true for null or a zero-length string, so a null or "" time gives
        // false, while a single space " " gives true.
        return !TextUtils.isEmpty(time);
    }

    // 未读
    public boolean isUnRead() {
        // Any other status, for example 1 or -1, counts as read.
        return status == 0;
    }

    public void setAndroidScheme(String androidScheme) {
        this.androidScheme = androidScheme;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public void setFirstThatDay(boolean isFirstThatDay) {
        this.isFirstThatDay = isFirstThatDay;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinkTxt(String linkTxt) {
        this.linkTxt = linkTxt;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

}
