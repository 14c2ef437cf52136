/*
 * Card holder identity that can cross components as a Parcel. writeToParcel writes the id type,
 * holder id and holder name as three strings, and CREATOR reads them back in that order through
 * the setters.
 */
package com.baidu.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KuaiQianIdentity implements Parcelable {

	//证件类型
	private String idType = "0";
	//证件号码
	private String cardHolderId;
	//持卡人姓名
	private String cardHolderName;

	public static final Parcelable.Creator<KuaiQianIdentity> CREATOR = new Parcelable.Creator<KuaiQianIdentity>() {
		public KuaiQianIdentity createFromParcel(Parcel in) {
			// Uses the no-arg constructor and setters, so idType first takes its default "0" and
			// is then overwritten by the parcel value, which is null if null was written.
			KuaiQianIdentity identity = new KuaiQianIdentity();
			identity.setIdType(in.readString());
			identity.setCardHolderId(in.readString());
			identity.setCardHolderName(in.readString());
			return identity;
		}

		public KuaiQianIdentity[] newArray(int size) {
			return new KuaiQianIdentity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the three reads in createFromParcel; swapping two writes swaps
		// those fields on the receiving side.
		dest.writeString(this.idType);
		dest.writeString(this.cardHolderId);
		dest.writeString(this.cardHolderName);
	}

	public String getCardHolderId() {
		return cardHolderId;
	}
	public String getCardHolderName() {
		return cardHolderName;
	}
	public String getIdType() {
		return idType;
	}
	public void setCardHolderId(String cardHolderId) {
		this.cardHolderId = cardHolderId;
	}
	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}
	
}
