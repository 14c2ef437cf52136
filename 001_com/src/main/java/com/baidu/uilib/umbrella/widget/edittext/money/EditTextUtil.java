/*
 * Turns an existing EditText into a decimal money field with a single CashierInputFilter.
 */
package com.baidu.uilib.umbrella.widget.edittext.money;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * 设置editText为钱输入状态
     *
     * @param editText EditText
     */
    public static void setMoneyType(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // setFilters replaces the whole filter array, so earlier filters on the field are dropped.
        editText.setFilters(new InputFilter[]{new CashierInputFilter()});
    }
}
