/*
 * A card type entry shown in the picker wheel, pairing a type code with its display name.
 */
package com.baidu.umbrella.bean;

import com.baidu.umbrella.widget.picker.WheelData;

public class KuaiQianCardType implements WheelData {

	private static final long serialVersionUID = 1L;
	public static final String TYPE_CREDIT_CARD = "0001";
	private String cardType;
	private String cardTypeName;
	public String getCardType() {
		return cardType;
	}
	public String getCardTypeName() {
		return cardTypeName;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}
	
	/**
	 * Returns 0 for every instance, so entries are told apart by cardType, not by id.
	 */
	@Override
	public int getId() {
		return 0;
	}
	@Override
	public String getName() {
		return cardTypeName;
	}

}
