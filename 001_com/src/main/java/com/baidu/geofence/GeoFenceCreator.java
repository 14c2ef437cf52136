/*
 * Rebuilds GeoFence objects from a Parcel through the GeoFence(Parcel) constructor and allocates
 * GeoFence arrays; the untyped Creator overrides only forward to these typed helpers.
 */
package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoFenceCreator implements Parcelable.Creator {

	public GeoFence parseFromParcel(Parcel in) {
		return new GeoFence(in);
	}

	public GeoFence[] newGeoFenceArray(int size) {
		return new GeoFence[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return parseFromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newGeoFenceArray(size);
	}
	
}
