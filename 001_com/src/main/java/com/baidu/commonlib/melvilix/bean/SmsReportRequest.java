/*
 * Request body that reports a budget input. It carries a random key, the user id, type and app
 * ids, the raw and processed budget as strings, a budget unit type and a platform tag.
 * createRequest fills every field: it takes the user id from the current context, converts both
 * budgets to text and stamps the fixed platform tag. The setters can change any field afterwards.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;

public class SmsReportRequest {

    /**
     * createRequest copies this into os; setOs can overwrite it.
     */
    private static final String OS = "FC-Mobile-Android";

    private String randomKey;
    private Long userId;
    private Long typeId;
    private Long appId;
    private String originBudget;// 将原始输入框内的值，传给后台
    private String currentBudget;// 后台处理之后的真实值
    private Integer budgetType; // 输入框内budget的单位类型
    private String os;//系统平台

    /**
     * The user id comes from Utils.getUcid, called on the context held by the DataManager
     * singleton.
     */
    public static SmsReportRequest createRequest(String randomKey,Long typeId,Long appId,Double originBudget,Double currentBudget,Integer budgetType){
        SmsReportRequest request=new SmsReportRequest();
        request.setRandomKey(randomKey);
        request.setUserId(Utils.getUcid(DataManager.getInstance().getContext()));
        request.setTypeId(typeId);
        request.setAppId(appId);
        // Conversion uses string concatenation: 12.5 becomes "12.5", 100 becomes "100.0", and a
        // null Double becomes the text "null" rather than null.
        request.setOriginBudget(originBudget+"");
        request.setCurrentBudget(currentBudget+"");
        request.setBudgetType(budgetType);
        request.setOs(OS);
        return request;
    }

    public Long getAppId() {
        return appId;
    }
    public Integer getBudgetType() {
        return budgetType;
    }
    public String getCurrentBudget() {
        return currentBudget;
    }
    public String getOriginBudget() {
        return originBudget;
    }
    public String getOs() {
        return os;
    }
    public String getRandomKey() {
        return randomKey;
    }
    public Long getTypeId() {
        return typeId;
    }
    public Long getUserId() {
        return userId;
    }
    public void setAppId(Long appId) {
        this.appId = appId;
    }
    public void setBudgetType(Integer budgetType) {
        this.budgetType = budgetType;
    }

    public void setCurrentBudget(String currentBudget) {
        this.currentBudget = currentBudget;
    }

    public void setOriginBudget(String originBudget) {
        this.originBudget = originBudget;
    }
    public void setOs(String os) {
        this.os = os;
    }
    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }
    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
