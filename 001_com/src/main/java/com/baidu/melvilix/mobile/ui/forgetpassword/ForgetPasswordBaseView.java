/*
 * Acts as the base for the password-recovery pages. onCreate hides the window title and inflates
 * the layout a subclass returns from getLayoutId. It then sets a default title bar and reads the
 * username extra into the protected field the subclasses send in their requests. The left
 * title-bar button closes the current page with a slide, and the right one returns to login.
 */
package com.baidu.melvilix.mobile.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * @name ForgetPasswordBaseView
 * @description 忘记密码各页面的基类
 */
public abstract class ForgetPasswordBaseView extends UmbrellaBaseActiviy {

	protected String username;//用户名
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 请求使用无标题栏,必须放在setContentView之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getLayoutId is called inside onCreate, so a subclass must return its layout without
		// relying on fields it sets in its own onCreate.
		setContentView(getLayoutId());
		setupTitleBar();
		readUsername();
	}
	
	/**
	 * 初始化Extras
	 */
	private void readUsername() {
		Intent intent=getIntent();
		if (intent == null) {
			// The subclass onCreate still runs after this, with username left null.
			finish();
		} else {
			username = intent.getStringExtra("username_key");
		}
	}
	
	/**
	 * 初始化Titlebar
	 */
	private void setupTitleBar() {
		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.no);
		setTitleText(R.string.forget_password);
	}
	
	@Override
	/**
	 * 按下Titlebar左侧按钮的监听处理函数
	 */
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
		finish();
	}
	
	@Override
	/**
	 * 按下Titlebar右侧按钮的监听处理函数
	 */
	public void onTitleBarRightButtonClick(View view) {
		super.onTitleBarRightButtonClick(view);
		Intent intent=new Intent();
		intent.setClass(UmbrellaApplication.getInstance(), LoginView.class);
		// If a login activity is already in the task, the activities above it are removed instead
		// of a new one stacking on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_up_out);
		finish();
	}
	
	/**
	 * 对外接口：各个子页面返回设置好的布局
	 * @return layout资源文件ID
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 设置titlebar标题文本
	 */
	protected void setTitleRes(int title){
		// Lets subclasses replace the default title set in setupTitleBar.
		setTitleText(title);
	}
}
