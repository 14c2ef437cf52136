/*
 * Report row for one strategy, holding its pause state, search premium, keyword count and traffic
 * and cost totals, that can pass between Android components as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the same ten fields in the same order with the same
 * types, because a Parcel is read back sequentially. CREATOR is the entry point Android uses to
 * rebuild single instances and arrays.
 */
package com.baidu.melvilix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 策略报告列表
 */
public class StrategyReportType implements Parcelable {
    private long strategyId;//策略id
    private String strategyName;//策略名字
    private int isPause;//是否暂停, 1:是，0：否
    private double targetRankRatio;//搜索溢价, 单位是%
    private int wcount;//关键字数量
    private long impression;//展现量
    private long click;//点击量
    private double cost;//总花费
    private double cpc;//平均点击花费
    private double ctr;//点击率，单位是%

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public double getTargetRankRatio() {
        return targetRankRatio;
    }

    public void setTargetRankRatio(double targetRankRatio) {
        this.targetRankRatio = targetRankRatio;
    }

    public int getWcount() {
        return wcount;
    }

    public void setWcount(int wcount) {
        this.wcount = wcount;
    }

    public long getImpression() {
        return impression;
    }

    public void setImpression(long impression) {
        this.impression = impression;
    }

    public long getClick() {
        return click;
    }

    public void setClick(long click) {
        this.click = click;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getCpc() {
        return cpc;
    }

    public void setCpc(double cpc) {
        this.cpc = cpc;
    }

    public double getCtr() {
        return ctr;
    }

    public void setCtr(double ctr) {
        this.ctr = ctr;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor below. Adding, removing or
        // reordering a field on one side only shifts every later read; swapping cost and cpc here
        // alone would silently exchange their values.
        dest.writeLong(this.strategyId);
        // writeString and readString carry a null name through as null.
        dest.writeString(this.strategyName);
        dest.writeInt(this.isPause);
        dest.writeDouble(this.targetRankRatio);
        dest.writeInt(this.wcount);
        dest.writeLong(this.impression);
        dest.writeLong(this.click);
        dest.writeDouble(this.cost);
        dest.writeDouble(this.cpc);
        dest.writeDouble(this.ctr);
    }

    public StrategyReportType() {
    }

    /**
     * Private, so instances are rebuilt from a Parcel only through CREATOR.
     */
    private StrategyReportType(Parcel in) {
        this.strategyId = in.readLong();
        this.strategyName = in.readString();
        this.isPause = in.readInt();
        this.targetRankRatio = in.readDouble();
        this.wcount = in.readInt();
        this.impression = in.readLong();
        this.click = in.readLong();
        this.cost = in.readDouble();
        this.cpc = in.readDouble();
        this.ctr = in.readDouble();
    }

    public static final Parcelable.Creator<StrategyReportType> CREATOR = new Parcelable.Creator<StrategyReportType>() {
        @Override
        public StrategyReportType createFromParcel(Parcel source) {
            return new StrategyReportType(source);
        }

        @Override
        public StrategyReportType[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new StrategyReportType[size];
        }
    };
}
