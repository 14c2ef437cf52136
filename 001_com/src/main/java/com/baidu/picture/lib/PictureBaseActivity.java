package com.baidu.picture.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the picture library's screens: shows the screen's layout, then lets it find its views;
 * closeActivity ends the screen.
 */
public abstract class PictureBaseActivity extends Activity {

    /** The layout of the screen. */
    public abstract int getResourceId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResourceId());
        initViews();
    }

    protected void initViews() {
    }

    public void closeActivity() {
        finish();
    }
}
