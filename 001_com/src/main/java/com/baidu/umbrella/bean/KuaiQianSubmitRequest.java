/*
 * Bundles the fields of a KuaiQian submit (uid, amount, order number, valid code, phone, card and
 * identity) so the whole request can pass between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel form a matched pair that must write and read the same
 * fields in the same order. Outside parceling, the object is built with the empty constructor and
 * filled through the setters.
 */
package com.baidu.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KuaiQianSubmitRequest implements Parcelable {

	private long uid;
	private float amount;
	private String orderNo;
	private String validCode;
	private String phone;
	private KuaiQianCard card;
	private KuaiQianIdentity identity;

	public KuaiQianSubmitRequest() {
	}

	/**
	 * Writes the fields in a fixed order: uid, amount, orderNo, validCode, phone, card, identity.
	 * createFromParcel reads them back by position, so adding or reordering a field needs the same
	 * change in both places, or every later value is misread.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(uid);
		parcel.writeFloat(amount);
		parcel.writeString(orderNo);
		parcel.writeString(validCode);
		parcel.writeString(phone);
		// writeParcelable accepts null, so an unset card or identity still round-trips as null.
		parcel.writeParcelable(card, flags);
		parcel.writeParcelable(identity, flags);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<KuaiQianSubmitRequest> CREATOR = new Creator<KuaiQianSubmitRequest>() {

		@Override
		public KuaiQianSubmitRequest createFromParcel(Parcel parcel) {
			KuaiQianSubmitRequest data = new KuaiQianSubmitRequest();
			data.uid = parcel.readLong();
			data.amount = parcel.readFloat();
			data.orderNo = parcel.readString();
			data.validCode = parcel.readString();
			data.phone = parcel.readString();
			data.card = parcel
					.readParcelable(KuaiQianCard.class.getClassLoader());
			data.identity = parcel
					.readParcelable(KuaiQianIdentity.class.getClassLoader());
			return data;
		}

		@Override
		public KuaiQianSubmitRequest[] newArray(int size) {
			return new KuaiQianSubmitRequest[size];
		}

	};

	public float getAmount() {
		return amount;
	}

	public KuaiQianCard getCard() {
		return card;
	}

	public KuaiQianIdentity getIdentity() {
		return identity;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPhone() {
		return phone;
	}

	public long getUid() {
		return uid;
	}

	public String getValidCode() {
		return validCode;
	}

	/**
	 * amount is a float, so a value such as 0.1 is stored only approximately, and the parcel
	 * carries that same float.
	 */
	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCard(KuaiQianCard card) {
		this.card = card;
	}

	public void setIdentity(KuaiQianIdentity identity) {
		this.identity = identity;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

}
