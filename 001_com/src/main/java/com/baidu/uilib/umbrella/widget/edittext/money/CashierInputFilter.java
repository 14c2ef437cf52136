/*
 * Validates each edit to a money amount field before Android applies it: the typed or pasted text
 * must be digits and points only, cannot start with a point or follow a lone leading zero, cannot
 * add a second point, and stops after two decimal places. It then builds the would-be text and
 * rejects anything that fails to parse or exceeds Integer.MAX_VALUE. A rejection returns either an
 * empty string or the replaced range unchanged, so the field keeps its old content.
 */
package com.baidu.uilib.umbrella.widget.edittext.money;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银台用的输入法过滤器
 */

/*
 * 1.首位不能为零
 * 2.除了首位外，只能输入小数点和数字
 * 3.只能输入两小数位
 * 4.总金额不能大于int最大值
 */
public class CashierInputFilter implements InputFilter {

    private static final String ZERO = "0";
    private static final String POINTER = ".";
    private static final int POINTER_LENGTH = 2;
    private static final int MAX_VALUE = Integer.MAX_VALUE;

    /**
     * matches() must cover the whole source, so "12a" fails while "", "7" and "3.5" pass.
     */
    public Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        // Deletions arrive with an empty source and are returned as "", letting them through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        // 只能输入数字和小数点
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) { // 如果原有的流程包含小数点

            if (!matcher.matches()) { // 如果新输入的是除字符外的其他东西,则返回空串
                return "";
            } else {
                if (POINTER.equals(source.toString())) { // 已经存在小数点,不能再输入小数点
                    return "";
                }

                // 存在小数点后的两位数字，不能再输入
                int index = destText.indexOf(POINTER);

                // The cursor is measured from the point: in "12.3" with dend 4, 4 - 2 = 2 passes
                // and "5" is accepted; in "12.35" with dend 5, 5 - 2 = 3 rejects a third decimal.
                if (dend - index > POINTER_LENGTH) {
                    return dest.subSequence(dstart, dend);
                }
            }

        } else {
            if (!matcher.matches()) { // 如果新输入的是除字符外的其他东西,则返回空串
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { // 如果原来为空,不能以小数点开头
                    return "";
                }

                // This triggers only when the whole field is exactly "0": typing "5" after "0" is
                // dropped, while "." is allowed to make "0.".
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) { // 数值开头不能为零，除非为小数
                    return "";
                }
            }
        }

        // 大于金额最大值， 不能再输入
        String resultText = destText.substring(0, dend) + sourceText + destText.substring(dend);
        try {
            // For example, "2147483647" plus "0" gives 21474836470, above the limit, so the edit
            // is refused.
            if (Double.parseDouble(resultText) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            // A paste such as "1.2" into "3.4" passes the checks above but yields "3.41.2", which
            // fails to parse and is refused here.
            return dest.subSequence(dstart, dend);
        }

        // 如果满足以上条件,则正常返回
        return dest.subSequence(dstart, dend) + sourceText;
    }
}
