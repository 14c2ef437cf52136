/*
 * Shows one of two three-page swipe guides, with a row of dots that follows the current page. The
 * stored version and label decide which guide appears. Scrolling past the last page, or calling
 * either login handler, opens the login screen. It then saves label "1" and the current app
 * version and closes the guide. While resumed, the activity is forced to portrait and pushed onto
 * the shared DataManager, and it is popped again on pause.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.widget.ScrollLayout;
import com.baidu.mainuilib.R;

/**
 * 说明:用户学习界面
 */
public class LearnActivity extends UmbrellaBaseActiviy {

    public static final String TAG = "LearnActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, and both guide builders below
        // call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The old guide is shown unless the stored version is exactly "-0" and the label is not
        // "1". Once saveGuideState has stored label "1", the old branch is taken.
        if (!("-0".equals(ConstantFunctions.getVersion(this)))
                || ConstantFunctions.getLabel(this).equals("1")) {
            //老功能引导页
            showOldGuide();
        } else {
            //新功能引导页
            showNewGuide();
        }
    }

    @Override
    public void onResume() {
        // 强制登陆页面竖屏显示，不做角度处理
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Orientation is fixed before super.onResume, so the screen never settles in
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();

        // 设置当前activity的pause状态
        DataManager.getInstance().pushActivity(this);

        // 此处添加停留时间过长处理
        DataManager.getInstance().checkPausePeriod();
    }

    @Override
    public void onPause() {
        // 设置当前activity的pause状态
        DataManager.getInstance().popActivity(this);
        super.onPause();
    }


    /**
     * 显示老版引导
     **/
    private void showOldGuide() {
        // Both guide layouts must define ll_dots and scroll_layout, because the two builders look
        // up the same ids.
        setContentView(R.layout.guide_activity_old);
        hideActionBar();

        final LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        //添加滚动控制点
        addDots(dotsLayout, 3);

        final ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        // On every page change the dot matching the new index is marked as current.
        scrollLayout.setOnScrollToScreen(new ScrollLayout.OnScreenChangeListener() {

            @Override
            public void doAction(int cuttentIndex) {
                updateControllerState(dotsLayout, cuttentIndex);
            }
        });
        // Reaching the end of the pages takes the same path as the login handler; the view
        // argument is unused, so null is passed.
        scrollLayout.setOnSrollEndListenr(new ScrollLayout.OnScrollEndListener() {

            @Override
            public void doAction() {
                //点击登录
                onOldLoginClick(null);
            }
        });
    }

    /**
     * 显示新版引导
     **/
    private void showNewGuide() {
        // Same wiring as showOldGuide, but with the new layout and the new login handler.
        setContentView(R.layout.guide_activity_new);
        hideActionBar();

        final LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        //添加滚动控制点
        addDots(dotsLayout, 3);

        final ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        scrollLayout.setOnScrollToScreen(new ScrollLayout.OnScreenChangeListener() {

            @Override
            public void doAction(int cuttentIndex) {
                updateControllerState(dotsLayout, cuttentIndex);
            }
        });
        scrollLayout.setOnSrollEndListenr(new ScrollLayout.OnScrollEndListener() {

            @Override
            public void doAction() {
                //点击登录
                onNewLoginClick(null);
            }
        });
    }

    /**
     * 添加滚动点
     *
     * @param dotsLayout layout对象
     * @param num        点的个数
     */
    private void addDots(LinearLayout dotsLayout, int num) {
        //计算点的尺寸
        int dotsSize = DensityUtil.dip2px(this, 15);
        //点距左右的边距的间隔
        int dotsMargin = DensityUtil.dip2px(this, 2);

        //计算点的布局
        LinearLayout.LayoutParams dotsLp = new LinearLayout.LayoutParams(dotsSize, dotsSize);

        // Every dot is a 15dp square with a 2dp margin on each side and a selector background. num
        // must be at least 1, since the first child is disabled afterwards to mark page 0 as
        // current.
        View view = null;
        //添加控制点
        for (int i = 0; i < num; i++) {
            view = new View(this);
            //设置控制点的背景图片
            view.setBackgroundResource(R.drawable.guide_img_pager_dot_selector);
            //对控制点的边距做处理
            dotsLp.setMargins(dotsMargin, dotsMargin, dotsMargin, dotsMargin);
            //改变点的尺寸
            view.setLayoutParams(dotsLp);
            //控制点容器就做处理
            dotsLayout.addView(view);
        }
        //设置第一个点的初始状态
        dotsLayout.getChildAt(0).setEnabled(false);

    }

    /**
     * 当ScrollLayout滚屏的时候调用这个方法来更新相应的控制点图片
     */
    private void updateControllerState(LinearLayout dotsLayout, int currentScreen) {
        // The current page is shown by the disabled state. With 3 dots and index 1, dot 0 is
        // enabled, dot 1 disabled and dot 2 enabled.
        Log.d(TAG, "updateControllerState" + currentScreen);
        // A null layout or an index outside 0 to childCount-1 leaves every dot unchanged.
        if (currentScreen >= 0 && dotsLayout != null
                && currentScreen <= dotsLayout.getChildCount() - 1) {
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                if (i == currentScreen) {
                    dotsLayout.getChildAt(i).setEnabled(false);
                } else {
                    dotsLayout.getChildAt(i).setEnabled(true);
                }
            }

        }
    }

    /**
     * The View parameter is not read, which lets the scroll-end listeners call this with null.
     */
    public void onOldLoginClick(View view) {
        LoginView.start(this);
        // The seen state is saved before finish, so the next launch reads label "1".
        saveGuideState("1");
        finish();
    }

    public void onNewLoginClick(View view) {
        LoginView.start(this);
        saveGuideState("1");
        finish();
    }

    private void saveGuideState(String newLabel) {
        // A null or empty label falls back to "1", and the version saved is the running app's
        // version name.
        ConstantFunctions.saveLabel(this, TextUtils.isEmpty(newLabel) ? "1" : newLabel);
        ConstantFunctions.saveVersion(this,
                ConfigEnvironAttributes.getAppVersionName(this));
    }

}
