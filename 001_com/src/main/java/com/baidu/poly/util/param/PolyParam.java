package com.baidu.poly.util.param;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters that the host hands the cashier for one order (order id, deal id, amount, ...):
 * the user params, sent as they are to the cashier server. Passed to the sign screen as an extra.
 */
public class PolyParam implements Parcelable {

    private final Bundle userParams;

    public PolyParam(Bundle userParams) {
        this.userParams = userParams;
    }

    public Bundle getUserParams() {
        return userParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(userParams);
    }

    public static final Creator<PolyParam> CREATOR = new Creator<PolyParam>() {
        @Override
        public PolyParam createFromParcel(Parcel source) {
            return new PolyParam(source.readBundle(PolyParam.class.getClassLoader()));
        }

        @Override
        public PolyParam[] newArray(int size) {
            return new PolyParam[size];
        }
    };
}
