/*
 * Carries five notification counters (pay, show, click, clue, message) between Android components
 * as a Parcelable. Every field starts at -1, so an unfilled value can be told apart from a real
 * zero. writeToParcel and the Parcel constructor must handle the fields in the same order, because
 * a Parcel is read back strictly in sequence.
 */
package com.baidu.noticebar.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.commonlib.fengchao.INonProguard;

public class NotifyBean implements INonProguard, Parcelable {

    public static final Parcelable.Creator<NotifyBean> CREATOR = new Parcelable.Creator<NotifyBean>() {
        public NotifyBean createFromParcel(Parcel source) {
            return new NotifyBean(source);
        }

        public NotifyBean[] newArray(int size) {
            return new NotifyBean[size];
        }
    };
    /**
     * A bean made with the no-arg constructor and never filled in is parcelled and restored with
     * all five values at -1.
     */
    public double pay = -1;
    public long show = -1, click = -1, clue = -1;
    public int message = -1;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is double, long, long, long, int, matching the reads at 42–46; swapping
        // any two writes would put one counter's value into another.
        dest.writeDouble(pay);
        dest.writeLong(show);
        dest.writeLong(click);
        dest.writeLong(clue);
        dest.writeInt(message);
    }

    public NotifyBean() {
    }

    public NotifyBean(Parcel in) {
        this.pay = in.readDouble();
        this.show = in.readLong();
        this.click = in.readLong();
        this.clue = in.readLong();
        this.message = in.readInt();
    }
}
