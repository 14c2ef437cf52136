/*
 * Tab activity base that removes the title bar and locks the screen to portrait. On each resume it
 * sets portrait again if the requested orientation was changed.
 */
package com.baidu.melvilix.widget;

import android.app.TabActivity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

/*
 * 百度推广 Tab集的基类
 * 使屏幕竖排
 */
public class BaseTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so it comes first, ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        
    }
    
    @Override
    public void onResume() {
        int currentRequestOrientation = this.getRequestedOrientation();
        // Only resets when the request differs, so a resume with portrait already requested makes
        // no call.
        if(currentRequestOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        
        super.onResume();

    }
}
