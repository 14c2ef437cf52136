/*
 * Drives the login result. It takes API callbacks, turns server return codes or IO error codes
 * into a success flag and a localized message, and reports both through view.showResult. The
 * view's application context serves the API request object, string lookups and preferences, so a
 * ContextView is needed at construction. loadSavedAccount must run before a successful response is
 * handled, because saveLoginInfo copies the account and password fields into DataManager.
 * loginResult and errorMessage are shared by all callbacks and overwritten by whichever runs last.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.emishulib.R;
import com.baidu.melvilix.presenter.UnreadMessageCountPresenter;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import app.callback.ContextView;

import org.json.JSONObject;

public class LoginWelcomePresenter implements ApiRequestListener {

	public static final String TAG = "BaseWelcomePresenter";

	public ContextView view;

	public String account;

	public String password;

	public boolean loginResult;

	/**
	 * Starts empty. onError keeps the previous message when it finds no failure code, so the view
	 * may get an empty or stale text.
	 */
	public String errorMessage = "";

	/**
	 * onSuccess logs endTime minus startTime. For that figure to be a duration, startTime must be
	 * set when the login request starts; left at 0, the log shows the raw clock value.
	 */
	public long startTime = 0;
	public long endTime = 0;

	public long lastActivityTime = 0;

	public long lastErrorTime = 0;
	public MelvilixAPIRequest apiRequest;

	@Override
	public void onError(int requestId, ResHeader errorMsg) {
		loginResult = false;
		// Only the first failure counts. An empty list gives code -1.
		Failure failure = errorMsg.getFailures().isEmpty() ? null : errorMsg.getFailures().get(0);
		long errorCode = failure == null ? -1 : failure.getCode();
		// A code of -1 leaves errorMessage untouched and still reports failure.
		if (errorCode != -1) {
			errorMessage = ConstantFunctions.getErrorCodeString(view.getApplicationContext(),
					errorCode);
		}
		view.showResult(loginResult, errorMessage);
	}


	public LoginWelcomePresenter(ContextView view) {

		this.view = view;
		apiRequest = new MelvilixAPIRequest(view.getApplicationContext());

	}

	public void loadSavedAccount() {

		account = Utils.getSharedPreferencesValue(view.getApplicationContext(),
				"account_key");
		password = Utils.getSharedPreferencesValue(view.getApplicationContext(),
				"password_key");
	}


	@Override
	public void onIOException(int requestId, long errorCode) {
		loginResult = false;

		// Maps IO codes to messages: -2 gives the network text, -3 gives the data text, -9 gives
		// the account toast, and every other code gives the generic system error.
		if (errorCode == -2L) {

			errorMessage = this.view.getApplicationContext().getString(com.baidu.commonlib.R.string.net_invalible);

		} else if (errorCode == -3L) {

			errorMessage = this.view.getApplicationContext().getString(com.baidu.commonlib.R.string.data_invalible);

		} else if (errorCode == (long) 0xfffffff7) {  //小微账号弹窗错误码
			errorMessage = this.view.getApplicationContext().getString(com.baidu.commonlib.R.string.xiaowei_account_toast);

		} else {

			errorMessage = this.view.getApplicationContext().getString(R.string.system_errror);
		}
		view.showResult(loginResult, errorMessage);

		// Codes -1 and -1001 also log their own stat events. Their message still comes from the
		// generic branch above.
		if (errorCode == -1L) {
			StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().
					getContext().getString(com.baidu.commonlib.R.string.login_error_IO_1));
		}

		if (errorCode == -1001L) {
			StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().
					getContext().getString(com.baidu.commonlib.R.string.login_error_IO_1001));
		}

		//IOException

		JSONObject IOExceptionObject = new JSONObject();
		// If building the JSON fails, extStr stays empty and the manual event is still sent.
		String extStr = "";
		try {
			IOExceptionObject.put("statusCode", errorCode);
			extStr = IOExceptionObject.toString();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		StatsFengxi.getInstance().onManualEvent("登录IOException", extStr, null);
	}

	@Override
	public void onSuccess(int actionType, Object object) {

		// Only action 1 is treated as a login reply. Other action types are ignored and the view
		// is not notified.
		switch (actionType) {
			case 1:
				LogUtil.D("BaseWelcomePresenter", "action do login success!");
				endTime = System.currentTimeMillis();
				long loveTime = endTime - startTime;
				LogUtil.D("love", "loginTime :" + loveTime);

				// The cast assumes action 1 always carries a DoLoginResponse. Any other object
				// throws ClassCastException here.
				DoLoginResponse loginResponse = (DoLoginResponse) object;

				// 处理回调
				handleLoginResponse(loginResponse);

				break;
			default:
				break;

		}

	}

	public void handleLoginResponse(DoLoginResponse loginResponse) {

		// Return codes 0 and 191 count as success. Code 195 saves the login but leaves loginResult
		// as it was and skips showResult, so the view handles verification. All other codes report
		// failure with a code-specific message, or the system error by default.
		switch (loginResponse.getRetcode()) {
			case 191:
			case 0:

				//登陆结果
				loginResult = true;

				// 保存用户信息
				saveLoginInfo(loginResponse);

				// 通知页面
				view.showResult(loginResult, "");

				StatWrapper.onEvent(DataManager.getInstance().getContext(), "登陆请求成功");
				StatsFengxi.getInstance().onManualEvent("登陆请求成功", null, null);

				break;
			case 195:
				// 保存用户信息，结果交由页面处理
				saveLoginInfo(loginResponse);
				view.onLoginNeedsVerification();
				break;
			case 3:
			case 132:
			case 133:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(
						R.string.username_or_password_error);
				view.showResult(loginResult, errorMessage);
				break;
			case 502:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(R.string.system_errror);
				view.showResult(loginResult, errorMessage);
				break;
			case 600:
			case 135:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(
						com.baidu.commonlib.R.string.login_errror);
				view.showResult(loginResult, errorMessage);
				break;
			case 601:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(
						com.baidu.commonlib.R.string.login_errror_need_binding_mobile_number);
				view.showResult(loginResult, errorMessage);
				break;
			case 134:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(
						com.baidu.commonlib.R.string.account_safe_need_change_passwords);
				view.showResult(loginResult, errorMessage);
				break;
			case 131:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(
						com.baidu.commonlib.R.string.errorcode_131);
				view.showResult(loginResult, errorMessage);

				break;
			default:
				loginResult = false;
				errorMessage = this.view.getApplicationContext().getString(R.string.system_errror);
				view.showResult(loginResult, errorMessage);
				break;
		}
	}

	/**
	 * Sets three static DataManager flags back to true on each saved login.
	 */
	public void setDefaultFlags() {
		DataManager.isAccountBanlance = true;
		DataManager.isAoEmergencyMsg = true;
		DataManager.isAoCoreWordMsg = true;

	}

	/**
	 * 保存登录信息
	 *
	 * @param loginResponse 登陆结果
	 */
	public void saveLoginInfo(DoLoginResponse loginResponse) {
		DataManager.getInstance().setUserName(account);
		DataManager.getInstance().setPassword(password);
		DataManager.getInstance().setUCID(loginResponse.getUcid());
		// Clears stored shield cookies so a new login does not carry earlier values.
		DataManager.getInstance().setShieldCookies(null);
		setDefaultFlags();

		// 清空消息盒子的未读消息数
		UnreadMessageCountPresenter.getInstance().clearCount();

		// The id-to-name pair is stored only when the UCID is positive and the user name is
		// non-empty. For example, a UCID of 0 or an empty account skips the write.
		if (DataManager.getInstance().getUCID() > 0 &&
				!TextUtils.isEmpty(DataManager.getInstance().getUserName())) {
			Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
					"user_id_and_user_name",
					String.valueOf(DataManager.getInstance().getUCID()),
					DataManager.getInstance().getUserName());
		}
	}


}
