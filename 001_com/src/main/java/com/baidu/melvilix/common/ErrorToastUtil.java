/*
 * Shows an error text as a toast through ConstantFunctions.setToastMessage. The resource-id and
 * status-code overloads turn their input into text (getString or
 * ConstantFunctions.getErrorCodeString) and pass it to the string overload. So each returns true
 * only when a non-null context and a non-empty message reached the toast.
 */
package com.baidu.melvilix.common;

import android.content.Context;
import android.text.TextUtils;

public class ErrorToastUtil {

	public static boolean toastErrorMessage(Context context, int statusCode,
			String message) {
		boolean retVal = false;
		if (null != context && !TextUtils.isEmpty(message)) {
			ConstantFunctions.setToastMessage(context, message);
			retVal = true;
		}
		return retVal;
	}

	public static boolean toastErrorMessage(Context context, int statusCode,
			int resouceId) {
		boolean retVal = false;
		if (null == context) {
		} else {
			String errorMsg = context.getString(resouceId);
			retVal = toastErrorMessage(context, statusCode,errorMsg);
		}
		return retVal;
	}

	public static boolean toastErrorMessage(Context context, int statuCode) {
		boolean retVal = false;
		if (null == context) {
		} else {
			String errorMsg = ConstantFunctions.getErrorCodeString(context,
					statuCode);
			retVal = toastErrorMessage(context, statuCode,errorMsg);
		}
		return retVal;
	}
}
