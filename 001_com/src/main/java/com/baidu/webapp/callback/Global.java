/*
 * Implements the web app's JavaScript callbacks on the host side, as a singleton that getInstance
 * creates once and reuses. Each getInstance call replaces the shared weak context and left-menu
 * callback, so goToNext, showPicture and the dialog methods always use the latest caller's
 * context. When that context has been collected, they return false or do nothing. Going back and
 * sending trackers use the application's current top activity instead.
 */
package com.baidu.webapp.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.webapp.activity.PictureDetailActivity;
import com.baidu.webapp.activity.WebAppDetailActivity;
import com.baidu.wolf.jsapi.JSApi.JSModel;
import com.baidu.wolf.jsapi.api.IWebAppJSCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Global implements IWebAppJSCallback {
    private static Global global;
    public static final String FLAG = "flag";
    public static final String SHOW_PICTURE_URL_PARAM = "picUrls";
    /**
     * Held weakly so that the long-lived singleton does not keep an activity alive after it is
     * gone.
     */
    private static WeakReference<Context> contextRef;
    private static LeftMenuCallback leftMenuCallback;

    /**
     * Must run before any other method, because contextRef and leftMenuCallback are set only here
     * and the instance methods read them.
     */
    public static Global getInstance(Context _context, LeftMenuCallback leftMenuCallbackImpl) {
        contextRef = new WeakReference<Context>(_context);
        leftMenuCallback = leftMenuCallbackImpl;
        if (global == null) {
            global = new Global();
        }
        return global;
    }

    @Override
    public String getAppVersionName() {
        return Utils.getAppVersionName(UmbrellaApplication.getInstance());
    }

    @Override
    public String getUserName() {
        return com.baidu.melvilix.util.Utils.getUserName(UmbrellaApplication.getInstance());
    }

    @Override
    public Long getUserId() {
        return UmbrellaApplication.UCID;
    }

    @Override
    public boolean sendTracker(String jscode) {
        Activity activity = UmbrellaApplication.getTopActivity();
        if (activity == null || activity.getClass() == null) {
            return false;
        }
        // The request is built on the top activity, and true means only that it was issued, not
        // that it succeeded.
        MelvilixAPIRequest melvilixAPIRequest = new MelvilixAPIRequest(activity);
        melvilixAPIRequest.umbrellaRequestForTracker(jscode, new EmptyForTrackerRequest(), null);
        return true;
    }

    @Override
    public boolean goToNext(JSModel url) {
        Context context = contextRef.get();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(context, WebAppDetailActivity.class);
        // The JSModel travels as a Serializable extra under the same key as FLAG.
        intent.putExtra("flag", url);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean goToPrev() {
        Activity activity = UmbrellaApplication.getTopActivity();
        if (activity == null) {
            return false;
        }
        activity.finish();
        return true;
    }

    @Override
    public boolean showPicture(List<String> picUrls) {
        Context context = contextRef.get();
        // Only an ArrayList can be put as a string-list extra. Any other List, for example the
        // list Arrays.asList returns, makes this return false without opening anything.
        if (context != null && picUrls instanceof ArrayList) {
            Intent intent = new Intent(context, PictureDetailActivity.class);
            intent.putStringArrayListExtra(SHOW_PICTURE_URL_PARAM, (ArrayList<String>) picUrls);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public boolean setLeftMenuEnabledOrNot(boolean flag) {
        // Always returns true, and relies on getInstance having been given a non-null callback.
        leftMenuCallback.setLeftMenuEnabledOrNot(flag);
        return true;
    }

    @Override
    public void showWaitingDialog() {
        Context context = contextRef.get();
        // Only a UmbrellaBaseActiviy context has the dialog, so any other context, or a collected
        // one, makes this a no-op.
        if (context instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) context).showWaitingDialog();
        }
    }

    @Override
    public void hideWaitingDialog() {
        Context context = contextRef.get();
        if (context instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) context).hideWaitingDialog();
        }
    }
}
