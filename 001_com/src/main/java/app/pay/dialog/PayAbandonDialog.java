/*
 * Confirmation dialog for abandoning payment: parseConfig reads title, body and an on/off flag
 * once from config, and showDialog builds the dialog with an abandon and a continue button that
 * both forward to one DialogCallback. A tap outside does not close it.
 */
package app.pay.dialog;

import android.content.Context;

import org.json.JSONObject;

// 放弃支付确认弹窗
public class PayAbandonDialog {
    public com.baidu.poly.widget.c_2 dialog;
    public volatile boolean firstLoad = true;
    public boolean showDialog = false;
    public String dialogText = "";
    public String dialogTitle = "确定要放弃支付吗?";

    public PayAbandonDialog() {
    }

    public void showDialog(Context context, DialogCallback callback) {
        dialog = new com.baidu.poly.widget.c_2.a_2().g(dialogTitle)
                .c(dialogText)
                .b(new AbandonButton(this, callback),
                        new ContinueButton(this, callback))
                .a(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only the first call applies; keys here are camelCase (isShowDialog, dialogTxt, dialogTitle),
     * and missing ones keep their current values.
     */
    public void parseConfig(JSONObject hybrid) {
        if (firstLoad) {
            firstLoad = false;
            if (hybrid != null) {
                //是否显示弹窗
                showDialog = hybrid.optInt("isShowDialog", 0) == 1;
                //弹窗内容
                dialogText = hybrid.optString("dialogTxt", dialogText);
                dialogTitle = hybrid.optString("dialogTitle", dialogTitle);
            }
        }
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
