/*
 * Maps invoice-submission failure codes to user-facing Chinese error messages.
 */
package com.baidu.commonlib.zenvedor.utils;

public class ReceiptUtils {
    /**
     * 开发票错误码
     */
    public static String failCodeMapToErrMsg(int failCode){
        String errMsg = null;
        // Codes 3, 20 to 30, 32 and 99 have fixed texts. Anything else, such as 31, 0 or a
        // negative value, goes to the default branch, which appends the raw code. For example, 31
        // yields "提交失败，请稍后重试; errorCode：31". Every branch assigns errMsg, so null is never
        // returned.
        switch (failCode) {
            case 3:
                errMsg = "参数错误";
                break;
            case 20:
                errMsg = "申请发票金额与用户未开发票总额不一致";
                break;
            case 21:
                errMsg = "用户发票抬头发生变化";
                break;
            case 22:
                errMsg = "提交金额小于最小值";
                break;
            case 23:
                errMsg = "所属运营单位无法开具发票";
                break;
            case 24:
                errMsg = "发票子类型错误";
                break;
            case 25:
                // The two sentences are joined into one message that covers both cases: a
                // special-VAT user submitting an ordinary invoice, and a user without that
                // information submitting a special one.
                errMsg = "已经添加了增值税专用信息的用户，不能提交增值税普通发票。"
                        + "无增值税专用信息的用户，不能提交增值税专用发票";
                break;
            case 26:
                errMsg = "邮寄地址为空";
                break;
            case 27:
                errMsg = "收件人为空";
                break;
            case 28:
                errMsg = "联系电话为空";
                break;
            case 29:
                errMsg = "邮政编码为空";
                break;
            case 30:
                errMsg = "无可关联流水";
                break;
            case 32:
                errMsg = "请联系您的客服提交资质后再申请发票，APP端资质提交功能敬请期待";
                break;
            case 99:
                errMsg = "其他错误";
                break;
            default:
                errMsg = "提交失败，请稍后重试; errorCode：" + failCode;
                break;
        }
        return errMsg;
    }
}
