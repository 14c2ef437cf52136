/*
 * Carries the fields of an SMS report request with a budget before and after a change. The static
 * factory createRequest fills every field in one step. It takes the user id from the current
 * account through Utils.getUcid, fixes os to a constant client string and turns both budgets into
 * text.
 */
package com.baidu.melvilix.bean;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;

public class SmsReportRequest {

    /**
     * Client identifier that createRequest writes into os; setOs can still replace it afterwards.
     */
    private static final String OS = "FC-Mobile-Android";

    private String randomKey;
    private Long userId;
    private Long typeId;
    private Long appId;
    private String originBudget; // 设置前日间总预算
    private String currentBudget; // 当前日间总预算
    private Integer budgetType; // 日间预算类型
    private String os;

    /**
     * 创建一个短信请求，用户id取当前登录账户
     */
    public static SmsReportRequest createRequest(String randomKey,
            Long templateId, Long appId, Double originBudget,
            Double currentBudget, Integer budgetType) {

        SmsReportRequest request = new SmsReportRequest();
        request.setRandomKey(randomKey);
        // userId is not a parameter; it is read at call time from Utils.getUcid with the
        // application instance, so it reflects the account current at that moment.
        request.setUserId(Utils.getUcid(UmbrellaApplication.getInstance()));
        request.setTypeId(templateId);
        request.setAppId(appId);
        // String concatenation turns the Double into text: 100 becomes "100.0", and a null
        // argument becomes the text "null" rather than a null field.
        request.setOriginBudget(originBudget + "");
        request.setCurrentBudget(currentBudget + "");
        request.setBudgetType(budgetType);
        request.setOs(OS);
        return request;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getOriginBudget() {
        return originBudget;
    }

    public void setOriginBudget(String originBudget) {
        this.originBudget = originBudget;
    }

    public String getCurrentBudget() {
        return currentBudget;
    }

    public void setCurrentBudget(String currentBudget) {
        this.currentBudget = currentBudget;
    }

    public Integer getBudgetType() {
        return budgetType;
    }

    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }
}
