/*
 * Offers two exits from password recovery. Confirm returns to login and clears the activities
 * above it. Tapping the phone text removes hyphens from a string resource and starts a direct call
 * to that number. Both title-bar buttons are hidden, so these two actions and the system back key
 * are the only ways out.
 */
package com.baidu.melvilix.mobile.ui.forgetpassword;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * 忘记密码：手机号解绑页面
 * 
 */
public class UnBindPhoneView extends ForgetPasswordBaseView implements View.OnClickListener {
	private Button confirmButton;// 确认按钮
	private TextView telText;// 联系电话
	private static final String telPrefix = "tel:";
	private static final String hyphen="-";//连字符
	private static final String empty="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
	}

	private void initViews(){
		setupUnbindTitleBar();
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		telText = (TextView) findViewById(R.id.tel_txt);
		telText.setOnClickListener(this);
	}
	
	/**
	 * titlebar的初始化
	 */
	private void setupUnbindTitleBar() {
		getTitleContext();
		// With both buttons gone, the base class's title-bar handlers cannot fire from this page.
		setLeftButtonVisibility(View.GONE);
		setRightButtonVisibility(View.GONE);
		setTitleRes(R.string.forget_password_unbind_phone_title);
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		String content = null;
		switch (view.getId()) {
		case R.id.confirm_btn: // 返回登录页面
			intent = new Intent();
			intent.setClass(UmbrellaApplication.getInstance(),LoginView.class);
			// As with the base right button, the CLEAR_TOP flag is set here.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_up_out);
			finish();
			break;
		case R.id.tel_txt: // 拨打电话按钮
			intent = new Intent();
			// For example, a resource text of "12-34-56" becomes "123456" and the URI
			// "tel:123456".
			content=getString(R.string.forget_password_unbind_phone_toast_phonenumber);
			if(content!=null){
				content=content.replace(hyphen, empty);
			}
			Uri uri = Uri.parse(telPrefix + content);
			// ACTION_CALL dials without asking the user and needs the call permission. A missing
			// permission or no handling app throws, which is caught and printed, and the page
			// stays open.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(uri);
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.forget_pass_unbind_phone_layout;
	}

}
