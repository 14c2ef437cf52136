/*
 * Holds one strategy's report row (id, name, pause state, rank ratio, word count, impressions,
 * clicks, cost, cpc and ctr) and can be written to and rebuilt from a Parcel. writeToParcel and
 * the private Parcel constructor mirror each other, and CREATOR links the two.
 * StrategyReportComparator reads cost, impression, click and the name to sort lists of these rows.
 */
package com.baidu.commonlib.melvilix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StrategyReportType implements Parcelable{

    private long strategyId;
    private String strategyName;
    private int isPause;
    private double targetRankRatio;
    private int wcount;
    private long impression;
    private long click;
    private double cost;
    /**
     * cpc and ctr are stored exactly as set; nothing here computes them from cost, click and
     * impression.
     */
    private double cpc;
    private double ctr;

    /**
     * Rebuilds rows through the private Parcel constructor; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<StrategyReportType> CREATOR
            = new Parcelable.Creator<StrategyReportType>() {
        public StrategyReportType createFromParcel(Parcel in) {
            return new StrategyReportType(in);
        }

        public StrategyReportType[] newArray(int size) {
            return new StrategyReportType[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types are the wire format: long, String, int, double, int, long, long,
        // double, double, double. Changing one line here without the same change in the Parcel
        // constructor makes every later field be read wrongly.
        dest.writeLong(strategyId);
        dest.writeString(strategyName);
        dest.writeInt(isPause);
        dest.writeDouble(targetRankRatio);
        dest.writeInt(wcount);
        dest.writeLong(impression);
        dest.writeLong(click);
        dest.writeDouble(cost);
        dest.writeDouble(cpc);
        dest.writeDouble(ctr);
    }

    /**
     * The public no-argument constructor leaves every number at zero and the name null, for
     * callers that fill the row through setters.
     */
    public StrategyReportType() {}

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
    
}
