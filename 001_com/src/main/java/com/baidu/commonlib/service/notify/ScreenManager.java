package com.baidu.commonlib.service.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * While the screen is off, keeps a one-pixel activity in front so that the process counts as
 * foreground; it is finished when the screen comes on again.
 */
public class ScreenManager {
    private static ScreenManager sInstance;
    private final Context mContext;
    private WeakReference<Activity> mActivityRef;

    private ScreenManager(Context context) {
        this.mContext = context;
    }

    public static synchronized ScreenManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenManager(context.getApplicationContext());
        }
        return sInstance;
    }

    void setSinglePixelActivity(Activity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    public void startActivity() {
        Intent intent = new Intent(mContext, SinglePixelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void finishActivity() {
        if (mActivityRef != null) {
            Activity activity = mActivityRef.get();
            if (activity != null) {
                activity.finish();
            }
            mActivityRef = null;
        }
    }
}
