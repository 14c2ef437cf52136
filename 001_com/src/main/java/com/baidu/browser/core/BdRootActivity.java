/*
 * Activity base class that sends shared-preference and resource lookups to the app-wide context
 * from AppContext instead of its own, so every subclass reads the same preference files and
 * resources.
 */
package com.baidu.browser.core;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.AppContext;

public class BdRootActivity extends Activity {



    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return AppContext.getContext().getSharedPreferences(name, mode);
    }

    @Override
    public Resources getResources() {
        return AppContext.getContext().getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
