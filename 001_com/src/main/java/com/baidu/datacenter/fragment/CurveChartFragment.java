/*
 * Shows an account's trend chart with a type selector (cost, click, show) and, in landscape, a
 * selector for five periods; in portrait a list under the chart shows up to seven data points,
 * last first. CurveChartPresenter loads data for a period index and returns it through
 * onDataLoaded, which files it in the periodData cache by point count and redraws if it matches
 * the current period. changeShowPeriod reuses that cache before asking the presenter again. The
 * host drives orientation through switchToPortrait and switchToLandscape, and learns of load
 * start, success and failure through ReportPageCallback with id 1. A landscape tip is hidden for
 * good once landscape is entered or dismissTips runs, and chart point selection is forwarded to
 * the registered listeners.
 */
package com.baidu.datacenter.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.datacenter.callback.CurveDataCallback;
import com.baidu.datacenter.callback.ReportFragmentListener;
import com.baidu.datacenter.presenter.CurveChartPresenter;
import com.baidu.datacenter.ui.activity.ReportPageCallback;
import com.baidu.melvilix.bean.RealTimeItem;
import com.baidu.melvilix.bean.RealTimeItemDataSet;
import com.baidu.fengchao.log.Logger;
import com.baidu.fengchao.ui.R;
import com.baidu.fengchao.util.PreferenceUtil;
import com.baidu.fengchao.util.StatisticsUtil;
import com.baidu.fengchao.widget.RealTimeDataCurveView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;

public class CurveChartFragment extends Fragment implements
		ViewTreeObserver.OnGlobalLayoutListener, RadioGroup.OnCheckedChangeListener,
		ReportFragmentListener, CurveDataCallback ,
		RealTimeDataCurveView.OnItemSelectedListener {
	private static final String TAG = "CurveChartFragment";

	/**
	 * Notified from onItemSelected whenever the chart selects or deselects a point.
	 */
	public interface ItemSelectionListener {
		void onItemSelected(RealTimeItem item, boolean selected);
	}

	/**
	 * Portrait chart height in dp, converted to pixels in switchToPortrait.
	 */
	private static final int CHART_HEIGHT_DP = 250;
	/**
	 * A stored value of "false" means the tip is already done; a missing value or any other value
	 * shows the tip.
	 */
	private static final String SHOW_TIPS_KEY = "show_tips";

	/**
	 * 0 means a summary with no single product: the tabs get sum labels and the data list stays
	 * hidden and unfilled.
	 */
	private int productCode;

	private LayoutInflater inflater;

	private RadioGroup chartTypeGroup;
	private RadioGroup periodGroup;
	private RadioButton costRadio;
	private RadioButton clickRadio;
	private RadioButton showRadio;
	private ImageView separator;
	private LinearLayout dataList;
	private LinearLayout curveContainer;

	private RealTimeDataCurveView curveChart;
	private CurveChartPresenter presenter;

	/**
	 * 0 is cost, 1 is click and 2 is show, as set in onCheckedChanged and switched on in
	 * refreshDataList.
	 */
	private int chartType = 0;
	/**
	 * Index into periodData: 0 week, 1 month, 2 three months, 3 half year, 4 year, matching the
	 * period radio buttons.
	 */
	private int period = 0;
	private RealTimeItemDataSet[] periodData = new RealTimeItemDataSet[5];
	private boolean hasProduct;
	private boolean expanded;
	/**
	 * Last content size handed to the chart, so onGlobalLayout resizes it only when the size
	 * actually changes.
	 */
	private float lastHeight, lastWidth;
	/**
	 * Vertical padding of the radio group container, added to the type group height to give the
	 * offset passed to setChartSize.
	 */
	private int chartPadding;
	/**
	 * Reusable list rows, created lazily from index 0 upward, so a null slot means every later
	 * slot is null too.
	 */
	private View[] itemViews = new View[7];
	/**
	 * A set, so adding the same listener twice registers it once.
	 */
	private HashSet<ItemSelectionListener> listeners = new HashSet<ItemSelectionListener>();
	private int landscapeHeight;
	private boolean showTips;
	private TextView tipsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read before any view exists, so productCode and showTips are ready when
		// initViews runs.
		Bundle bundle = getArguments();
		if (bundle != null) {
			readArguments(bundle);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The stored flag is read again on every start while the tip is pending, so a dismissal
		// saved since creation hides it.
		if (showTips) {
			FragmentActivity activity = getActivity();
			String mShowTips = PreferenceUtil.getString(activity,
					SHOW_TIPS_KEY);
			if (mShowTips != null && mShowTips.equals("false")) {
				showTips = false;
				tipsView.setVisibility(View.GONE);
			} else {
				showTips = true;
				tipsView.setVisibility(View.VISIBLE);
			}
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	private void readArguments(Bundle bundle) {
		// A missing key yields 0, which is treated as the no-product summary.
		productCode = bundle
				.getInt("product_code"); // productCode在获取数据时有用
		int[] openedProducts = bundle.getIntArray("opened_products");
		presenter = new CurveChartPresenter(this, productCode, openedProducts);
		if (productCode == 0) {
			hasProduct = false;
		} else {
			hasProduct = true;
		}
		FragmentActivity activity = getActivity();
		String mShowTips = PreferenceUtil.getString(activity,
				SHOW_TIPS_KEY);
		if (mShowTips != null && mShowTips.equals("false")) {
			showTips = false;
		} else {
			showTips = true;
		}
		
		// Computed once, from the short screen side, so the landscape height does not depend on
		// the orientation at creation.
		landscapeHeight = computeCurveHeight();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.data_center_fragment_curve_chart, container, false);
		initViews(view);
		// Kept for refreshDataList, which inflates list rows later.
		this.inflater = inflater;
		return view;
	}

	private void initViews(View view) {
		curveContainer = (LinearLayout) view.findViewById(R.id.curve_container);
		curveChart = (RealTimeDataCurveView) view.findViewById(R.id.curve_chart);
		curveChart.setOnItemSelectedListener(this);
		// Every layout pass reaches onGlobalLayout, which resizes the chart when the container
		// size changes.
		curveContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

		chartTypeGroup = (RadioGroup) view
				.findViewById(R.id.chart_type_radio_group);
		chartTypeGroup.setOnCheckedChangeListener(this);
		periodGroup = (RadioGroup) view.findViewById(R.id.chart_period_radio_group);
		periodGroup.setOnCheckedChangeListener(this);

		separator = (ImageView) view.findViewById(R.id.separator);
		dataList = (LinearLayout) view.findViewById(R.id.chart_data_list);

		costRadio = (RadioButton) view.findViewById(R.id.chart_type_radio_cost);
		showRadio = (RadioButton) view.findViewById(R.id.chart_type_radio_show);
		clickRadio = (RadioButton) view.findViewById(R.id.chart_type_radio_click);

		if (productCode == 0) {
			costRadio.setText(R.string.datacenter_curve_chart_cost_sum_tab);
			showRadio.setText(R.string.datacenter_curve_chart_show_sum_tab);
			clickRadio.setText(R.string.datacenter_curve_chart_click_sum_tab);
		}

		View radioGroupContainer = view
				.findViewById(R.id.radio_group_container);
		int paddingBottom = radioGroupContainer.getPaddingBottom();
		int paddingTop = radioGroupContainer.getPaddingTop();
		// For example, 8px of top padding and 8px of bottom padding give 16.
		chartPadding = paddingBottom + paddingTop;

		tipsView = (TextView) view.findViewById(R.id.tips_landscape);
		if (showTips) {
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops all item selection listeners when the fragment is destroyed.
		listeners.clear();
	}

	@Override
	public void reloadData() {
		// Reloads only the current period; the other cached periods are kept.
		presenter.loadData(period);
	}

	@Override
	public void switchToPortrait() {
		expanded = false;
		// Summary mode has no list, so the separator and list are hidden in portrait too.
		if (productCode == 0) {
			separator.setVisibility(View.GONE);
			dataList.setVisibility(View.GONE);
		} else {
			separator.setVisibility(View.VISIBLE);
			dataList.setVisibility(View.VISIBLE);
		}
		periodGroup.setVisibility(View.GONE);
		// Resets to one week; RadioGroup fires onCheckedChanged, and so changeShowPeriod(0), only
		// if week was not already checked.
		periodGroup.check(R.id.chart_period_radio_week);
		float scale = getResources().getDisplayMetrics().density;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) curveContainer
				.getLayoutParams();
		// Converts dp to px with rounding: at density 2.0, 250 * 2 + 0.5 = 500.5, which becomes
		// 500.
		params.height = (int) (CHART_HEIGHT_DP * scale + 0.5f);
		curveContainer.setLayoutParams(params);
		curveChart.setLandscape(false);
	}

	@Override
	public void switchToLandscape() {
		expanded = true;
		separator.setVisibility(View.GONE);
		dataList.setVisibility(View.GONE);
		periodGroup.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) curveContainer
				.getLayoutParams();
		params.height = landscapeHeight;
		curveContainer.setLayoutParams(params);
		curveChart.setLandscape(true);
		// Entering landscape counts as having seen the tip, so "false" is stored and the tip does
		// not appear again.
		if (showTips) {
			PreferenceUtil.putString(getActivity(), SHOW_TIPS_KEY, "false");
			showTips = false;
			tipsView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The click tab maps to type 1 and the show tab to 2; the half-year and year buttons send
		// no statistics event.
		switch (checkedId) {
		case R.id.chart_type_radio_cost:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_cost_tab_clicked_id), getString(
					R.string.datacenter_statistics_cost_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			setChartType(0);
			break;
		case R.id.chart_type_radio_show:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_impresstion_tab_clicked_id),
					getString(R.string.datacenter_statistics_impresstion_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			setChartType(2);
			break;
		case R.id.chart_type_radio_click:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_click_tab_clicked_id), getString(
					R.string.datacenter_statistics_click_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			setChartType(1);
			break;
		case R.id.chart_period_radio_week:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_one_week_tab_clicked_id),
					getString(R.string.datacenter_statistics_one_week_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			changeShowPeriod(0);
			break;
		case R.id.chart_period_radio_month:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_one_month_tab_clicked_id),
					getString(R.string.datacenter_statistics_one_month_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			changeShowPeriod(1);
			break;
		case R.id.chart_period_radio_triple_month:
			StatisticsUtil.onEvent(getActivity()
					.getApplicationContext(), getString(R.string.datacenter_statistics_three_month_tab_clicked_id), getString(
					R.string.datacenter_statistics_three_month_tab_clicked_label_prefix)
							+ getString(FCAccountDataFragment
									.getTitleResId(productCode)), 1);
			changeShowPeriod(2);
			break;
		case R.id.chart_period_radio_half_year:
			changeShowPeriod(3);
			break;
		case R.id.chart_period_radio_year:
			changeShowPeriod(4);
			break;
		}
	}

	@Override
	public void onDataLoaded(RealTimeItemDataSet data) {
		FragmentActivity activity = getActivity();
		if (data != null) {
			if (activity instanceof ReportPageCallback) {
				((ReportPageCallback) activity).onLoadSuccess(1);
			}
			// The cache slot comes from the point count, not from the requested period: 7 points
			// go to 0, 30 to 1, 90 to 2, 180 to 3 and 365 to 4.
			int size = data.getDatas().size();
			int index = 0;
			if (size < 10) {
				index = 0;
			} else if (size < 40) {
				index = 1;
			} else if (size < 100) {
				index = 2;
			} else if (size < 200) {
				index = 3;
			} else {
				index = 4;
			}
			periodData[index] = data;
			// A response for another period only fills the cache; the chart redraws only for the
			// period on screen.
			if (index == period) {
				curveChart.setData(data, chartType);
			}
			refreshDataList();
		} else {
			// Null data reports failure and leaves the cache as it was.
			if (activity instanceof ReportPageCallback) {
				((ReportPageCallback) activity).onLoadFailed(1);
			}
		}
	}

	public void dismissTips() {
		if (showTips) {
			PreferenceUtil.putString(getActivity(), SHOW_TIPS_KEY, "false");
			showTips = false;
			tipsView.setVisibility(View.GONE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Switching the type redraws from the current data without reloading.
	 */
	private void setChartType(int type) {
		chartType = type;
		curveChart.setChartType(type);
		refreshDataList();
	}

	private void changeShowPeriod(int index) {
		Logger.info(TAG, "changeShowPeriod");
		period = index;
		// On a cache miss the chart keeps its old data until onDataLoaded delivers the new set.
		if (periodData[index] != null) {
			curveChart.setData(periodData[index], chartType);
			refreshDataList();
		} else {
			presenter.loadData(index);
			if (getActivity() instanceof ReportPageCallback) {
				((ReportPageCallback) getActivity()).onLoadStart(1);
			}
		}
	}

	private void refreshDataList() {
		// Skipped in summary mode, after detach, or while the current period has no data yet.
		if (!hasProduct || getActivity() == null) {
			return;
		}
		if (periodData[period] == null) {
			return;
		}
		List<RealTimeItem> data = periodData[period].getDatas();
		int size = data.size();
		DataItemHolder holder = null;
		boolean createView;
		for (int i = 0; i < itemViews.length; i++) {
			if (i < size) {
				createView = false;
				if (itemViews[i] == null) {
					createView = true;
					itemViews[i] = inflater
							.inflate(
									R.layout.data_center_layout_curve_chart_item_data_list,
									null);
				}
				if (createView) {
					holder = new DataItemHolder(itemViews[i]);
					itemViews[i].setTag(holder);
					dataList.addView(itemViews[i]);
				} else {
					holder = (DataItemHolder) itemViews[i].getTag();
					itemViews[i].setVisibility(View.VISIBLE);
				}
				// Rows run from the end of the list: with 30 points, rows 0 to 6 show elements 29
				// down to 23.
				RealTimeItem item = data.get(size - i - 1);
				holder.dateView.setText(item.getDate());
				holder.iconView.setVisibility(View.VISIBLE);
				switch (chartType) {
				case 0:// cost
					holder.typeView
							.setText(getString(R.string.datacenter_curve_chart_cost_tab));
                    // A negative cost is shown as "--" instead of a formatted amount.
                    if (item.getCost() < 0) {
                        holder.valueView.setText("--");
                    } else {
                        holder.valueView.setText(getString(
                                R.string.datacenter_curve_chart_data_value,
                                com.baidu.fengchao.util.PreferenceUtil.formatMoney(item.getCost())));
                    }
					break;
				case 1:// click
					holder.typeView
							.setText(getString(R.string.datacenter_curve_chart_click_tab));
					holder.valueView.setText(FCAccountDataFragment.formatCount(item.getClick()));
					break;
				case 2:// show
					if(getActivity() != null){
						holder.typeView
								.setText(getString(R.string.datacenter_curve_chart_show_tab));
						holder.valueView.setText(FCAccountDataFragment
								.formatNumber(item.getShow()));
					}
					break;
				}
			} else {
				// views are created in order, so the remaining slots are empty too
				if (itemViews[i] == null) {
					break;
				}
				itemViews[i].setVisibility(View.GONE);
			}
		}
		// the last visible item has no connecting line
		if (holder != null) {
			// With an empty list the holder stays null and nothing is hidden.
			holder.iconView.setVisibility(View.GONE);
		}
	}

	private int computeCurveHeight() {
		Resources resources = getResources();
		// The smaller screen side is the landscape height. For example, with a 1080 short side, a
		// 100px title, 20px padding on each side and a 60px status bar, the result is 1080 - 100 -
		// 40 - 60 = 880.
		int screenHeight = Math.min(
				resources.getDisplayMetrics().heightPixels,
				resources.getDisplayMetrics().widthPixels);
		int titleHeight = (int) resources
				.getDimension(R.dimen.general_report_title_height_landscape);
		int padding = (int) resources
				.getDimension(R.dimen.window_layout_padding);
		int statusBarHeight = getStatusBarHeight();
		Logger.debug(
				TAG,
				"getCurveChartHeightLandscape: result="
						+ (screenHeight - titleHeight - padding * 2 - statusBarHeight)
						+ ", title="
						+ titleHeight
						+ ", padding="
						+ padding
						+ ", statusBar="
						+ statusBarHeight);
		return (int) (screenHeight
				- resources
						.getDimension(R.dimen.general_report_title_height_landscape)
				- resources.getDimension(R.dimen.window_layout_padding) * 2.0F - getStatusBarHeight());
	}

	/**
	 * Reads the platform's internal status_bar_height resource id by reflection; any exception or
	 * a zero size falls back to the app's default_status_bar_height.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> class1 = Class.forName("com.android.internal.R$dimen");
			Object object = class1.newInstance();
			Field field = class1.getField("status_bar_height");
			int y = Integer.parseInt(field.get(object).toString());
			result = getResources().getDimensionPixelSize(y);
		} catch (Exception e) {
			Logger.error(TAG, "Exception when getStatusBarHeight: "
					+ e.getMessage());
		}
		if (result == 0) {
			result = (int) getResources().getDimension(
					R.dimen.default_status_bar_height);
		}
		return result;
	}

	@Override
	public void onItemSelected(RealTimeItem item, boolean selected) {
		// While a point is selected both selectors are hidden; on deselect the type group returns,
		// and the period group returns only in landscape.
		if (selected) {
			chartTypeGroup.setVisibility(View.GONE);
			periodGroup.setVisibility(View.GONE);
		} else {
			chartTypeGroup.setVisibility(View.VISIBLE);
			if (expanded) {
				periodGroup.setVisibility(View.VISIBLE);
			}
		}
		for (ItemSelectionListener listener : listeners) {
			listener.onItemSelected(item, selected);
		}
	}

	@Override
	public void onGlobalLayout() {
		// Content size excludes the container's padding on each side.
		float height = curveContainer.getMeasuredHeight()
				- curveContainer.getPaddingBottom()
				- curveContainer.getPaddingTop();
		float width = curveContainer.getMeasuredWidth()
				- curveContainer.getPaddingLeft()
				- curveContainer.getPaddingRight();
		if (lastHeight != height || lastWidth != width) {
			lastHeight = height;
			lastWidth = width;
			curveChart.setChartSize(width, height, chartTypeGroup.getMeasuredHeight() + chartPadding);
			// The chart type is applied again after each resize.
			curveChart.setChartType(chartType);
		}
	}

	public void addListener(ItemSelectionListener l) {
		listeners.add(l);
	}

	public void removeListener(ItemSelectionListener l) {
		listeners.remove(l);
	}
	
	/**
	 * Caches the four views of a list row; refreshDataList stores it as the row's tag when the row
	 * is created and reads it back on reuse.
	 */
	private class DataItemHolder {
		public TextView dateView;
		public TextView typeView;
		public TextView valueView;
		public ImageView iconView;
		
		public DataItemHolder(View view) {
			dateView = (TextView) view.findViewById(R.id.date);
			typeView = (TextView) view.findViewById(R.id.data_type);
			valueView = (TextView) view.findViewById(R.id.data_value);
			iconView = (ImageView) view.findViewById(R.id.icon_line);
		}
	}
}
