/*
 * Screen for renaming one ad unit. It reads the unit id and current name from the intent, prefills
 * a text box capped at 50 characters, and on confirm passes the typed name to
 * AdgroupNamePresenter. The presenter calls loadingProgress and resetState around the request,
 * onError on failure, and setAdgroupName on success. setAdgroupName returns the name under
 * "adgroup_name" as the activity result and closes the screen. The presenter is built first, then
 * initView() binds the views that accept() writes into.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import app.callback.AdgroupNameView;
import app.presenter3.AdgroupNamePresenter;

public class AdgroupUpdateNameView extends UmbrellaBlueBaseActivity implements
AdgroupNameView, IFcProduct,View.OnClickListener {
	private Long adgroupId = -1L;

	/**
	 * The same key is used to read the starting name from the intent and to return the saved name
	 * in setAdgroupName.
	 */
	private static final String ADGROUP_NAME = "adgroup_name";
	private EditTextWithDelBt nameEdit;
	private TextView confirm;
	private String name;

	private AdgroupNamePresenter mAdgroupUpdateNamePresenter;

	private void accept() {
		adgroupId = getIntent().getLongExtra("unit_id", -1L);
		// This local shadows the name field; the field is only set in onConfirm.
		String name = getIntent().getStringExtra(ADGROUP_NAME);
		
		
		if(EmptyUtils.notEmpty(name)){
			nameEdit.mEditText.setText(name);
			nameEdit.mEditText.setSelection(name.length());
		}

		// The button starts enabled only when the intent supplied a non-empty name. Later edits
		// are tracked by the text watcher.
		confirm.setEnabled(EmptyUtils.notEmpty(name));

	}

	private void initView() {
		nameEdit = (EditTextWithDelBt) findViewById(R.id.adgroupUpdateNameEt);
		confirm = (TextView) findViewById(R.id.confirm_btn);

		confirm.setOnClickListener(this);

		nameEdit.setMaxLength(50);
		nameEdit.mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the button disabled while the text is empty or only whitespace.
				confirm.setEnabled(EmptyUtils.notEmpty(nameEdit.mEditText
						.getText().toString().trim()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		nameEdit.mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Submits on key-up, unlike the bid screen, which submits on key-down. Returning
				// false lets the widget also handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
					onConfirm();
				}
				return false;
			}
		});
	}

	private void onConfirm() {
		// The untrimmed text is sent; trimming is used only to reject a blank name. Example: "
		// abc " is sent with its spaces, while "   " shows the error toast and sends nothing.
		name = nameEdit.mEditText.getText().toString();
		if (name.trim().equals("")) {
			ConstantFunctions.setToastMessage(getApplicationContext(), R.string.err_901412);
			return;
		}
		// The literal "196" is passed through as given, together with the name and the unit id.
		mAdgroupUpdateNamePresenter.updateAdgroupName(
				"196", name, adgroupId);
	}

	@Override
	public int getContentResId() {
		return R.layout.adgroup_update_name_layout;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.adgroup_name);
	}

	@Override
	public void loadingProgress() {
		mProgressDialog = loadingProgress(AdgroupUpdateNameView.this);
	}

	@Override
	public void resetState() {
		if (!isFinishing()) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		mAdgroupUpdateNamePresenter = new AdgroupNamePresenter(this);

		initView();
		accept();
	}

	@Override
	public void onError(int resStatus, ResHeader res) {
		// Only the first failure's code counts. Code 8206 leads to login, any other code goes to
		// the base handler, and an empty failure list shows nothing.
		long errCode = EmptyUtils.notEmpty(res.getFailures()) ? res
				.getFailures().get(0).getCode() : -1L;
		if (errCode != -1) {
			if (errCode == 8206L) {
				DataManager.getInstance().netFailedGoLogin();
			} else {
				super.onError(resStatus, res);
			}
		}
	}

	@Override
	public void setAdgroupName(String name) {
		Intent i = new Intent();
		i.putExtra(ADGROUP_NAME, name);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.confirm_btn){
			onConfirm();
			// The statistics event is recorded on every tap, even when onConfirm rejected a blank
			// name.
			Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_单元_单元名称修改",
			        Utils.getSingleStatEventMap("id", String.valueOf(adgroupId)));
		}
	}
}
