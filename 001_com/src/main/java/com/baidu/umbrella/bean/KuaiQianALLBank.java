/*
 * Holds the bank and card-type lists for the payment picker. It builds wheel lists for the picker
 * with a prompt entry first, and maps a bank id or card type code back to its display name.
 */
package com.baidu.umbrella.bean;

import android.text.TextUtils;

import com.baidu.umbrella.widget.picker.WheelData;

import java.util.ArrayList;
import java.util.List;

public class KuaiQianALLBank {

	private List<KuaiQianCardType> allCardTypes;
	private List<KuaiQianBank> allbanks;
	public List<WheelData> getBankWheelData() {
		if (allbanks == null) {
			return null;
		}
		// The placeholder has an empty id and a prompt name, so index 0 means nothing is chosen
		// and real bank i sits at index i + 1; three banks give four entries. A new list is built
		// on each call, null entries are copied as they are, and getCardWheelData follows the same
		// layout.
		final KuaiQianBank placeHolder = new KuaiQianBank();
		placeHolder.setBankId("");
		placeHolder.setBankName("请选择");
		final List<WheelData> bankWheelData = new ArrayList<>();
		bankWheelData.add(placeHolder);
		for (final KuaiQianBank b : allbanks) {
			bankWheelData.add(b);
		}
		return bankWheelData;
	}
	public List<WheelData> getCardWheelData(){
		if (allCardTypes == null) {
			return null;
		}
		final KuaiQianCardType placeHolder = new KuaiQianCardType();
		placeHolder.setCardType("");
		placeHolder.setCardTypeName("请选择");
		final List<WheelData> cardWheelData = new ArrayList<>();
		cardWheelData.add(placeHolder);
		for (final KuaiQianCardType b : allCardTypes) {
			cardWheelData.add(b);
		}
		return cardWheelData;
	}

	public String queryBankName(String bankId) {
		if (TextUtils.isEmpty(bankId)) {
			return null;
		}
		// A linear search returns the first bank whose id equals bankId. An empty id, a null list,
		// null entries or no match all give null, so the placeholder's empty id never resolves.
		int size = allbanks == null ? 0 : allbanks.size();
		for (int i = 0; i < size; i++) {
			KuaiQianBank bank = allbanks.get(i);
			if (bank != null && bankId.equals(bank.getBankId())) {
				return bank.getBankName();
			}
		}
		return null;
	}
	public String queryCardTypeName(String cardTypeid) {
		if (TextUtils.isEmpty(cardTypeid)) {
			return null;
		}
		int size = allCardTypes == null ? 0 : allCardTypes.size();
		for (int i = 0; i < size; i++) {
			KuaiQianCardType cardType = allCardTypes.get(i);
			if (cardType != null && cardTypeid.equals(cardType.getCardType())) {
				return cardType.getCardTypeName();
			}
		}
		return null;
	}
	public List<KuaiQianCardType> getAllCardTypes() {
		return allCardTypes;
	}
	public List<KuaiQianBank> getAllbanks() {
		return allbanks;
	}
	public void setAllCardTypes(List<KuaiQianCardType> allCardTypes) {
		this.allCardTypes = allCardTypes;
	}
	public void setAllbanks(List<KuaiQianBank> allbanks) {
		this.allbanks = allbanks;
	}
	
}
