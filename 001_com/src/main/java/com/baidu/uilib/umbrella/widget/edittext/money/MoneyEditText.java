/*
 * EditText that configures itself as a decimal money field in every constructor, using the same
 * input type and CashierInputFilter setup as EditTextUtil.setMoneyType.
 */
package com.baidu.uilib.umbrella.widget.edittext.money;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 收银台EditText（包含小数点			）
 */
public class MoneyEditText extends AppCompatEditText {
	public MoneyEditText(Context context) {
		super(context);
		init();
	}

	/**
	 * Runs after super in each constructor, so the filter replaces any filters the super
	 * constructor set from XML attributes.
	 */
	public void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		setFilters(new InputFilter[]{new CashierInputFilter()});
	}

	public MoneyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
}
