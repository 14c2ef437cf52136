/*
 * Response for advice outlines. Its data list holds Data entries that split BaseAdvices into
 * feedAdvices and searchAdvices lists. Each BaseAdvices carries a key, id, name, description, a
 * list of Effects, a ShowDetail, operations and a totalCount. ShowDetail and Effect implement
 * Parcelable, so they can be written to and rebuilt from an Android Parcel.
 */
package com.baidu.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 优化建议提示
 */
public class GetOptimizationAdviceOutlineResponse implements INonProguard {
    /**
     * These integer constants identify advice kinds by number, and KS_TUO_CI is set to -1000. No
     * code in this class reads any of them.
     */
    public static final int UPDATE_ACCOUNT_BUDGET_OPTIMIZATION = 103;// 更新账户预算数，账户一次性优化建议
    public static final int UPDATE_PLAN_BUDGET_FOR_IMPRESSION_OPTIMIZATION = 104;// 更新账户预算，以获取更好的展现机会
    public static final int ADD_KEYWORD_OPTIMIZATION = 105;// 添加关键词优化建议
    public static final int UPDATE_KEYWORD_PRICE_FOR_MORE_SHOW_OPTIMIZATION = 109;// 更新关键词出价，以获取更多展现机会
    public static final int UPDATE_KEYWORD_PRICE_FOR_MORE_CLICK_OPTIMIZATION = 110;// 更新关键词出价，以获取更多点击机会
    public static final int UPDATE_ACCOUNT_BUDGET_FOR_MORE_FLOW_OPTIMIZATION = 113;// 更新预算，以获取更多离线流量
    public static final int KS_TUO_CI = -1000;

    /**
     * ErrorCode
     * 100 没有获取到请求参数 <br/>
     * 101 请求参数有语法错误 <br/>
     * 102 请求参数的字段超过最大长度 <br/>
     * 103 请求参数的字段校验错误 <br/>
     * 104 请求参数的字段非法 <br/>
     * 106 获取面板信息失败 <br/>
     * 107 获取子账户信息错误 <br/>
     */
    public List<Data> data;

    public static class Data implements INonProguard {
        public List<BaseAdvices> feedAdvices;
        public List<BaseAdvices> searchAdvices;
    }
    public static class BaseAdvices implements INonProguard {
        /**
         * adviceKey starts empty and productLine starts as fc, so both hold a value even when
         * never set.
         */
        public String adviceKey = "";
        public String productLine = "fc";//建议类型，search & feed
        public long adviceId;
        public String adviceName;//建议名称
        public String improveDesc;//优化建议描述
        public List<Effect> effect;//优化建议效果
        public ShowDetail showDetail;//前端展示控制
        public List<Integer> operations;//核心数据，用于判断tag的操作
        public int totalCount;

    }

    public static class ShowDetail implements INonProguard, Parcelable {
        public String imgUrl;//跳转链接
        public String minVersion;//最小支持版本号

        /**
         * Empty constructor that leaves imgUrl and minVersion null until they are assigned.
         */
        public ShowDetail() {
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written and no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imgUrl);
            dest.writeString(this.minVersion);
        }

        /**
         * Reads from the parcel's current position, so it relies on writeToParcel having written
         * exactly these two strings in this order.
         */
        public ShowDetail(Parcel in) {
            this.imgUrl = in.readString();
            this.minVersion = in.readString();
        }

        /**
         * CREATOR is the static field Android's Parcelable mechanism uses to rebuild ShowDetail.
         * createFromParcel delegates to the Parcel constructor, and newArray returns an array
         * whose slots are all null.
         */
        public static final Parcelable.Creator<ShowDetail> CREATOR = new Parcelable.Creator<ShowDetail>() {
            @Override
            public ShowDetail createFromParcel(Parcel source) {
                return new ShowDetail(source);
            }

            @Override
            public ShowDetail[] newArray(int size) {
                return new ShowDetail[size];
            }
        };
    }

    public static class Effect implements INonProguard, Parcelable {
        public String desc;
        public String value;
        public String unit;

        public Effect() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // same order as read in Effect(Parcel)
            dest.writeString(this.desc);
            dest.writeString(this.value);
            dest.writeString(this.unit);
        }

        /**
         * Reads desc, value and unit in write order. Adding a field means adding it at the same
         * position in both this constructor and writeToParcel.
         */
        public Effect(Parcel in) {
            this.desc = in.readString();
            this.value = in.readString();
            this.unit = in.readString();
        }

        /**
         * Rebuilds Effect from a Parcel through the Parcel constructor; newArray returns an array
         * of the given size with null entries.
         */
        public static final Parcelable.Creator<Effect> CREATOR = new Parcelable.Creator<Effect>() {
            @Override
            public Effect createFromParcel(Parcel source) {
                return new Effect(source);
            }

            @Override
            public Effect[] newArray(int size) {
                return new Effect[size];
            }
        };
    }
}
