/*
 * Supplies the current six-character token code to ITokenView, reading it from an SSLApi set
 * through initSSLApi, and runs server time sync on a new thread. Until initSSLApi is called, or
 * whenever the code read is invalid, getCode falls back to defaultToken and getUpdateTime returns
 * 0. The sync task reports back through onSuccess or onError, which become onSyncTimeResult(true)
 * or onSyncTimeResult(false).
 */
package com.baidu.securitycenter.presenter;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.securitycenter.controller.api.SSLApi;
import com.baidu.securitycenter.controller.task.SyncTimeTask;
import com.baidu.securitycenter.controller.task.TaskListener;
import com.baidu.securitycenter.ui.iview.ITokenView;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.presenter.BaseFragmentPresenter;

public class TokenPresenter extends BaseFragmentPresenter implements TaskListener {

	public static final int SYNC_TIME_REQUEST = 1;
	private static final String TAG = "TokenPresenter";
	private static final String defaultToken = "000000";
	private ITokenView iview;
	private SSLApi sslApi;
	private Context context;

	public TokenPresenter(ITokenView iview, Context context) {
		this.iview = iview;
		this.context = context;
	}

	@Override
	public boolean isActivityNull() {
		// Non-Fragment views are never treated as detached.
		if (iview instanceof Fragment) {
			return ((Fragment) iview).getActivity() == null;
		}
		return false;
	}

	public boolean initSSLApi(SSLApi sslApi) {
		this.sslApi = sslApi;
		// Returns whatever loadFromSecureString reports; sslApi is kept even when that result is
		// false.
		return this.sslApi.loadFromSecureString();
	}

	public void syncServerTime() {
		ThreadManager.runOnNewThread(new SyncTimeTask(this, context));
	}

	public String getCode() {
		String code = sslApi == null ? null : sslApi.getCurrentCode();

		LogUtil.D(TAG, "ssl get code, valid: " + isCodeValid(code));

		if (!isCodeValid(code)) {
			code = defaultToken;
		}
		return code;
	}

	public int getUpdateTime() {
		return sslApi == null ? 0 : sslApi.getUpdateTime();
	}

	private boolean isCodeValid(String code) {
		// Only the length is checked: "12345" and "1234567" fail, and any six characters pass.
		return code != null && code.length() == 6;
	}

	@Override
	public void onSuccess(int request, Object resultBean) {
		switch (request) {
		case SYNC_TIME_REQUEST:
			iview.onSyncTimeResult(true);
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(int request, int errorCode) {
		switch (request) {
		case SYNC_TIME_REQUEST:
			iview.onSyncTimeResult(false);
			break;
		default:
			break;
		}
	}
}
