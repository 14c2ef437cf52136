/*
 * Standalone callback that reports a KV result as an int key plus an Object, or an error with a
 * task type and a request type.
 */
package com.baidu.melvilix.iview;

import android.content.Context;

public interface IKVCallback {
	public Context getApplicationContext();
	public void onKVSuccess(int url, Object obj);
	public void onKVError(int taskType, int requestType);
}
