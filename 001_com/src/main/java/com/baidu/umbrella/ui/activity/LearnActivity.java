/*
 * Decides at launch whether to show a three-page guide or to log in straight away. If the saved
 * version equals "-0" and the saved label is not "1", it records firstInstallOrUpdate as "true"
 * and shows the guide. Otherwise it records "false" and logs in at once. Both login paths save
 * label "1" and the current app version name, and that label makes the check take the direct-login
 * branch on later launches. Dots under the guide track the current screen and hide on the last
 * one, and scrolling past the end logs in.
 */
package com.baidu.umbrella.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.widget.ScrollLayout;
import com.baidu.mainuilib.R;

/**
 * 首次登录新功能引导页
 */
public class LearnActivity extends UmbrellaBaseActiviy {
    public static final String TAG = "LearnActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any setContentView, which only initNewView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String version = ConstantFunctions.getVersion(this);
        String label = ConstantFunctions.getLabel(this);
        // Both values come from ConstantFunctions and are written by saveLocalVersionState below.
        if (("-0".equals(version)) && !label.equals("1")) {
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "firstInstallOrUpdate", "true");
            initNewView();
        }
        else {
            Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "firstInstallOrUpdate", "false");
            // Logs in straight away without building the guide; the view argument is unused.
            onOldLoginClick(null);
        }
    }

    @Override
    public void onResume() {
        // Portrait is forced before super.onResume on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // Paired with popActivity in onPause, so DataManager tracks this screen only while it is
        // in the foreground.
        DataManager.getInstance().pushActivity(this);
        DataManager.getInstance().checkPausePeriod();
    }

    @Override
    public void onPause() {
        DataManager.getInstance().popActivity(this);
        super.onPause();
    }

    private void initNewView() {
        setContentView(R.layout.guide_activity_new);
        hideActionBar();
        final LinearLayout dotsGroup = (LinearLayout) findViewById(R.id.ll_dots);
        // Must match the number of screens in the layout: doAction treats screen index 2 as the
        // last one.
        int pageSize = 3;
        addDots(dotsGroup, pageSize);
        ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
        scrollLayout
                .setOnScrollToScreen(new ScrollLayout.OnScreenChangeListener() {

                    public void doAction(int whichScreen) {
                        // The dots are hidden on the last screen and shown again when the user
                        // scrolls back.
                        if (whichScreen == 2) {
                            dotsGroup.setVisibility(View.GONE);
                        } else if (dotsGroup.getVisibility() != View.VISIBLE) {
                            dotsGroup.setVisibility(View.VISIBLE);
                        }
                        updateControllerState(dotsGroup, whichScreen);
                    }
                });
        scrollLayout.setOnSrollEndListenr(new ScrollLayout.OnScrollEndListener() {
            @Override
            public void doAction() {
                onNewLoginClick(null);
            }
        });
    }

    private void addDots(LinearLayout dotsGroup, int pageSize) {
        // Each dot is 7 dp square with a 2 dp margin on every side, converted to pixels for this
        // display.
        int size = DensityUtil.dip2px(this, 7);
        int margin = DensityUtil.dip2px(this, 2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);

        for (int i = 0; i < pageSize; i++) {
            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.guide_img_pager_dot_selector);
            // One params object is shared by all dots, and the same margins are set again on each
            // pass.
            params.setMargins(margin, margin, margin, margin);
            dotView.setLayoutParams(params);
            dotsGroup.addView(dotView);
        }
        // A disabled dot marks the current page, the same convention updateControllerState uses,
        // so page 0 starts selected.
        View tempView = dotsGroup.getChildAt(0);
        tempView.setEnabled(false);
    }

    // 当滚动切换屏幕时，更新控制点状态
    private void updateControllerState(LinearLayout controller, int index) {
        LogUtil.D(TAG, "updateControllerState" + index);
        // Out-of-range indexes are ignored; for example, index 3 with three dots returns without
        // change.
        if (index < 0 || controller == null || index > controller.getChildCount() - 1) {
            return;
        }
        for (int i = 0; i < controller.getChildCount(); i++) {
            if (i == index) {
                controller.getChildAt(i).setEnabled(false);
            } else {
                controller.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * 升级老版本，点击马上登录
     */
    public void onOldLoginClick(View view) {
        DataManager.getInstance().loginByRaldeRo();
        saveLocalVersionState("1");
    }

    public void onNewLoginClick(View view) {
        // Does exactly what onOldLoginClick does, for the path that ends the guide.
        DataManager.getInstance().loginByRaldeRo();
        saveLocalVersionState("1");
    }

    private void saveLocalVersionState(String label) {
        //本地保存以及执行
        ConstantFunctions.saveLabel(this, TextUtils.isEmpty(label) ? "1" : label);
        ConstantFunctions.saveVersion(this, ConfigEnvironAttributes.getAppVersionName(this));
    }
}
