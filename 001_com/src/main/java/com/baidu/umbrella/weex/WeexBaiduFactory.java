package com.baidu.umbrella.weex;

import com.baidu.commonlib.melvilix.DataManager;

/**
 * The weex pages' local side: the folder in the app's own files where downloaded component
 * bundles are kept, one folder a component, one file a page.
 */
public class WeexBaiduFactory {
    public static final String WEEX_DOWNLOAD_JS_CACHE_PRE =
            DataManager.getInstance().getContext().getFilesDir().getPath() + "/melvilix/weex/js";
}
