package com.baidu.wolf.sdk.pubinter.appupdate;

import android.content.Context;

/**
 * 自升级模块：a configuration is made with a builder and handed to the update center's init.
 */
public interface IAppupdateModule {

    /**
     * A new builder for the update configuration.
     */
    CIBuilder getBuilder(Context context);

    CIAppUpdateCenter getAppUpdateCenter();
}
