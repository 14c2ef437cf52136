/*
 * A started, unbound service. A static field points at the live instance between onCreate and
 * onDestroy, which lets the static helpers report on it and stop it, and the SecretaryView it
 * builds lives exactly that long.
 */
package com.baidu.commonlib.emishu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.commonlib.zenvedor.widget.SecretaryView;

/**
 * Shows the secretary's floating entry (SecretaryView) over the app's screens while it runs.
 */
public class SecretaryTouchService extends Service {

    private static SecretaryTouchService running;
    private SecretaryView secretaryView;

    public static boolean isEmiServiceRunning() {
        return running != null;
    }

    public static void startSecretaryService(Context context) {
        context.startService(new Intent(context, SecretaryTouchService.class));
    }

    public static void stopSecretaryService() {
        if (running != null) {
            // When no instance is running this does nothing.
            running.stopSelf();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        secretaryView = new SecretaryView(this);
    }

    @Override
    public void onDestroy() {
        // The view is torn down before the static reference is cleared.
        if (secretaryView != null) {
            secretaryView.onDestroy();
        }
        running = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
