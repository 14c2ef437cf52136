package com.baidu.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 兴趣点类。
 */
public class PoiItem implements Parcelable {
	// 省份
	public String province;
	// 地区
	public String district;
	// 城市
	public String city;
	// 经度
	public double longitude;
	// 纬度
	public double latitude;
	// Uid
	public String uid;
	// 名称
	public String name;
	// 地址
	public String address;
	// 电话号码
	public String phone;
	// 关键字
	public String tag;
	// 类型
	public String category;

	/**
	 * 获取省或直辖市名称
	 * 
	 * @return 省或直辖市名称
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 获取区县名
	 * 
	 * @return 区县名
	 */
	public String getDistrict() {
		return district;
	}

	/**
	 * 获取当前城市名称
	 * 
	 * @return 所在城市名称
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 获取经度信息
	 * 
	 * @return 经度信息
	 */
	public double getLongitude() {
		return longitude;
	}

	/*
	 * 获取纬度信息
	 * 
	 * @return 纬度信息
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 获取Poi信息的UID
	 * 
	 * @return Poi信息的UID
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 获取Poi的名称
	 * 
	 * @return Poi的名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取Poi的地址
	 * 
	 * @return Poi的地址
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * 获取Poi的电话
	 * 
	 * @return Poi的电话
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * 获取Poi的关键字
	 * 
	 * @return Poi的关键字
	 */
	public String getTag() {
		return tag;
	}

	/**
	 * 获取Poi的类型.
	 * 
	 * @return Poi的类型
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * 设置省份
	 * 
	 * @param province
	 *            省份
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * 设置区域
	 * 
	 * @param district
	 *            地区信息
	 */
	public void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * 设置城市
	 * 
	 * @param city
	 *            城市名称
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 设置经度
	 * 
	 * @param longitude
	 *            经度
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * 设置纬度
	 * 
	 * @param latitude
	 *            纬度
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * 设置Uid
	 * 
	 * @param uid
	 *            Uid
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * 设置名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置地址
	 * 
	 * @param address
	 *            地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 设置电话
	 * 
	 * @param phone
	 *            电话
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * 设置关键字
	 * 
	 * @param tag
	 *            关键字
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 设置类别
	 * 
	 * @param category
	 *            类别
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is uid, name, address, phone, city, district, province, category, tag,
		// longitude, latitude. The Parcel constructor reads in this same order, not in field
		// declaration order.
		dest.writeString(uid);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeString(city);
		dest.writeString(district);
		dest.writeString(province);
		dest.writeString(category);
		dest.writeString(tag);
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
	}

	/*
	 * Parcelable interface
	 */
	public static final Parcelable.Creator<PoiItem> CREATOR = new PoiItemCreator();

	/**
	 * Mirrors writeToParcel. Any change to one order must be made in the other, or strings and
	 * doubles land in the wrong fields.
	 */
	public PoiItem(Parcel in) {
		uid = in.readString();
		name = in.readString();
		address = in.readString();
		phone = in.readString();
		city = in.readString();
		district = in.readString();
		province = in.readString();
		category = in.readString();
		tag = in.readString();
		longitude = in.readDouble();
		latitude = in.readDouble();
	}

	/**
	 * Used by PoiItemCreator. The creator argument is ignored.
	 */
	public PoiItem(Parcel in, PoiItemCreator creator) {
		this(in);
	}

	/**
	 * Leaves every string null and both coordinates at 0.0.
	 */
	public PoiItem() {
	}
}
