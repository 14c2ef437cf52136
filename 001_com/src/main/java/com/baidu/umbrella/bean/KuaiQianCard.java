/*
 * Bank card model that Android can pass between components as a Parcel. writeToParcel writes ten
 * strings and then a two-element boolean array, and the private Parcel constructor reads them back
 * in the same order through CREATOR. Besides card data, it carries the UI selection and
 * default-card flags, which travel with it.
 */
package com.baidu.umbrella.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KuaiQianCard implements Parcelable {

	//卡号
	private String cardNo;
	//有效期
	private String expiredDate;
	//cvv2
	private String cvv2;
	//卡种类编号
	private String cardType;
	
	//银行id
	private String bankId;
	//短卡号
	private String shortCardNo;
	//卡组织
	private String cardOrg;
	//短手机号
	private String shortPhone;
	//卡种类
	private String cardTypeName;
	//银行名称
	private String bankName;

	//UI 是否被选中
	private boolean  isSelected;
	//是否为默认支付卡
	private boolean isDefaultCard;

	/**
	 * Android uses this to rebuild cards from a Parcel. createFromParcel delegates to the private
	 * constructor, and newArray only allocates an empty array of the given size.
	 */
	public static final Parcelable.Creator<KuaiQianCard> CREATOR = new Parcelable.Creator<KuaiQianCard>() {
		public KuaiQianCard createFromParcel(Parcel in) {
			return new KuaiQianCard(in);
		}

		public KuaiQianCard[] newArray(int size) {
			return new KuaiQianCard[size];
		}
	};

	public KuaiQianCard(){

	}

	/**
	 * Reads must mirror writeToParcel exactly. A field added, removed or reordered on one side
	 * only shifts every later value; for example, dropping cardTypeName from the writes alone
	 * would read bankName's value into cardTypeName.
	 */
	private KuaiQianCard(Parcel parcel){
		cardNo = parcel.readString();
		expiredDate = parcel.readString();
		cvv2 = parcel.readString();
		cardType = parcel.readString();
		bankId = parcel.readString();
		shortCardNo = parcel.readString();
		cardOrg = parcel.readString();
		shortPhone = parcel.readString();
		cardTypeName = parcel.readString();
		bankName = parcel.readString();

		// The buffer length must equal the written array's two elements, with index 0 for
		// isSelected and index 1 for isDefaultCard.
		boolean[] booleanArray = new boolean[2];
		parcel.readBooleanArray(booleanArray);
		this.isSelected = booleanArray[0];
		this.isDefaultCard = booleanArray[1];
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.cardNo);
		dest.writeString(this.expiredDate);
		dest.writeString(this.cvv2);
		dest.writeString(this.cardType);
		dest.writeString(this.bankId);
		dest.writeString(this.shortCardNo);
		dest.writeString(this.cardOrg);
		dest.writeString(this.shortPhone);
		dest.writeString(this.cardTypeName);
		dest.writeString(this.bankName);
		// Packing both flags into one array ties their order to the reader's indexes 0 and 1.
		dest.writeBooleanArray(new boolean[]{this.isSelected, this.isDefaultCard});

	}

	public String getBankId() {
		return bankId;
	}
	public String getBankName() {
		return bankName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardOrg() {
		return cardOrg;
	}
	public String getCardType() {
		return cardType;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public String getCvv2() {
		return cvv2;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public String getShortCardNo() {
		return shortCardNo;
	}
	public String getShortPhone() {
		return shortPhone;
	}
	public boolean isDefaultCard() {
		return isDefaultCard;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardOrg(String cardOrg) {
		this.cardOrg = cardOrg;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}
	public void setDefaultCard(boolean isDefaultCard) {
		this.isDefaultCard = isDefaultCard;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setShortCardNo(String shortCardNo) {
		this.shortCardNo = shortCardNo;
	}
	public void setShortPhone(String shortPhone) {
		this.shortPhone = shortPhone;
	}

}
