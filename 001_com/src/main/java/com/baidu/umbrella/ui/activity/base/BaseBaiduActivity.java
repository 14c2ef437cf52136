/*
 * Gives activities shared foreground behaviour. On each resume it records itself as
 * Constants.current_view, forces portrait unless setSupportOrientation(true) was called, replays
 * queued failed download intents and a pending kick-out dialog, and pushes itself onto the
 * application's activity stack. A DialogReceiver, registered in onCreate and unregistered in
 * onDestroy, shows message dialogs only while this instance is the current view. The loading
 * helpers build a translucent ProgressDialog held in mProgressDialog, which hideWaitingDialog
 * later dismisses. The IBaseView callbacks turn error codes into toasts, a return to LoginView or
 * a shared handler, and gotoSuccPage runs the steps that follow a successful login.
 */
package com.baidu.umbrella.ui.activity.base;

import com.baidu.commonlib.melvilix.DataManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.global.GlobalVariable;
import com.baidu.businessbridge.service.NetworkService;
import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IBaseView;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.service.MsgService;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.umbrella.ui.activity.main.BaiduActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.util.List;

public class BaseBaiduActivity extends BaiduActivity implements IBaseView{

	private static final String TAG = "BaseBaiduActivity";
	/**
	 * Each loading helper overwrites this, so hideWaitingDialog can dismiss only the dialog
	 * created most recently.
	 */
	protected ProgressDialog mProgressDialog = null;

	private DialogReceiver dialogReceiver = null;
	// 为true时不在onResume中强制竖屏
	private boolean isSupportOrientation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter(
				"com.baidu.melvilix.dialog.message");
		// Kept in a field so onDestroy can unregister the same instance.
		dialogReceiver = new DialogReceiver();
		try {
			// From TIRAMISU on, the not-exported flag keeps other apps from reaching this
			// receiver; older releases instead restrict senders to holders of the permission named
			// after this package. A registration failure is only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(dialogReceiver, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(dialogReceiver, intentFilter,
						getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume so DialogReceiver can tell whether this instance is in the
		// foreground; broadcasts that reach any other instance are dropped.
		Constants.current_view = this;

		// 固定Activity横竖屏
		if(!isSupportOrientation) {
			// Only requests portrait when the current request differs from it.
			if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		// Queued intents are handed over in list order, with null entries skipped, and the shared
		// list is then cleared so the next activity to resume does not replay them.
		if (UmbrellaApplication.failedIntents != null) {
			for (int i = 0; i < UmbrellaApplication.failedIntents.size(); i++) {
				Intent failedIntent = UmbrellaApplication.failedIntents.get(i);
				if (failedIntent != null)
					UmbrellaDialogManager.handleAppDownloadResult(failedIntent);
			}
			UmbrellaApplication.failedIntents.clear();
		}

		if (DataManager.isShowKickOutDialog) {
			UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
			parameter.title = getString(R.string.title_dialog_title);
			parameter.content = getString(R.string.dialog_msg_kickout);
			parameter.setLeftButton(getString(R.string.yes), null);
			UmbrellaDialogManager.showDialogInApp(parameter);
			// Reset after showing, so the kick-out dialog appears once, on whichever activity
			// resumes first.
			DataManager.isShowKickOutDialog = false;
		}

		// Paired with popActivity in onPause.
		UmbrellaApplication.getInstance().pushActivity(this);
		UmbrellaApplication.getInstance().checkPausePeriod();
		StatWrapper.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmbrellaApplication.getInstance().popActivity(this);
		StatWrapper.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(null != dialogReceiver){
			unregisterReceiver(dialogReceiver);
		}

	}

	/**
	 * Reads the "category" extra (default -1) and "message", and logs both before the current-view
	 * check, so every registered instance logs a broadcast but only the foreground one shows a
	 * dialog. Categories 1000 to 1002 share the message dialog, 2000 gives a confirm dialog and
	 * 3100 the feedback-reply dialog. Any other value, including a missing category, is ignored.
	 */
	public class DialogReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (context == null || intent == null) {
				return;
			}
			int category = intent.getIntExtra("category", -1);
			String message = intent.getStringExtra("message");
			LogUtil.I(TAG, 	"message=="+ message);
			LogUtil.I(TAG, 	"category=="+ category);
			if (Constants.current_view != BaseBaiduActivity.this) {
				return;
			}
			switch (category) {
			case 1000:
			case 1001:
			case 1002:
			{
				//消息弹出消息窗口
				if (!DataManager.isShowingPaySuccessMsg) {
					DataManager.isShowingPaySuccessMsg = true;
					ConstantFunctions.createMessageDialog(context, message);
				}
			}
				break;
			case 2000:
				ConstantFunctions.createConfirmDialog(context, message);
				break;
			case 3100:
				ConstantFunctions.createAdviceFeedbackNewReplyDialog(context, message);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * show() runs before the content is replaced so that the dialog's own layout is installed
	 * first. The final view is an inflated copy of the loading layout whose background alpha is
	 * 180 out of 255. On any exception null is returned, though mProgressDialog may still point at
	 * the partly built dialog.
	 */
	public ProgressDialog loadingProgress(Context con) {
		ProgressDialog pro = null;
		try {
			mProgressDialog = new ProgressDialog(con);
			mProgressDialog.show();
			mProgressDialog.getWindow().setContentView(R.layout.loading);
			LayoutInflater inflater = LayoutInflater.from(con);
			View v = inflater.inflate(R.layout.loading, null);
			v.getBackground().setAlpha(180);
			mProgressDialog.getWindow().setContentView(v);
			pro = mProgressDialog;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return pro;
	}

	/**
	 * Same as the plain version, but writes content into the login_txt view of the inflated
	 * layout.
	 */
	public ProgressDialog loadingProgress(Context con, String content) {
		ProgressDialog pro = null;
		try {
			mProgressDialog = new ProgressDialog(con);
			mProgressDialog.show();
			mProgressDialog.getWindow().setContentView(R.layout.loading);
			LayoutInflater inflater = LayoutInflater.from(con);
			View v = inflater.inflate(R.layout.loading, null);
			TextView loadingTxt = (TextView) v.findViewById(R.id.login_txt);
			loadingTxt.setText(content);
			v.getBackground().setAlpha(180);
			mProgressDialog.getWindow().setContentView(v);
			pro = mProgressDialog;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return pro;
	}

	public ProgressDialog loadingProgress(Context con, int resourceId) {
		ProgressDialog pro = null;
		try {
			mProgressDialog = new ProgressDialog(con);
			mProgressDialog.show();
			mProgressDialog.getWindow().setContentView(R.layout.loading);
			LayoutInflater inflater = LayoutInflater.from(con);
			View v = inflater.inflate(R.layout.loading, null);
			TextView loadingTxt = (TextView) v.findViewById(R.id.login_txt);
			// The int overload of setText resolves a string resource instead of printing the
			// number.
			loadingTxt.setText(resourceId);
			v.getBackground().setAlpha(180);
			mProgressDialog.getWindow().setContentView(v);
			pro = mProgressDialog;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return pro;
	}

	public ProgressDialog loadingLoginProgress(Context con) {
		ProgressDialog pro = null;
		try {
			mProgressDialog = new ProgressDialog(con);
			mProgressDialog.show();
			mProgressDialog.getWindow().setContentView(R.layout.loading1);
			LayoutInflater inflater = LayoutInflater.from(con);
			View v = inflater.inflate(R.layout.loading1, null);
			v.getBackground().setAlpha(180);
			mProgressDialog.getWindow().setContentView(v);
			// Unlike the other helpers, the back key cannot dismiss this dialog; only code can.
			mProgressDialog.setCancelable(false);
			pro = mProgressDialog;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return pro;
	}

	protected void showOneButtonDialog(String title, String content,
			String buttonLabel) {
		// A single left button with a null listener, shown through the activity-scoped dialog path
		// rather than showDialogInApp.
		UmbrellaDialogParameter oneBtnDialog = new UmbrellaDialogParameter();
		oneBtnDialog.title = title;
		oneBtnDialog.content = content;
		oneBtnDialog.setLeftButton(buttonLabel, null);
		UmbrellaDialogManager.showDialogInActivity(this, oneBtnDialog);
	}

	@Override
	public void showWaitingDialog() {
		// Skipped once the activity is finishing, where adding a dialog window can throw.
		if (this != null && !this.isFinishing())
			mProgressDialog = loadingProgress(this);
	}

	@Override
	public void hideWaitingDialog() {
		// Dismissing is wrapped because it can throw once the dialog's window is gone.
		try {
			if (this != null && !this.isFinishing() && mProgressDialog != null
					&& mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	@Override
	public void onTitleAttach() {

	}

	@Override
	public void setToastMessage(int resourceId) {
		// Delegates to the String overload, so the finishing check applies to both.
		String content = getStringInR(resourceId);
		setToastMessage(content);
	}

	@Override
	public void setToastMessage(String content) {
		if (this != null && !this.isFinishing())
			ConstantFunctions.setToastMessage(this, content);
	}

	@Override
	public String getStringInR(int resourceId) {
		return getString(resourceId);
	}

	/**
	 * Same pattern as loadingProgress, using the business_bridge_loading layout, and left
	 * cancelable.
	 */
	public ProgressDialog loadingBusinessBridgeLogin(Context con) {
		ProgressDialog pro = null;
		try {
			mProgressDialog = new ProgressDialog(con);
			mProgressDialog.show();
			mProgressDialog.getWindow().setContentView(
					R.layout.business_bridge_loading);
			LayoutInflater inflater = LayoutInflater.from(con);
			View v = inflater
					.inflate(R.layout.business_bridge_loading, null);
			v.getBackground().setAlpha(180);
			mProgressDialog.getWindow().setContentView(v);
			pro = mProgressDialog;
		} catch (Exception err) {
			err.printStackTrace();
		}
		return pro;
	}

	// 隐藏输入法
	protected void hideSoftInput(View v) {
		if (v != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Flag 0 requests no special hide behaviour.
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	// 显示输入法
	protected void showSoftInput(View v) {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
		im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onSuccess(int msgwhat, Object data) {

	}

	@Override
	public void onError(int msgwhat, ResHeader mReshHeader) {

		int errorCode = -1;
		// Only the first Failure's code is used. An empty list leaves errorCode at -1, and then
		// nothing is done.
		List<Failure> errors = mReshHeader.getFailures();
		// 只取第一个错误码
		int i = 0;
		if (i < errors.size()) {
			Failure mFailure = errors.get(i);
			errorCode = mFailure.getCode();
		}
		if (errorCode != -1) {
			switch (errorCode) {
			// For 8206 the app is closed through closeApp, LoginView is started and this activity
			// finishes. Every other code goes to appBaseErrorCode along with msgwhat.
			case 8206:
				UmbrellaApplication.getInstance().closeApp();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginView.class);
				startActivity(intent);
				finish();
				break;
			default:
				ConstantFunctions.appBaseErrorCode(this, msgwhat, errorCode);
				break;
			}
		}

	}

	@Override
	public void onIOException(int msgwhat, int exceptionCode) {
		// -2 shows net_error and -3 shows data_error; any other code is silent.
		switch (exceptionCode) {
		case -2:
			setToastMessage(R.string.net_error);
			break;
		case -3:
			setToastMessage(R.string.data_error);
			break;
		default:
			break;
		}
	}

	@Override
	public void sessionFailure() {
		// Unlike error 8206 this skips closeApp, and only replaces this activity with the login
		// screen.
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), LoginView.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void doLogout() {
		UmbrellaDialogManager.showLogoutDialog(this);
	}


	public boolean isSupportOrientation() {
		return isSupportOrientation;
	}

	/**
	 * onResume reads this on every resume, so setting it before super.onResume returns takes
	 * effect at once.
	 */
	public void setSupportOrientation(boolean isSupportOrientation) {
		this.isSupportOrientation = isSupportOrientation;
	}

	public void gotoSuccPage(boolean isLogout){
		LogUtil.I(TAG,"isLogout==="+isLogout);
		Intent intent;

		// After a logout MsgService is started with no action; otherwise the action
		// "action_registe_user" is added.
		if(isLogout){
			intent = new Intent(this, MsgService.class);
			startService(intent);
		}else{
			intent = new Intent(this, MsgService.class);
			intent.setAction("action_registe_user");
			startService(intent);
		}

		Utils.saveSharedPreferencesValue(getApplicationContext(),"islogout","false");
		// Copies the manifest endpoints into preferences before any networking starts.
		this.setMetaData();

		String username = Utils.getUserName(this);
		// Without a stored username the activity just finishes, with no navigation.
		if (username == null) {
			this.finish();
		} else {
			// The service is restarted only when it is not already running and the preference
			// "<username>-auto_login" is missing or equals "true" after trimming. For example,
			// user "abc" with " true " restarts it, while "false" does not.
			if (!NetworkService.isRunning()) {
				String autoLogin = Utils.getSharedPreferencesValue(
						UmbrellaApplication.getInstance(), username
								+ "-auto_login");
				if (autoLogin == null) {
					// 没有找到对应的用户信息，自动登陆为true
					NetManager.getInstance().restartNetworkService(
							"启动商桥长连接服务");
				} else {
					if ("true".equals(autoLogin.trim())) {
						NetManager.getInstance().restartNetworkService(
								"启动商桥长连接服务");
					}
				}
			}

			// Both flags are cleared before navigating away.
			DataManager.isAppClosed = false;
			Constants.FLAG_CANCLE = false;
			if(GlobalVariable.isFromBusinessToLogin){
				intent = new Intent(this, BusinessBridgeView.class);
				startActivity(intent);
			}else{
				intent = new Intent(this, UmbrellaMainActivity.class);
				// CLEAR_TOP brings an existing main activity forward and removes the activities
				// above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	/**
	 * Copies four manifest meta-data entries into shared preferences, converting the two Integer
	 * ports to strings. A missing key or a value of another type throws at the cast or at
	 * toString; the exception is printed and the later keys are not saved.
	 */
	public void setMetaData(){
		Context context = UmbrellaApplication.getInstance();
		try {
			ApplicationInfo appInfo = null;
			PackageManager packageManager = getPackageManager();
			appInfo = packageManager.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Utils.saveSharedPreferencesValue(context,
					"default_web_login_url", (String)appInfo.metaData.get("DEFAULT_WEB_LOGIN_URL"));
			Utils.saveSharedPreferencesValue(context,
					"default_web_port", ((Integer)appInfo.metaData.get("DEFAULT_WEB_PORT")).toString());
			Utils.saveSharedPreferencesValue(context,
					"default_web_server", (String)appInfo.metaData.get("DEFAULT_WEB_SERVER"));
			Utils.saveSharedPreferencesValue(context,
					"default_server_port", ((Integer)appInfo.metaData.get("DEFAULT_SERVER_PORT")).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
