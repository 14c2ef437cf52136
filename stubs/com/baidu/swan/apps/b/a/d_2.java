/*
 * Stand-in for the Swan mini-app runtime's account service base (vendor SDK, not served by any
 * registry): the host tells the runtime which device identity to use.
 */
package com.baidu.swan.apps.b.a;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class d_2 {
    public abstract String getDeviceIdentity(@NonNull Context context);
}
