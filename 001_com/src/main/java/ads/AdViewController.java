/*
 * Defines how a host drives one ad view. init binds it to a container and ad data, touch and click
 * events are routed through the dispatch methods, JS events are pushed to its web content, and
 * onDestroy ends its use.
 */
package ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import ad.banner.AdTouchInfo;
import adbean.AdInfo;

/**
 * 广告视图控制器接口
 */
public interface AdViewController {

    String getAdId();

    void init(Context context, FrameLayout container, AdInfo adInfo);

    boolean isShowing();

    boolean isViewVisible(View view);

    boolean dispatchClick(View view, AdTouchInfo touchInfo);

    boolean dispatchTouch(View view, AdTouchInfo touchInfo);

    boolean removeView(View view);

    void setBackPressListener(BackPressListener listener);

    int getWebViewScrollY();

    void sendJsEvent(String event, JSONObject data);

    void onDestroy();


    /**
     * Registered through setBackPressListener to receive back key presses from the controller.
     */
    interface BackPressListener {
        void onBackPressed();
    }
}
