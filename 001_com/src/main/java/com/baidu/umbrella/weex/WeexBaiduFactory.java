package com.baidu.umbrella.weex;

import android.os.Environment;

/**
 * The weex pages' local side: the folder on the external storage where downloaded component
 * bundles are kept, one folder a component, one file a page.
 */
public class WeexBaiduFactory {
    public static final String WEEX_DOWNLOAD_JS_CACHE_PRE =
            Environment.getExternalStorageDirectory().getPath() + "/melvilix/weex/js";
}
