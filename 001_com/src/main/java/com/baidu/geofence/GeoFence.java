package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.geofence.model.DPoint;
import com.baidu.geofence.model.DistrictItem;
import com.baidu.location.BDLocation;

import java.util.ArrayList;

/**
 * 围栏实体类
 */
public class GeoFence implements Parcelable {

	/**
	 * record location detail
	 */
	public BDLocation location;
	/**
	 * fence id
	 */
	public String fenceId;
	/**
	 * fence name
	 */
	public String fenceName;
	/**
	 * coordinate type
	 */
	public int coordType = 1;
	/**
	 * custom id
	 */
	public String customId;
	/**
	 * fence type
	 */
	public int type;
	/**
	 * whether the fence is enabled
	 */
	public boolean enabled = true;

	/**
	 * expire time
	 */
	public long expireTime;

	/**
	 * expiration
	 */
	public int expiration = 600;

	/**
	 * shape type
	 */
	public int shapeType = 1;

	/**
	 * search keyword
	 */
	public String keyword;
	/**
	 * poi item information
	 */
	public PoiItem poiItem;
	/**
	 * reference district
	 */
	public DistrictItem district;

	/**
	 * center point for creating fence
	 */
	public DPoint centerPoint;
	/**
	 * inside alert
	 */
	public boolean insideAlert = false;

	/**
	 * outside alert
	 */
	public boolean outsideAlert = false;

	/**
	 * dwell alert
	 */
	public boolean dwellAlert = false;

	/**
	 * radius for circle fence
	 */
	public float radius;

	/**
	 * points from polyline or polygon
	 */
	public ArrayList<DPoint> polygonPoints = null;

	/**
	 * address
	 */
	public String address;

	/**
	 * enable repeat alert when triggered
	 */
	public boolean repeatEnabled = false;

	/**
	 * start time
	 */
	public long startTime;

	/**
	 * action that triggers the alert
	 */
	public int activateAction = 19;

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(BDLocation location) {
		this.location = location;
	}

	/**
	 * @param fenceId
	 *            the fenceId to set
	 */
	public void setFenceId(String fenceId) {
		this.fenceId = fenceId;
	}

	/**
	 * @param expireTime
	 *            the expireTime to set
	 */
	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * @param customId
	 *            the customId to set
	 */
	public void setCustomId(String customId) {
		this.customId = customId;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param insideAlert
	 *            the insideAlert to set
	 */
	public void setInsideAlert(boolean insideAlert) {
		this.insideAlert = insideAlert;
	}

	/**
	 * @param coordType
	 *            the coordType to set
	 */
	public void setCoordType(int coordType) {
		this.coordType = coordType;
	}

	/**
	 * @param keyword
	 *            the keyword to set
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @param dwellAlert
	 *            the dwellAlert to set
	 */
	public void setDwellAlert(boolean dwellAlert) {
		this.dwellAlert = dwellAlert;
	}

	/**
	 * @param outsideAlert
	 *            the outsideAlert to set
	 */
	public void setOutsideAlert(boolean outsideAlert) {
		this.outsideAlert = outsideAlert;
	}

	/**
	 * @param shapeType
	 *            the shapeType to set
	 */
	public void setShapeType(int shapeType) {
		this.shapeType = shapeType;
	}

	/**
	 * @param poiItem
	 *            the poiItem to set
	 */
	public void setPoiItem(PoiItem poiItem) {
		this.poiItem = poiItem;
	}

	/**
	 * @param polygonPoints
	 *            the polygonPoints to set
	 */
	public void setPolygonPoints(ArrayList<DPoint> polygonPoints) {
		this.polygonPoints = polygonPoints;
	}

	/**
	 * @param radius
	 *            the radius to set
	 */
	public void setRadius(float radius) {
		this.radius = radius;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param repeatEnabled
	 *            the repeatEnabled to set
	 */
	public void setRepeatEnabled(boolean repeatEnabled) {
		this.repeatEnabled = repeatEnabled;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @param activateAction
	 *            the activateAction to set
	 */
	public void setActivateAction(int activateAction) {
		this.activateAction = activateAction;
	}

	/**
	 * @param expiration
	 *            the expiration to set
	 */
	public void setExpiration(int expiration) {
		this.expiration = expiration;
	}

	// source type
	public int sourceType = 1;

	/**
	 * @param sourceType
	 *            the sourceType to set
	 */
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * @return the fenceName
	 */
	public String getFenceName() {
		return fenceName;
	}

	/**
	 * @return the centerPoint
	 */
	public DPoint getCenterPoint() {
		return centerPoint;
	}

	/**
	 * @return the location
	 */
	public BDLocation getLocation() {
		return location;
	}

	/**
	 * @return the fenceId
	 */
	public String getFenceId() {
		return fenceId;
	}

	/**
	 * @return the expireTime
	 */
	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * @return the customId
	 */
	public String getCustomId() {
		return customId;
	}

	/**
	 * @return the coordType
	 */
	public int getCoordType() {
		return coordType;
	}

	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the shapeType
	 */
	public int getShapeType() {
		return shapeType;
	}

	/**
	 * @return the poiItem
	 */
	public PoiItem getPoiItem() {
		// This returns the POI only when type is FENCE_TYPE_22. For any other type it returns
		// null, even though the public poiItem field may still hold a value.
		if (type == FENCE_TYPE_22) {
			return poiItem;
		}
		return null;
	}

	/**
	 * @return the polygonPoints
	 */
	public ArrayList<DPoint> getPolygonPoints() {
		return polygonPoints;
	}

	/**
	 * @return the radius
	 */
	public float getRadius() {
		return radius;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @return the activateAction
	 */
	public int getActivateAction() {
		return activateAction;
	}

	/**
	 * @return the expiration
	 */
	public int getExpiration() {
		return expiration;
	}

	/**
	 * @return the sourceType
	 */
	public int getSourceType() {
		return sourceType;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @return the insideAlert
	 */
	public boolean isInsideAlert() {
		return insideAlert;
	}

	/**
	 * @return the dwellAlert
	 */
	public boolean isDwellAlert() {
		return dwellAlert;
	}

	/**
	 * @return the outsideAlert
	 */
	public boolean isOutsideAlert() {
		return outsideAlert;
	}

	/**
	 * @return the repeatEnabled
	 */
	public boolean isRepeatEnabled() {
		return repeatEnabled;
	}

	/**
	 * All fields keep their declared defaults: enabled true, alerts off, expiration 600,
	 * activateAction 19.
	 */
	public GeoFence() {
	}

	public static final String TYPE_CODE_A = "3";
	public static final String TYPE_CODE_B = "4";
	public static final String TYPE_CODE_C = "5";

	public static final int FENCE_TYPE_7 = 7;
	public static final int FENCE_TYPE_8 = 8;
	public static final int FENCE_TYPE_9 = 9;
	public static final int FENCE_TYPE_10 = 10;

	public static final int FENCE_TYPE_21 = 21;
	public static final int FENCE_TYPE_11 = 11;
	public static final int FENCE_TYPE_22 = 22;
	public static final int FENCE_TYPE_12 = 12;
	public static final int FENCE_TYPE_23 = 23;
	public static final int FENCE_TYPE_13 = 13;
	public static final int FENCE_TYPE_14 = 14;

	public static final int FENCE_TYPE_16 = 16;
	public static final int FENCE_TYPE_15 = 15;

	public static final int FENCE_TYPE_20 = 20;
	public static final int FENCE_TYPE_17 = 17;
	public static final int FENCE_TYPE_24 = 24;
	public static final int FENCE_TYPE_18 = 18;
	public static final int FENCE_TYPE_19 = 19;
	public static final int FENCE_TYPE_25 = 25;

	public static final String TYPE_CODE_Y = "1";
	public static final String TYPE_CODE_Z = "2";

	/* Parcelable interface */
	public static final Creator<GeoFence> CREATOR = new GeoFenceCreator();

	/**
	 * Fields are read in exactly the order writeToParcel writes them. Adding, removing or
	 * reordering a field on one side must be mirrored on the other, or every later read shifts.
	 */
	public GeoFence(Parcel in) {
		customId = in.readString();
		fenceId = in.readString();
		keyword = in.readString();
		type = in.readInt();
		activateAction = in.readInt();
		fenceName = in.readString();
		radius = in.readFloat();
		address = in.readString();
		startTime = in.readLong();
		expireTime = in.readLong();
		// The list starts empty, so a failed or empty read never leaves a null list to
		// dereference.
		ArrayList<DPoint> list = new ArrayList<DPoint>();
		// A read failure is logged and not thrown. The fence then keeps whatever points were read
		// before the failure.
		try {
			in.readList(list, DPoint.class.getClassLoader());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both a written null list and a written empty list come back as null, so callers must
		// treat null as "no points".
		if (list.size() == 0) {
			polygonPoints = null;
		} else {
			polygonPoints = list;
		}
		// Each nested parcelable that fails to read becomes null, and the remaining fields are
		// still read.
		try {
			location = in.readParcelable(BDLocation.class.getClassLoader());
		} catch (Exception e) {
			location = null;
			e.printStackTrace();
		}
		try {
			centerPoint = in.readParcelable(DPoint.class.getClassLoader());
		} catch (Exception e) {
			centerPoint = null;
			e.printStackTrace();
		}
		try {
			poiItem = in.readParcelable(PoiItem.class.getClassLoader());
		} catch (Exception e) {
			poiItem = null;
			e.printStackTrace();
		}
		try {
			district = in.readParcelable(DistrictItem.class.getClassLoader());
		} catch (Exception e) {
			district = null;
			e.printStackTrace();
		}
		// These three ints follow the four parcelables in the stream, matching the write order.
		coordType = in.readInt();
		shapeType = in.readInt();
		sourceType = in.readInt();
		// The array length must be 5. Parcel.readBooleanArray throws on a length mismatch; the
		// catch then leaves the defaults: enabled true, repeat and all three alerts false.
		boolean[] b = new boolean[5];
		try {
			in.readBooleanArray(b);
			enabled = b[0];
			repeatEnabled = b[1];
			insideAlert = b[2];
			outsideAlert = b[3];
			dwellAlert = b[4];
		} catch (Exception e) {
		}
	}

	/**
	 * Used by GeoFenceCreator. The creator argument is ignored.
	 */
	public GeoFence(Parcel in, GeoFenceCreator creator) {
		this(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// expiration is not written, so a copy read back from a parcel holds the default 600
		// whatever the sender had.
		dest.writeString(customId);
		dest.writeString(fenceId);
		dest.writeString(keyword);
		dest.writeInt(type);
		dest.writeInt(activateAction);
		dest.writeString(fenceName);
		dest.writeFloat(radius);
		dest.writeString(address);
		dest.writeLong(startTime);
		dest.writeLong(expireTime);
		// A null list is written as a null marker, and the reader maps it to null.
		dest.writeList(polygonPoints);
		dest.writeParcelable(location, flags);
		dest.writeParcelable(centerPoint, flags);
		dest.writeParcelable(poiItem, flags);
		dest.writeParcelable(district, flags);
		dest.writeInt(coordType);
		dest.writeInt(shapeType);
		dest.writeInt(sourceType);
		// Keep this order (enabled, repeatEnabled, insideAlert, outsideAlert, dwellAlert)
		// identical to the indexes read in the Parcel constructor.
		dest.writeBooleanArray(new boolean[] { enabled, repeatEnabled,
				insideAlert, outsideAlert, dwellAlert });
	}

	/**
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param fenceName
	 *            the fenceName to set
	 */
	public void setFenceName(String fenceName) {
		this.fenceName = fenceName;
	}

	/**
	 * @param centerPoint
	 *            the centerPoint to set
	 */
	public void setCenterPoint(DPoint centerPoint) {
		this.centerPoint = centerPoint;
	}

}
