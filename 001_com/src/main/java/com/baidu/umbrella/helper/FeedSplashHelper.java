package com.baidu.umbrella.helper;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * Whether the feed splash (its click leads to the feed product) may be shown: only to a user who
 * holds the feed authority, stored per user under "feed_authority_key" + ucid ("1" = authorized).
 */
public class FeedSplashHelper {

    public static boolean isFeedSplashEnabled() {
        Context context = DataManager.getInstance().getContext();
        return "1".equals(Utils.getSharedPreferencesValue(context,
                "feed_authority_key" + Utils.getUcid(context)));
    }
}
