/*
 * Maps numeric error codes from the service to user-facing text held in string resources, read
 * through the application-wide context.
 */
package com.baidu.lixianbao.constants;

import android.content.Context;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * 离线宝工具类
 *
 *
 */

public class LixianbaoUtils {
    
    /**
     * 获取错误码对应的字符串
     *
     * @param errorCode 错误码
     * @return 错误码对应的提示文字
     *
     */
    public static String getErrorCodeString(int errorCode) {
        String errorMsg = "";
        // Resources come from the application singleton rather than a caller's context, so this
        // can only run once that application instance exists.
        Context context = UmbrellaApplication.getInstance();
        // Each listed code has its own resource; the empty string set above is always replaced by
        // one of these branches.
        switch (errorCode) {
            case 2:
                errorMsg = context.getString(R.string.lxb_error_2);
                break;

            case 3:
                errorMsg = context.getString(R.string.lxb_error_3);
                break;

            case 11:
                errorMsg = context.getString(R.string.lxb_error_11);
                break;

            case 14:
                errorMsg = context.getString(R.string.lxb_error_14);
                break;

            case 19:
                errorMsg = context.getString(R.string.lxb_error_19);
                break;

            case 99:
                errorMsg = context.getString(R.string.lxb_error_99);
                break;

            case 107:
                errorMsg = context.getString(R.string.lxb_error_107);
                break;

            case 113:
                errorMsg = context.getString(R.string.lxb_error_113);
                break;

            case 115:
                errorMsg = context.getString(R.string.lxb_error_115);
                break;

            case 117:
                errorMsg = context.getString(R.string.lxb_error_117);
                break;

            case 139:
                errorMsg = context.getString(R.string.lxb_error_139);
                break;
            default:
                // Any code not listed reuses the lxb_error_3 message and appends the raw code
                // after a '#', so code 42 gives that message followed by '#42', keeping the code
                // visible.
                errorMsg = context.getString(R.string.lxb_error_3) + "#" + errorCode;
                break;
        }
        return errorMsg;
    }

}
