/*
 * Runs a screen where the user types feedback text of bounded length and submits it with a version
 * id taken from the launching intent. onCreate inflates the layout, reads the id, builds the
 * presenter with a result callback, attaches the length watcher and wires the submit button. The
 * watcher asks the presenter whether the text still fits MAX_LENGTH and, when it does not, shows a
 * toast and deletes the character just before the cursor. Submission goes through the presenter,
 * and its callback either toasts success and closes the page or toasts failure.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.ProductAreaFeedbackResponse;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter3.ProductAreaFeedbackPresenter;

/**
 * 营销产品区域定向反馈页面
 */
public class ProductAreaFeedbackView extends UmbrellaBaseActiviy implements View.OnClickListener {
	
	/**
	 * Built once in onCreate; its callback receives every submit result for this page.
	 */
	public ProductAreaFeedbackPresenter presenter;

	public EditText feedbackEditText;
	public Button submitButton;
	/**
	 * Sent with each submission; stays -1 when the launching intent carries no version id extra.
	 */
	public int versionId ;
	/**
	 * Limit handed to the presenter's length check on every edit.
	 */
	public static final int MAX_LENGTH = 200;
	public static final String EXTRA_VERSION_ID = "versionId";
	
	/**
	 * 添加内容监视， 
	 * 当输入框中的内容规定大小的时候，提示插入内容超出限定值，并不再继续插入文字。
	 */
	public final void addTextWatcher() {
		TextWatcher watcher = new TextWatcher() {

			public CharSequence cs;
			public int editStart;
			public int editEnd;

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Keeps the latest full text so afterTextChanged can check it after the edit is
				// applied.
				cs = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Selection after the edit; the character just before editStart is the one removed
				// when the check fails.
				editStart = feedbackEditText.getSelectionStart();
				editEnd = feedbackEditText.getSelectionEnd();
				// Empty text is never checked, so clearing the field raises no toast.
				if (!TextUtils.isEmpty(cs)) {
					String content = cs.toString();
					boolean checkContentLength = presenter
							.checkContentLength(content, MAX_LENGTH);
					if (checkContentLength == false) {
						ToastUtil.showToast(ProductAreaFeedbackView.this,
								R.string.marketing_platform_feedback_msg_length);
						// Removes the range [editStart-1, editEnd); for example, with the cursor
						// at 10 after a keystroke, index 9 (the character just typed) is deleted.
						s.delete(editStart - 1, editEnd);
						int tempStart = editStart;
						// The watcher is detached around setText so its own change does not
						// re-enter afterTextChanged, then reattached for later typing.
						feedbackEditText.removeTextChangedListener(this);
						feedbackEditText.setText(s);
						feedbackEditText.addTextChangedListener(this);
						// setText resets the cursor, so the saved position is restored.
						feedbackEditText.setSelection(tempStart);
					}
				}
			}
		};
		feedbackEditText.addTextChangedListener(watcher);
	}
	
	public final void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
            versionId = intent.getIntExtra(EXTRA_VERSION_ID, -1) ;
        }
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.marketing_platform_feedback_btn) {
			// Blank text shows an error toast and sends no request.
			if (!TextUtils.isEmpty(feedbackEditText.getText())) {
				presenter.submitFeedback(versionId, feedbackEditText.getText().toString()) ;
			} else {
				ToastUtil.showToast(this, R.string.marketing_platform_feedback_msg_null_error);
			}
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_platform_feedback);
		feedbackEditText = (EditText) findViewById(R.id.marketing_platform_feedback_content);
		submitButton = (Button) findViewById(R.id.marketing_platform_feedback_btn);
        setTitle();

        initIntent();

		if (presenter == null) {
			presenter = new ProductAreaFeedbackPresenter(new NetCallBack<ProductAreaFeedbackResponse>() {

				@Override
				public void onReceivedData(ProductAreaFeedbackResponse response) {
					// Only the first element of data decides success; a null or empty response
					// shows nothing and keeps the page open.
					if (response != null) {
						if (response.data != null && response.data.size() > 0) {
							if (response.data.get(0).result == true) {
								ToastUtil.showToast(getApplicationContext() ,
										R.string.marketing_platform_feedback_toast);
								// The page closes only on a true result, so the user can retry
								// after a failure.
								finish();
							} else {
								ToastUtil.showToast(getApplicationContext() ,
										R.string.marketing_platform_feedback_toast_false);
							}
						}
					}
				}

				@Override
				public void onReceivedDataFailed(long errorCode) {
					// A network failure shows the same toast as a false result.
					ToastUtil.showToast(getApplicationContext() ,
							R.string.marketing_platform_feedback_toast_false);
				}
			});
		}
		addTextWatcher();
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		// Closes the page after the base class handles the click.
		super.onTitlebarLeftButtonClick(view);
		finish();
	}
	
	public final void setTitle(){
		getTitleContext();
		setTitleText(R.string.marketing_platform_feedback_title);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

}
