/*
 * Tracks, per feature id, whether a "new feature" marker has been clicked, using the
 * "newFunctionFlag" preferences file keyed by the id as text. setClicked stores "true", and
 * shouldShow returns true until that value is present; one overload also requires the app version
 * to start with a given prefix.
 */
package com.baidu.commonlib.umbrella.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 记录新功能是否被单击过的标记
 */
public class NewFunctionFlagUtils {
    /**
     * These ids become preference keys through String.valueOf, so FUNCTION_SHOW_RANK uses key "2".
     */
    public static final int FUNCTION_SALES_SERVICE = 1;
    public static final int FUNCTION_SHOW_RANK = 2;
    public static final int FUNCTION_APPLY_RECEIPT = 3;

    public static void setClicked(int functionFlag) {
        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(),
                "newFunctionFlag",
                String.valueOf(functionFlag), "true");
    }

    /**
     * The version check is a plain prefix match: version "5.2" matches a current version "5.2.1"
     * but also "5.20". An empty current version hides the marker.
     */
    public static boolean shouldShow(int functionFlag, String version) {
        Context context = DataManager.getInstance().getContext();
        String currentVersion = ConfigEnvironAttributes.getAppVersionName(context);
        if (TextUtils.isEmpty(currentVersion))
            return false;
        if (!currentVersion.startsWith(version)) {
            return false;
        }
        String value = Utils.getSharedPreferencesValue(context,
                "newFunctionFlag", String.valueOf(functionFlag));
        // Shown unless the stored value is "true", ignoring case; a missing or empty value counts
        // as not clicked.
        return TextUtils.isEmpty(value) || !"true".equalsIgnoreCase(value);
    }

    /**
     * Same check as above but with no version limit.
     */
    public static boolean shouldShow(int functionFlag) {
        String value = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                "newFunctionFlag", String.valueOf(functionFlag));
        return TextUtils.isEmpty(value) || !"true".equalsIgnoreCase(value);
    }
}
