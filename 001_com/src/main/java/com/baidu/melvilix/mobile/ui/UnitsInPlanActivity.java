/*
 * Shows the units of one plan by hosting a UnitsListFragmentView for the plan id from the intent,
 * with the plan name from the intent shown above the list. Title-bar events are forwarded to the
 * fragment or end the screen, and the IPagingView methods report the title bar's position on
 * screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.materiels.UnitsListFragmentView;
import com.baidu.fengchaolib.R;

public class UnitsInPlanActivity extends UmbrellaBaseActiviy implements IFcProduct,
		IPagingView {

	private UnitsListFragmentView unitsListFragment;
	private TextView planBelongTitle;
	private TextView planBelongValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyword_in_plan);

		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.homepageOutlineTab);
		planBelongTitle = (TextView)findViewById(R.id.plan_belong_title);
		planBelongValue = (TextView)findViewById(R.id.plan_belong_value);

		// A missing plan_id reaches the fragment as -1.
		long planId = getIntent().getLongExtra("plan_id", -1);
		// The fragment keeps this activity as its paging view, so it can call back into
		// getTitleBarHeight and the title-bar methods below.
		unitsListFragment = new UnitsListFragmentView(2, planId, this);
		unitsListFragment.setTracker("227");
		setTitle(R.string.units_in_plan);
		planBelongTitle.setText(getString(R.string.plan_belong_to) + ":");
		planBelongValue.setText(getIntent().getStringExtra("plan_name"));

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is placed in fragment_container only once the title and plan name are set.
		ft.add(R.id.fragment_container, unitsListFragment);
		ft.commit();
	}

	@Override
	public void onTitlebarLeftButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void onTitleBarRightButtonClick(View rightButton) {
		// The base handler runs first, then this screen closes.
		super.onTitleBarRightButtonClick(rightButton);
		finish();
	}

	@Override
	public void onTitleBarClick(View v) {
		// A title tap is passed on to the fragment with the argument 0.
		unitsListFragment.onTitleClick(0);
	}

	@Override
	public int getTitleBarHeight() {
		// The bar's bottom edge is measured inside the content, so the status bar height is added
		// to give the distance from the top of the screen.
		return getTitleBar().getBottom() + Utils.getStatusBarHeight(this);
	}

	@Override
	public void setTitleBarClickable(boolean clickable) {
		setTitleTextEnable(false);
	}

	@Override
	public void onTitleBarStateChanged() {

	}
}
