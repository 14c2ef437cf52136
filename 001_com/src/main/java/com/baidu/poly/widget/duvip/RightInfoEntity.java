/*
 * Turns a JSON object into a right-info record: a title, a price and unit, assist text and a
 * selected flag, plus nested agreement, close-dialog and assist-item parts. Flat fields are read
 * with opt methods, so a missing key gives "" or 0 rather than an error. Each nested part is read
 * with a strict get call inside its own try block, and its own static parser builds the matching
 * nested class. The result is a plain mutable object, and RightInfoView reads it and writes back
 * to it.
 */
package com.baidu.poly.widget.duvip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RightInfoEntity {

    public String icon;
    public String rightCode;
    public String rightScene;
    public String title;
    public String price;
    public String priceUnit;
    public String priceTxt;
    public String assistTitle;
    /**
     * Holds 0 when the key is absent, because optInt defaults to zero. RightInfoView treats only
     * the value 1 as selected.
     */
    public int isSelected;
    public RightAgreementInfo rightAgreementInfo;
    public CloseDialogInfo closeDialogInfo;
    public List<AssistInfo> assistInfos;

    /**
     * Returns null only for null input. Otherwise it always returns an object, with string fields
     * set to "" when their keys are absent.
     */
    public static RightInfoEntity fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        RightInfoEntity retObj = new RightInfoEntity();
        retObj.icon = jsonObject.optString("icon");
        retObj.rightCode = jsonObject.optString("right_code");
        retObj.rightScene = jsonObject.optString("right_scene");
        retObj.title = jsonObject.optString("title");
        retObj.price = jsonObject.optString("price");
        retObj.priceUnit = jsonObject.optString("price_unit");
        retObj.priceTxt = jsonObject.optString("price_txt");
        retObj.assistTitle = jsonObject.optString("assist_title");
        retObj.isSelected = jsonObject.optInt("is_selected");
        // Each nested read has its own try block. A missing or mistyped key throws and leaves only
        // that field null. The entity is still returned.
        try {
            retObj.rightAgreementInfo = RightAgreementInfo.fromJson(jsonObject.getJSONObject("right_agreement_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            retObj.closeDialogInfo = CloseDialogInfo.fromJson(jsonObject.getJSONObject("close_dialog_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // fromJsonArray returns null for an empty array, so assistInfos is null both when the
            // key is missing and when the list is empty.
            retObj.assistInfos = RightInfoEntity.AssistInfo.fromJsonArray(jsonObject.getJSONArray("assist_infos"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retObj;
    }

    @Override
    public String toString() {
        return "RightInfoEntity{" +
                "icon='" + icon + '\'' +
                ", rightCode='" + rightCode + '\'' +
                ", rightScene='" + rightScene + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", priceUnit='" + priceUnit + '\'' +
                ", priceTxt='" + priceTxt + '\'' +
                ", assistTitle='" + assistTitle + '\'' +
                ", isSelected=" + isSelected +
                ", rightAgreementInfo=" + rightAgreementInfo +
                ", closeDialogInfo=" + closeDialogInfo +
                ", assistInfos=" + assistInfos +
                '}';
    }

    public static class RightAgreementInfo {

        public String title;
        public String agreementContent;
        public String agreementUrl;

        /**
         * Flat reader like the outer one: each absent key becomes "", and null input gives null.
         */
        public static RightAgreementInfo fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            RightAgreementInfo retObj = new RightAgreementInfo();
            retObj.title = jsonObject.optString("title");
            retObj.agreementContent = jsonObject.optString("agreement_content");
            retObj.agreementUrl = jsonObject.optString("agreement_url");
            return retObj;
        }

        @Override
        public String toString() {
            return "RightAgreementInfo{" +
                    "title='" + title + '\'' +
                    ", agreementContent='" + agreementContent + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    '}';
        }
    }

    public static class CloseDialogInfo {
        public String content;

        /**
         * Reads only "content". RightInfoView hands that value to ProtocolOpener.
         */
        public static CloseDialogInfo fromJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            CloseDialogInfo retObj = new CloseDialogInfo();
            retObj.content = jsonObject.optString("content");
            return retObj;
        }

        @Override
        public String toString() {
            return "CloseDialogInfo{" +
                    "content='" + content + '\'' +
                    '}';
        }
    }

    public static class AssistInfo {
        public String icon;
        public String title;

        /**
         * Builds one AssistInfo per object element, in array order. Null or empty input gives
         * null, not an empty list.
         */
        public static List<AssistInfo> fromJsonArray(JSONArray jsonArray) {
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }
            List<AssistInfo> result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // An element that is not an object makes getJSONObject throw. The catch below
                    // skips only that element. For example, [{"icon":"a"}, 5] yields one item
                    // whose title is "".
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    if (subJsonObject == null) {
                        continue;
                    }
                    AssistInfo retObj = new AssistInfo();
                    retObj.icon = subJsonObject.optString("icon");
                    retObj.title = subJsonObject.optString("title");
                    result.add(retObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This can be an empty list when no element was an object, unlike the null returned
            // for an empty array.
            return result;
        }

        @Override
        public String toString() {
            return "AssistInfos{" +
                    "icon='" + icon + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
