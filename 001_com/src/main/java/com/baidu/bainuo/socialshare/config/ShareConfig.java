package com.baidu.bainuo.socialshare.config;

import android.content.Context;

import util.MetaDataUtils;

/**
 * How the share screen behaves: whether its channel chooser closes by itself once a share ends;
 * and the channels' app ids and keys, read from the app's manifest meta-data.
 */
public class ShareConfig {
    private final boolean autoDismiss;

    public ShareConfig(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    /** The manifest meta-data value of this key (a channel's app id or key); null when none. */
    public static String getMetaDataValue(Context context, String key) {
        return MetaDataUtils.getMetaData(context, key);
    }
}
