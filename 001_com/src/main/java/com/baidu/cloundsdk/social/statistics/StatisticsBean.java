/*
 * Wraps one StatisticsActionData together with five identifying strings and writes the pair either
 * as a JSON string or into a Parcel. toJson nests the action data's own JSON under "actiondata",
 * and writeToParcel writes the five strings followed by the action data as a nested Parcelable, so
 * the two classes' parcel formats must change together.
 */
package com.baidu.cloundsdk.social.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.StatisticsBeanCreator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广数据上报
 */
public class StatisticsBean implements Parcelable{

    /**
     * 综合产品
     */
    private String appId;
    /**
     * 数据类型 默认为： 1
     */
    private String dataId;

    /**
     * 统计类型
     */
    private String cateId;
    /**
     * action id
     */
    private String actionId;
    /**
     * 统计 action type 默认为： 1
     */
    private String actionType;
    /**
     * action 数据
     */
    private StatisticsActionData actionData;

    /**
     * Like the action data's flag, this is kept only in memory: neither toJson nor writeToParcel
     * writes it.
     */
    private boolean flagged;
    /**
     * dataId and actionType start at "1" and the other strings start empty; a default
     * StatisticsActionData is attached so toJson can call actionData.toJson without a null check,
     * unless assignActionData later passes null.
     */
    public StatisticsBean(){
        flagged = false;
        appId = "";
        dataId = "1";
        cateId = "";
        actionId = "";
        actionType = "1";
        actionData = new StatisticsActionData();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    private void setActionData(StatisticsActionData actionData) {
        this.actionData = actionData;
    }

    /**
     * Static entry point for replacing the action data, because the setter itself is private.
     */
    public static void assignActionData(StatisticsBean bean, StatisticsActionData actionData){
        bean.setActionData(actionData);
    }

    public StatisticsActionData getActionData() {
        return actionData;
    }

    public  boolean isFlagged() {
        return flagged;
    }


    // 序列化
    public String toJson() {
        // The result is obj itself rendered as text, with lower-case keys such as "appid"; if a
        // put throws JSONException, the stack trace is printed and the keys added before the
        // failure are still returned.
        JSONObject obj = new JSONObject();
        JSONObject rootobj = new JSONObject();
        try {
            obj.put("appid",appId);
            obj.put("dataid", dataId);
            obj.put("cateid",cateId);
            obj.put("actionid",actionId);
            obj.put("actiontype", actionType);
            obj.put("actiondata", actionData.toJson());

            rootobj.put("data",obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
    // 反序列化器
    public final static Creator CREATOR = new StatisticsBeanCreator();

    // 序列化器
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes appId, dataId, cateId, actionId, actionType, then actionData with flags 0;
        // StatisticsBeanCreator must read them back in the same order.
        dest.writeString(appId);
        dest.writeString(dataId);
        dest.writeString(cateId);;
        dest.writeString(actionId);
        dest.writeString(actionType);
        dest.writeParcelable(actionData, 0);
    }
}
