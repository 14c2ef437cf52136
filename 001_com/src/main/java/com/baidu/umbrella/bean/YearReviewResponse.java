/*
 * Qualification response that Android can pass in a Parcel: data holds Data entries, each with an
 * annual-audit Status and a renewal Status. getAnnual and getRenew read only the first entry and
 * give null when isEmptyList is true. canCommit and canRecharge build on them and return true only
 * when the matching Status exists and its canAction is 1. Parceling nests: the list goes through
 * writeTypedList, each Data writes its two Status objects with writeParcelable, and each Status
 * writes its four fields. Every Parcel constructor must read in the same order its writeToParcel
 * wrote.
 */
package com.baidu.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 客户资质信息返回
 */
public class YearReviewResponse implements INonProguard, Parcelable {

    public List<Data> data;

    /**
     * Public so callers can test for a usable first entry; the getters below never look past index
     * 0.
     */
    public boolean isEmptyList() {
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }

    public Status getAnnual() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).annualAuditStatus;
    }

    public Status getRenew() {
        if (isEmptyList()) {
            return null;
        }
        return data.get(0).renewStatus;
    }

    public static class Data implements INonProguard , Parcelable {
        /**
         * 年审状态信息
         */
        public Status annualAuditStatus;
        /**
         * 续费状态信息
         */
        public Status renewStatus;

        public Data() {}

        @Override
        public int describeContents() {
            // 0 because none of these objects carry file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the class name before the object, so a null Status is also
            // written and is read back as null.
            dest.writeParcelable(this.annualAuditStatus, flags);
            dest.writeParcelable(this.renewStatus, flags);
        }

        public Data(Parcel in) {
            // Reads follow the write order above, annual first and renewal second; the Status
            // class loader lets the parcel create the recorded class.
            this.annualAuditStatus = in.readParcelable(Status.class.getClassLoader());
            this.renewStatus = in.readParcelable(Status.class.getClassLoader());
        }

        /**
         * The static CREATOR that Android looks up to rebuild Data; createTypedArrayList uses it
         * below.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class Status implements INonProguard, Parcelable {
        /**
         * 是否可操作 0:不可操作；1：可操作
         */
        public int canAction;
        /**
         * 暂时无法操作的原因
         */
        public String notSatisfyReason;
        /**
         * 预审批状态 -1 / 0 / 1 / 2 / 3 / 4
         */
        public int actionStatus;
        /**
         * 操作跳转链接
         */
        public String actionUrl;

        public Status() {}

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This field order is the contract with the Parcel constructor; a new field must go in
            // the same position in both.
            dest.writeInt(this.canAction);
            dest.writeString(this.notSatisfyReason);
            dest.writeInt(this.actionStatus);
            dest.writeString(this.actionUrl);
        }

        public Status(Parcel in) {
            this.canAction = in.readInt();
            this.notSatisfyReason = in.readString();
            this.actionStatus = in.readInt();
            this.actionUrl = in.readString();
        }

        public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel source) {
                return new Status(source);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };
    }

    public static boolean canRecharge(YearReviewResponse bean) {
        // A null bean, empty data, a missing renewStatus or any canAction other than 1 gives
        // false.
        return bean != null && bean.getRenew() != null && bean.getRenew().canAction == 1;
    }

    public static boolean canCommit(YearReviewResponse bean) {
        // Same checks as canRecharge, applied to the annual-audit Status.
        return bean != null && bean.getAnnual() != null && bean.getAnnual().canAction == 1;
    }

    public YearReviewResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList accepts a null list and createTypedArrayList then returns null, so data
        // keeps its null-or-list state across the round trip.
        dest.writeTypedList(this.data);
    }

    public YearReviewResponse(Parcel in) {
        // Rebuilds each element with Data.CREATOR, in the order written.
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * The static CREATOR Android needs to read the whole response back from a Parcel.
     */
    public static final Parcelable.Creator<YearReviewResponse> CREATOR = new Parcelable.Creator<YearReviewResponse>() {
        @Override
        public YearReviewResponse createFromParcel(Parcel source) {
            return new YearReviewResponse(source);
        }

        @Override
        public YearReviewResponse[] newArray(int size) {
            return new YearReviewResponse[size];
        }
    };
}
