/*
 * Overrides getDeviceIdentity of d_2 so the device identity is the value of
 * AccountUtils.getCuidAnyProcess for the given context.
 */
package com.baidu.commonlib.aiapps.impl.config;

import android.content.Context;
import androidx.annotation.NonNull;

import com.baidu.commonlib.aiapps.account.AccountUtils;
import com.baidu.pyramid.a.i;
import com.baidu.pyramid.a.k;
import com.baidu.swan.apps.b.a.d_2;

@i
@k
public class SwanAppAccountImpl extends d_2 {

    @Override
    public String getDeviceIdentity(@NonNull Context context) {
        return AccountUtils.getCuidAnyProcess(context);
    }
}
