/*
 * Shrinks its own window to one pixel at the top-left corner and registers itself with
 * ScreenManager, whose finishActivity later closes it.
 */
package com.baidu.commonlib.service.notify;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * The one-pixel activity ScreenManager shows while the screen is off.
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        // ScreenManager keeps it by weak reference, so the registration does not keep this
        // activity alive.
        ScreenManager.getInstance(this).setSinglePixelActivity(this);
    }
}
