/*
 * Starts screens from an Activity, Fragment or Context: system app settings, agreement and web
 * pages, a store page for rating the app, and plain intents. Several targets are named by
 * class-name strings and receive their data in intent extras that the target screen reads. Several
 * helpers return quietly when the activity or intent is null. The for-result and store paths first
 * check through the PackageManager that some activity can handle the intent.
 */
package com.baidu.commonlib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.WebActivity;

public class Navigator {

    /**
     * These extra keys are shared by the web screens; toWebActivity and openWebAppActivity both
     * pass the page URL and title under them.
     */
    private static final String KEY_WEB_HOME_PAGE = "web_home_page";
    private static final String KEY_WEB_APP_NAME = "web_app_name";

    public static boolean checkActivity(Activity activity) {
        // True only for a non-null activity that is neither finishing nor destroyed; toAppSetting
        // uses it to skip launching from a dying screen.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 打开系统应用设置
     */
    public static void toAppSetting(Activity activity) {
        if (!checkActivity(activity))
            return;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI selects this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void toAgreementActivity(Activity activity, String serviceProtocolUrl) {
        Intent i = new Intent();
        // The target is named by a string, so a wrong name only shows up at launch time as an
        // ActivityNotFoundException.
        i.setClassName(activity, "com.baidu.umbrella.ui.activity.AgreementActivity");
        i.putExtra("key_agreement_url", serviceProtocolUrl);
        startActivity(activity, i);
    }

    /**
     * defaultUrl is loaded when serviceProtocolUrl fails; defaultTitle is the page's title.
     */
    public static void toAgreementActivity(Activity activity, String serviceProtocolUrl, String defaultUrl, String defaultTitle) {
        Intent i = new Intent();
        i.setClassName(activity, "com.baidu.umbrella.ui.activity.AgreementActivity");
        i.putExtra("key_agreement_url", serviceProtocolUrl);
        i.putExtra("key_agreement_default_url", defaultUrl);
        i.putExtra("key_agreement_default_title", defaultTitle);
        startActivity(activity, i);
    }

    public static void toWebActivity(Activity activity, String titleName, String url, boolean addRequestExtra) {
        // Unlike the agreement screen, WebActivity is referenced by class, so the target is
        // checked at compile time.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(KEY_WEB_HOME_PAGE, url);
        intent.putExtra(KEY_WEB_APP_NAME, titleName);
        intent.putExtra("key_webview_request_url_extra", addRequestExtra);
        startActivity(activity, intent);
    }

    public static void openWebAppActivity(Activity act, String appName, String url) {
        Intent intent = new Intent();
        intent.setClassName(act, "com.baidu.melvilix.ui.WebAppActivity");
        intent.putExtra(KEY_WEB_HOME_PAGE, url);
        intent.putExtra(KEY_WEB_APP_NAME, appName);
        if (act != null) {
            act.startActivity(intent);
        }
    }

    public static void openEmiWebAppActivity(Activity act) {
        // The user id from Utils.getUcid is appended to the query string as is.
        String url = "https://mishu.baidu.com/mobile/home?" +
                "from=2&refer=11_1&userId=" + Utils.getUcid(act);
        Intent intent = new Intent();
        intent.setClassName(act, "com.baidu.melvilix.ui.EmiWebAppActivity");
        intent.putExtra(KEY_WEB_HOME_PAGE, url);
        intent.putExtra(KEY_WEB_APP_NAME, "E秘");
        intent.putExtra("web_close_confirm", true);
        if (null != act) {
            act.startActivity(intent);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Launches only when PackageUtils.resolveActivity reports a handler; otherwise nothing
        // happens and no error is raised.
        if (intent != null && PackageUtils.resolveActivity(activity, intent)) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }

        if (intent != null && PackageUtils.resolveActivity(fragment.getActivity(), intent)) {

            // Starting through the fragment routes the result to the fragment's own
            // onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        }

    }

    public static void startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class clz) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, clz);
        activity.startActivity(intent);
    }

    public static void startActivityForContext(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // A non-Activity context has no task of its own, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 跳转到应用市场,评价应用
     */
    public static boolean praiseApp(Activity activity) {
        Intent goToMarket = null;
        String manufacturer = Build.MANUFACTURER;
        // On Samsung devices the intent targets the Samsung store app explicitly; on all others
        // the market: URI lets any installed store handle it.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase("SAMSUNG")) {
            Uri uri = Uri.parse("http://www.samsungapps.com/appquery/appDetail.as?appId="
                    + activity.getPackageName());
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.setClassName("com.sec.android.app.samsungapps",
                    "com.sec.android.app.samsungapps.Main");
        } else {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        }

        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Returns true only when the launch went through; no handler, or an
        // ActivityNotFoundException, gives false.
        if (resolveActivity(activity, goToMarket)) {
            try {
                activity.startActivity(goToMarket);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    public static boolean resolveActivity(Context context, Intent goToMarket) {
        if (context == null || goToMarket == null) {
            return false;
        }
        // Asks the PackageManager for a matching activity; a null context or intent gives false.
        return goToMarket.resolveActivity(context.getPackageManager()) != null;
    }


}
