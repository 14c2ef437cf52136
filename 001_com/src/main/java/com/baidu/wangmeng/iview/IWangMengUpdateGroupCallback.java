/*
 * Callback for a group update: receives the action code with either a result object or an error
 * code, and supplies a context.
 */
package com.baidu.wangmeng.iview;

import android.content.Context;

public interface IWangMengUpdateGroupCallback {

    public void onUpdateSuccess(int action, Object bizObject);

    public void onUpdateFialed(int action, int errorCode);

    public Context getApplicationContext();
}
