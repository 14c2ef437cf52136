/*
 * Contract exposing an Activity, an application Context, and a start-finished notice carrying a
 * code and a message.
 */
package com.baidu.umbrella.iview;

import android.app.Activity;
import android.content.Context;

public interface ILauncherEvent {
    public Activity getActivity();
    public Context getApplicationContext();
    public void startFinished(String logincode, String msg);
}
