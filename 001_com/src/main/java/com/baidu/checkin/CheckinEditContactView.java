/*
 * Lets the user view and edit a contact phone number and email. onCreate creates
 * ContactEditPresenter with this view, sets up the two input fields and then asks the presenter to
 * load the stored contact, which is shown through showContact. The confirm button hands the text
 * of both fields to the presenter. The ContactEditView methods below are the view side of that
 * exchange, and a successful submit shows a toast and closes the screen.
 */
package com.baidu.checkin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.baidu.fengchao.mobile.ui.BaseView;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.widget.EditTextWithDelBt;

public class CheckinEditContactView extends BaseView implements
		View.OnClickListener, ContactEditView {

	private EditTextWithDelBt telEdit, emailEdit;
	private ContactEditPresenter presenter2;

	/**
	 * The slide-in animation is applied only when the context is an Activity; other contexts get
	 * the default transition.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, CheckinEditContactView.class);
		context.startActivity(intent);
		// 此处强转后再调用activity的overridePendingTransition方法
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_edit_contact_layout);
		presenter2 = new ContactEditPresenter(this );
		// Fields are looked up before loading starts, so showContact has views to fill whenever
		// the presenter calls it.
		initViews();
		presenter2.loadContact();
	}

	private void initViews() {
		telEdit = (EditTextWithDelBt) findViewById(R.id.et_tel);
		emailEdit = (EditTextWithDelBt) findViewById(R.id.et_email);
		// Chooses a phone keypad for the number and an email-style keyboard for the address.
		telEdit.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		emailEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	@Override
	public void showContact(String tel, String email) {
		telEdit.getEditText().setText(tel);
		emailEdit.getEditText().setText(email);
	}

	@Override
	public void onSubmitSuccess() {
		Toast.makeText(this, R.string.succeed_edit_contact, Toast.LENGTH_SHORT)
				.show();
		finish();
	}

	@Override
	public void showToast(int res) {
		Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showSubmitting() {
		super.showLoadingDialogWithText(this, getString(R.string.submitting));
	}

	@Override
	public void hideSubmitting() {
		super.dismissLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_cancel:
				onBackPressed();
				break;
			case R.id.btn_confirm:
				// Raw field text goes straight to the presenter; this view does no checking of its
				// own.
				presenter2.submitContact(telEdit.getInputText(), emailEdit.getInputText());
				break;
		}
	}
}
