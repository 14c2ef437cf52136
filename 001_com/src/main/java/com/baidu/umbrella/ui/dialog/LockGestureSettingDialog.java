/*
 * Shows a dialog with a title, a message and a text field. The title, message and hint come from
 * setters and are copied into the views once, when the dialog is first created. Cancel always
 * closes the dialog. Confirm sends the entered text and the stored tag to the Validator. The
 * dialog closes only if the validator accepts the input or no validator is set.
 */
package com.baidu.umbrella.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;

public class LockGestureSettingDialog extends Dialog implements View.OnClickListener {

    private EditText editText = null;
    private TextView contentText = null;
    private TextView titleText = null;
    private Button cancelButton = null;
    private Button confirmButton = null;

    private CharSequence title = null;
    private CharSequence content = null;
    private CharSequence hint = null;
    private Resources res = null;
    private Validator validator;
    private int tag;

    public LockGestureSettingDialog(Context context) {
        super(context);
    }

    /**
     * Runs when the dialog is first shown. Android requires the no-title feature to be requested
     * before setContentView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_settings_lock_gesture_open);
        initView();
    }

    /**
     * Title and content views are looked up through the SDK's R class; the others use the app's R.
     * The title, content and hint fields are applied here only once, so setter calls made after
     * creation do not change the visible text.
     */
    private void initView() {
        editText = (EditText) findViewById(R.id.et_password);
        titleText = (TextView) findViewById(com.baidu.wolf.sdk.R.id.dialog_title);
        contentText = (TextView) findViewById(com.baidu.wolf.sdk.R.id.dialog_content);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        titleText.setText(title);
        contentText.setText(content);
        editText.setHint(hint);
        res = getContext().getResources();
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            // When validate returns false, the dialog stays open with the entered text still in
            // place, so the user can try again.
            case R.id.btn_confirm:
                if (validator == null) {
                    dismiss();
                } else {
                    if (validator.validate(editText.getText().toString(), tag)) {
                        dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Does not call Dialog.setTitle; the text is only stored and later shown in the layout's own
     * title view by initView.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Passed unchanged as the second argument of validate; Validator declares ON_TAG, OFF_TAG and
     * MODIFY_TAG for this value.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setEditTextHint(String hint) {
        this.hint = hint;
    }

}
