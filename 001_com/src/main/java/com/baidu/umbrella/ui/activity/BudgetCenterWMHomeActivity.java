/*
 * Hosts one BudgetCenterPlanFragment in the fragment container, created with the BudgetCenterPlan
 * argument set to 1. The title bar's refresh button asks that fragment to reload its plan data.
 */
package com.baidu.umbrella.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.fragment.BudgetCenterPlanFragment;

public class BudgetCenterWMHomeActivity extends UmbrellaBaseActiviy {

    private final static String TAG = "BudgetCenterWMHomeActivity";
    private FragmentManager fgManager;
    private BudgetCenterPlanFragment wmplanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fgManager = getSupportFragmentManager();
        setContentView(R.layout.customized_layout);
        // After recreation the fragment manager may already hold the fragment in the container, so
        // it is reused instead of creating a second one.
        wmplanFragment = (BudgetCenterPlanFragment) fgManager.findFragmentById(R.id.fragment_container);
        if (wmplanFragment == null) {
            wmplanFragment = new BudgetCenterPlanFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("BudgetCenterPlan", 1);
            wmplanFragment.setArguments(bundle);
        }
        FragmentTransaction ft = fgManager.beginTransaction();
        // The isAdded check keeps a reused fragment from being added twice; show is called in both
        // cases.
        if (!wmplanFragment.isAdded()) {
            ft.add(R.id.fragment_container, wmplanFragment);
        }
        ft.show(wmplanFragment);
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleAttach() {
        getTitleContext();
        setTitleText(getString(R.string.budget_center_wm_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    }


    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if (wmplanFragment != null) {
            // Passes true to loadPlanData; with no fragment the click does nothing beyond the base
            // handling.
            wmplanFragment.loadPlanData(true);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        setResult(RESULT_CANCELED, null);
        finish();
    }
}
