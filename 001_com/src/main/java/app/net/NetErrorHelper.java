/*
 * Shows, as a toast, the text ConstantFunctions gives for an error code; a null context shows
 * nothing.
 */
package app.net;

import android.content.Context;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;

/**
 * 接口返回错误码时的提示：按错误码显示对应的文案（未知的错误码显示系统错误和错误码）。
 */
public class NetErrorHelper {

    public static void handleError(Context context, long code) {
        if (context == null) {
            return;
        }
        ConstantFunctions.setToastMessage(context, ConstantFunctions.getErrorCodeString(context, code));
    }
}
