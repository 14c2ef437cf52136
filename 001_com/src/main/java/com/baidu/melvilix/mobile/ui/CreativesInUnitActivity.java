/*
 * Activity that hosts CreativesListFragmentView to list creatives that belong to one ad group or
 * one keyword, picked by the flag stored under AdgroupDetailView.FROM_FLAG in the intent. onCreate
 * sets up the title bar, fills the "belongs to" label and value, builds the fragment with the
 * matching id, and adds it to the container. Title bar clicks are forwarded to the fragment, and
 * both title bar buttons close the screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.materiels.CreativesListFragmentView;
import com.baidu.fengchaolib.R;

public class CreativesInUnitActivity extends UmbrellaBaseActiviy implements
		IFcProduct, IPagingView {
	public static final int FROM_UNIT_DETAIL_VIEW = 0;
	public static final int FROM_KEYWORD_DETAIL_VIEW = 1;
	private int fromFlag;

	private TextView planBelongTitle, planBelongValue;

	private CreativesListFragmentView creativesListFragmentView;

	public static String KEYWORD_NAME = "keyword_name";
	public static String UNIT_NAME = "unit_name";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyword_in_plan);

		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.homepageOutlineTab);

		Intent intent = getIntent();
		// With no intent, onCreate stops here: no labels are set and no fragment is added, so
		// creativesListFragmentView stays null.
		if (intent == null)
			return;
		// -1 is the default when the extra is missing; it matches neither case and falls to the
		// default branch.
		fromFlag = intent.getIntExtra(AdgroupDetailView.FROM_FLAG, -1);

		planBelongTitle = (TextView) findViewById(R.id.plan_belong_title);
		planBelongValue = (TextView) findViewById(R.id.plan_belong_value);

		switch (fromFlag) {
		// belong to unit
		case FROM_UNIT_DETAIL_VIEW: {
			long unitId = intent.getLongExtra("unit_id", -1);
			// The first argument is 2 for both the unit and the keyword case; only the id and the
			// label text differ.
			creativesListFragmentView = new CreativesListFragmentView(2,
					unitId, this);
			creativesListFragmentView.setTracker("getCreativeInfo");
			setTitle(R.string.creatives_in_unit);
			planBelongTitle.setText(getString(R.string.unit_belong_to) + ":");
			planBelongValue.setText(intent
					.getStringExtra(CreativesInUnitActivity.UNIT_NAME));
		}
			break;
		// belong to keyword
		case FROM_KEYWORD_DETAIL_VIEW: {
			long keywordId = intent.getLongExtra(
					"keyword_id", -1);
			creativesListFragmentView = new CreativesListFragmentView(2,
					keywordId, this);
			creativesListFragmentView.setTracker("getCreativeInfo");
			setTitle(R.string.creatives_in_keyword);
			planBelongTitle.setText(getString(R.string.keyword_belong_to) + ":");
			planBelongValue.setText(intent
					.getStringExtra(CreativesInUnitActivity.KEYWORD_NAME));
		}
			break;
		default:
			// Without a known flag, the fragment is built with no id and the title and belong-to
			// label are left unset.
			creativesListFragmentView = new CreativesListFragmentView(this);
		}

		Bundle bundle = new Bundle();
		// The arguments are set before the fragment is added, so the fragment can read isGoingIn
		// once it is attached.
		bundle.putBoolean("isGoingIn", true);
		creativesListFragmentView.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.fragment_container,
				creativesListFragmentView);
		fragmentTransaction.commit();

	}

	@Override
	public void onTitleBarStateChanged() {

	}

	@Override
	public void onTitlebarLeftButtonClick(View view) {
		finish();
	}

	@Override
	public void onTitleBarRightButtonClick(View view) {
		super.onTitleBarRightButtonClick(view);
		finish();
	}

	@Override
	public void onTitleBarClick(View view) {
		creativesListFragmentView
				.onTitleClick(0);
	}

	@Override
	public int getTitleBarHeight() {
		// The height is measured from the top of the screen: the title bar's bottom edge plus the
		// status bar height.
		return getTitleBar().getBottom() + Utils.getStatusBarHeight(this);
	}

	@Override
	public void setTitleBarClickable(boolean enable) {
		// The enable argument is not used; the title text is switched off on every call.
		setTitleTextEnable(false);
	}
}
