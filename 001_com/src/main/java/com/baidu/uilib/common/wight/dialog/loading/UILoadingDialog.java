/*
 * Loading dialog built through the nested Builder. The builder collects the message and the cancel
 * options. create then inflates the loading layout, fills in or hides its tip text and applies the
 * options to a new dialog that uses the UIDialogStyle theme. Each create call builds a fresh
 * dialog, and nothing is shown until the caller calls show.
 */
package com.baidu.uilib.common.wight.dialog.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.uilib.R;

public class UILoadingDialog extends Dialog {

    public UILoadingDialog(Context context) {
        super(context);
    }

    public UILoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * Defaults: the message is shown, and neither the back key nor an outside touch cancels
         * the dialog.
         */
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public UILoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent; setContentView gives the view its place in the dialog
            // window.
            View view = inflater.inflate(R.layout.dialog_loading, null);
            UILoadingDialog loadingDialog = new UILoadingDialog(context, R.style.UIDialogStyle);
            TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

            // If the message is shown but was never set, the tip view stays visible with empty
            // text; turning the message off removes the view from the layout.
            if (isShowMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);
            return loadingDialog;
        }
    }
}
