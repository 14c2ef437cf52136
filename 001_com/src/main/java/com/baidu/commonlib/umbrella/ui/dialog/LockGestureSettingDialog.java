/*
 * Shows a title-less dialog with a title, a message and a password field. Cancel closes it;
 * confirm closes it only once the optional Validator accepts the typed text together with the
 * stored tag. Callers set the title, content, hint, tag and validator first; then onCreate
 * inflates the layout and initView copies those values into the views.
 */
package com.baidu.commonlib.umbrella.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.R;

/**
 * 手势密码相关的自定义通用的Dialog，设置手势密码和修改手势密码时使用
 */
public class LockGestureSettingDialog extends Dialog implements View.OnClickListener {

	private EditText editText = null;

	private TextView contentText = null;

	private TextView titleText = null;

	private Button cancelButton = null;

	private Button confirmButton = null;

	private CharSequence title = null;

	private CharSequence content = null;

	private CharSequence hint = null;

	/**
	 * Passed unchanged to the validator as the operation type; it stays 0 if setTag is never
	 * called, which matches none of the Validator constants.
	 */
	private int tag;

	private Resources res = null;

	private Validator validator;

	public LockGestureSettingDialog(Context context) {
		super(context);
	}

	private void initView() {
		editText = (EditText) findViewById(R.id.et_password);
		titleText = (TextView) findViewById(R.id.dialog_title);
		contentText = (TextView) findViewById(R.id.dialog_content);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleText.setText(title);
		contentText.setText(content);
		editText.setHint(hint);
		res = getContext().getResources();
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.btn_cancel) {
			dismiss();
		} else if (vId == R.id.btn_confirm) {
			// Without a validator, confirm closes the dialog just as cancel does.
			if (validator == null) {
				dismiss();
			} else {
				boolean validateResult = validator.validate(editText.getText()
						.toString(), tag);
				// A rejected input leaves the dialog open for another attempt.
				if (validateResult) {
					dismiss();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_settings_lock_gesture_open);
		initView();
	}

	/**
	 * Only stores the value; the text view is filled in initView, so a change made after the
	 * dialog is first created is not shown.
	 */
	public void setContentText(String content) {
		this.content = content;
	}

	public void setEditTextHint(String hint) {
		this.hint = hint;
	}

	public void setTag(int tag){
		this.tag = tag;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stores the text for the custom title view instead of the window title, which onCreate
		// removes.
		this.title = title;
	}

	public void setValidator(Validator validator){
		this.validator = validator;
	}

}
