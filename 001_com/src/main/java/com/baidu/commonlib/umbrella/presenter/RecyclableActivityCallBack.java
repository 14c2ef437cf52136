/*
 * Wraps network callbacks for an Activity held by a weak reference, so a pending request does not
 * keep the activity alive. Each result goes to the abstract onSuccess, onError or onFailed only
 * while the activity exists and is not finishing; otherwise it is dropped.
 */
package com.baidu.commonlib.umbrella.presenter;

import android.app.Activity;

import com.baidu.commonlib.umbrella.iview.NetMsgCallBack;

import java.lang.ref.WeakReference;

/**
 * 带有弱引用的activity实现
 */
public abstract class RecyclableActivityCallBack<T, V extends Activity> implements
        NetMsgCallBack<T> {

	private WeakReference<V> ref;

	public RecyclableActivityCallBack(V activity) {
		ref = new WeakReference<V>(activity);

	}

	public V getRefActivity() {
		if (isActive()) {
			return ref.get();
		}

		return null;

	}

	public abstract void onError(String reqUrl, long errorCode);

	@Override
	public void onReceivedData(T msg) {
		if (isActive()) {
			onSuccess(msg);
		}

	}

	@Override
	public void onReceivedDataError(String reqUrl, long errorCode) {
		if (isActive()) {
			onError(reqUrl, errorCode);
		}

	}

	@Override
	public void onReceivedDataFailed(long failedCode) {
		if (isActive()) {
			onFailed(failedCode);
		}
	}

	public abstract void onSuccess(T msg);

	public abstract void onFailed(long failedCode);

	/**
	 * False once the activity has been collected or has started finishing, and getRefActivity then
	 * returns null.
	 */
	public boolean isActive() {
		return (ref != null && ref.get() != null && !ref.get().isFinishing());
	}
}
