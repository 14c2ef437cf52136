/*
 * Hosts one MaterialTop50Fragment that shows a top list of plans, units or keywords. The list kind
 * comes from an intent extra. That kind is passed to the fragment as an argument and also picks
 * the screen title. Callers open the screen through three static helpers, and each helper writes
 * its own kind code into the extra.
 */
package com.baidu.datacenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.datacenter.fragment.MaterialTop50Fragment;
import com.baidu.mainuilib.R;

/**
 * <p>description : 父容器activity， 用来展示关键词、推广单元、推广计划
 */
public class FCMaterialActivity extends UmbrellaBaseActiviy implements IFcProduct {
    /**
     * Intent extra key for the kind code; startMaterialActivity writes it and initData reads it.
     */
    public static final String MATERIAL_KIND = "FCMaterialActivityMaterialType";

    /**
     * These codes are forwarded unchanged to the fragment as material_kind, so changing a value
     * changes what the fragment receives.
     */
    private static final int PLAN = 0;
    private static final int KEYWORD = 2;
    private static final int UNIT = 1;

    private int kind = PLAN;
    private MaterialTop50Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melvilix_material_top_layout);
        // initData must run before the transaction because it creates the fragment added below. It
        // also sets kind, which initTitle reads.
        initData();
        initTitle();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.show(fragment);

        // An exception from commit is printed and swallowed, so the activity stays open without
        // the fragment instead of crashing.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to PLAN, while an unrecognised value is still forwarded
            // to the fragment as is.
            kind = intent.getIntExtra(MATERIAL_KIND, PLAN);
        }
        fragment = new MaterialTop50Fragment();
        Bundle arguments = new Bundle();
        arguments.putInt("material_kind", kind);
        // The range argument is the same for every kind; only material_kind varies between
        // launches.
        arguments.putInt("material_range", 2);
        fragment.setArguments(arguments);
        fragment.setPreventRefresh(true);
    }

    private void initTitle() {
        // Starting from the plan title means an unknown kind, such as 5, still shows the plan
        // title.
        int title = R.string.datacenter_plan_20;
        switch (kind) {
            case PLAN:
                title = R.string.datacenter_plan_20;
                break;
            case KEYWORD:
                title = R.string.datacenter_keyword_50;
                break;
            case UNIT:
                title = R.string.datacenter_unit_50;
                break;
            default:
                break;
        }
        setTitle(title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // finish comes after the base handler, so the left button always closes this screen.
        finish();
    }

    /**
     * A null context is ignored silently. The method is private, so only the three helpers below
     * choose the kind.
     */
    private static void startMaterialActivity(Context context, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FCMaterialActivity.class);
        intent.putExtra(MATERIAL_KIND, type);
        context.startActivity(intent);
    }


    public static void startActivityForPlan(Context context) {
        startMaterialActivity(context, PLAN);
    }

    public static void startActivityForKeyword(Context context) {
        startMaterialActivity(context, KEYWORD);
    }

    public static void startActivityForUnit(Context context) {
        startMaterialActivity(context, UNIT);
    }
}
