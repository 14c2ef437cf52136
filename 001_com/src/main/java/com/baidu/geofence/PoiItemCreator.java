/*
 * Rebuilds PoiItem objects from a Parcel through the PoiItem(Parcel) constructor and allocates
 * PoiItem arrays; the untyped Creator overrides only forward to these typed helpers.
 */
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public final class PoiItemCreator implements Parcelable.Creator {

	public PoiItem parseFromParcel(Parcel in) {
		return new PoiItem(in);
	}

	public PoiItem[] newPoiItemArray(int size) {
		return new PoiItem[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return parseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPoiItemArray(size);
	}

}
