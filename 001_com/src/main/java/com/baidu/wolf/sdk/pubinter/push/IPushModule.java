/*
 * Module access point that hands out the push API for a Context.
 */
package com.baidu.wolf.sdk.pubinter.push;

import android.content.Context;

public interface IPushModule {

    CIPushAPI getPushAPI(Context context);
}
