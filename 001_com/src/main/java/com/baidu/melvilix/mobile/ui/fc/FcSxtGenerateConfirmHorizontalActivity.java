/*
 * Builds a landscape screen in code: a row of tab labels above a container that holds the
 * description-material fragment, titled with the current plan's campaign name. The fragment and
 * its tab label are stored under the same fragment instance in two maps. That lets the fragment
 * update its own label through setTabCountForFragment and read its name through getFragmentTitle.
 * The stat helpers tag each event with the fromType taken from the launching intent. Both ways of
 * leaving report RESULT_OK.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;

import java.util.HashMap;
import java.util.Map;

import app.util2.SxtBuildUtils;

/**
 * Landscape material table of the plan in SxtBuildUtils.currentConfig, opened from
 * FcSxtGenerateConfirmActivity; the tables edit that plan in place. Each tab title shows its
 * table's row count.
 */
public class FcSxtGenerateConfirmHorizontalActivity extends UmbrellaBaseActiviy {

    /**
     * Keyed by the fragment instance, so a lookup only hits for the exact object registered in
     * onCreate.
     */
    private final Map<Fragment, String> fragmentTitles = new HashMap<>();
    private final Map<Fragment, TextView> tabViews = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        root.addView(tabs);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction below needs a real view id to find the container.
        container.setId(View.generateViewId());
        // Height 0 with weight 1 makes the container fill all the space left under the tab row.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        getTitleContext();
        // With no current plan the title is left empty.
        setTitleText(SxtBuildUtils.currentConfig == null ? "" : SxtBuildUtils.currentConfig.campaignName);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

        Fragment descriptions = new FcSxtDescriptionMaterialFragment();
        fragmentTitles.put(descriptions, "创意描述");
        TextView tab = new TextView(this);
        tab.setText("创意描述");
        // 16dp on the sides and half of that, 8dp, above and below.
        int padding = UIUtils.dp2px(this, 16f);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tabs.addView(tab);
        tabViews.put(descriptions, tab);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), descriptions).commit();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        // Both exits set RESULT_OK, so the opener sees the same result whichever way the user
        // leaves.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * For a count of 5 the tab reads "创意描述（5）", with full-width brackets. A fragment that was
     * never registered is ignored.
     */
    public void setTabCountForFragment(Fragment fragment, int count) {
        TextView tab = tabViews.get(fragment);
        if (tab != null) {
            tab.setText(getFragmentTitle(fragment) + "（" + count + "）");
        }
    }

    /**
     * An unregistered fragment gets an empty string, never null.
     */
    public String getFragmentTitle(Fragment fragment) {
        String title = fragmentTitles.get(fragment);
        return title == null ? "" : title;
    }

    public void statEvent(String event) {
        Utils.statEvent2(this, event, Utils.getSingleStatEventMap("fromType", getBuildFrom()));
    }

    public void statEventWithAmount(String event, int amount) {
        Map<String, String> props = Utils.getSingleStatEventMap("fromType", getBuildFrom());
        // The amount is sent as its decimal string, so 3 becomes "3".
        props.put("amount", String.valueOf(amount));
        Utils.statEvent2(this, event, props);
    }

    private String getBuildFrom() {
        String buildFrom = getIntent().getStringExtra(SxtBuildUtils.BUILD_FROM_KEY);
        // A missing or empty extra falls back to BUILD_FROM_0.
        return TextUtils.isEmpty(buildFrom) ? SxtBuildUtils.BUILD_FROM_0 : buildFrom;
    }
}
