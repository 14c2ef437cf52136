/*
 * Activity that hosts KeywordFragment to list the keywords of one plan or one ad group, chosen by
 * the "fromFlag" intent extra. onCreate sets up the title bar, fills the "belongs to" label and
 * value from the intent, builds the fragment with a type and id, and adds it to the container.
 * Title bar clicks are forwarded to the fragment, and both title bar buttons close the screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.materiels.KeywordFragment;
import com.baidu.fengchaolib.R;

public class KeywordInPlan extends UmbrellaBaseActiviy implements IFcProduct,
		IPagingView {

	private static final String TAG = "KeywordInPlan";
	public static final int FROM_PLAN_DETAIL_VIEW = 0;
	public static final int FROM_ADGROUP_DETAIL_VIEW = 1;
	private int fromFlag;

	private TextView planBelongTitle, planBelongValue;

	private KeywordFragment keywordFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyword_in_plan);

		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.homepageOutlineTab);

		// -1 is the default when the extra is missing; it matches no case and falls to the default
		// branch.
		fromFlag = getIntent().getIntExtra("fromFlag", -1);

		planBelongTitle = (TextView) findViewById(R.id.plan_belong_title);
		planBelongValue = (TextView) findViewById(R.id.plan_belong_value);

		switch (fromFlag) {
		// belong to plan
		case FROM_PLAN_DETAIL_VIEW: {
			long planId = getIntent().getLongExtra("plan_id", -1);
			// Type 2 is used with a plan id and type 3 with an ad group id; both ids default to -1
			// when their extra is missing.
			keywordFragment = new KeywordFragment(2,
					planId, this);
			keywordFragment.setTracker("228");
			setTitleText(getString(R.string.keywords_in_plan));
			planBelongTitle.setText(getString(R.string.plan_belong_to) + ":");
			planBelongValue.setText(getIntent().getStringExtra("plan_name"));
		}
			break;
		// belong to adgroup
		case FROM_ADGROUP_DETAIL_VIEW: {
			long adgroupId = getIntent().getLongExtra(
					"unit_id", -1);
			keywordFragment = new KeywordFragment(3,
					adgroupId, this);
			keywordFragment.setTracker("229");
			setTitleText(getString(R.string.keywords_in_unit));
			planBelongTitle.setText(getString(R.string.unit_belong_to) + ":");
			planBelongValue.setText(getIntent().getStringExtra(
					"adgroup_name"));
		}
			break;
		default:
			// Without a known flag, the fragment is built with no id and the title and belong-to
			// label are left unset.
			keywordFragment = new KeywordFragment(this);
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.fragment_container, keywordFragment);
		fragmentTransaction.commit();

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
	public void onTitleBarStateChanged() {

	}

	@Override
	public void onTitleBarClick(View view) {
		keywordFragment.onTitleClick(0);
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
