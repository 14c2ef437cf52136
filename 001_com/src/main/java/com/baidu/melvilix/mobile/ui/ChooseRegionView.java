/*
 * An activity that lets the user pick a province or city and hands the choice back to its caller
 * as the result. The user can pick from an expandable province list, from an autocomplete search
 * box, or from a bar showing the located city. onCreate reads the incoming region, builds the
 * views and may start location; it then asks ChooseRegionPresenter for cities. The presenter calls
 * back initCitiesList, which builds the list, and then setHanziAdapter, which wires up the search
 * box. onGeocodingAPIRespond fills the located-city bar and sets isLocationSuccess and
 * regionCodeCur, which onClick reads later.
 */
package com.baidu.melvilix.mobile.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.GeocodingAPICityFormatBean;
import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.LivePromotionCityInfo;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.melvilix.iview.IRegionListView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.CitiesView;
import app.callback.LocationView;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import app.presenter3.ChooseRegionPresenter;
import app.presenter3.GeocodingPresenter;

import ui.adapter.RegionExpandableAdapter2;
import ui.adapter.RegionProvinceAdapter;

public class ChooseRegionView extends UmbrellaBaseActiviy implements View.OnClickListener,IRegionListView,
		LocationView,CitiesView,IFcProduct {

	private ExpandableListView regionList;
	
	private RegionExpandableAdapter2 adapter;
	/**
	 * Index of the one group that is open, or -1 when none is open; the group click handler keeps
	 * at most one group open.
	 */
	private int expandGroupID = -1;
	private String currentRegionStr;
	/**
	 * Code of the region passed in by the caller; it is compared with matched codes to decide
	 * which entry is highlighted.
	 */
	private int regionCode;
	
	private PermissionUtil.Requester requester;

	private static final String PROV_SUFFIX = "省";
	private static final String CITY_SUFFIX = "市";
	
	/**
	 * States of isLocationSuccess. onClick uses them to choose between returning the located city
	 * and starting location.
	 */
	private final static int LOCATION_FAIL = 1;
	private final static int LOCATION_SUCCESS = 2;
	private final static int LOCATION_UNSTART = 0;
	
	private String currentProv;
	private String currentCity;
	/**
	 * Stays null until onGeocodingAPIRespond finds a match; while it is null, tapping the
	 * located-city bar does nothing.
	 */
	private GeocodingAPICityFormatBean regionCodeCur;//当前城市对应的地域号
	private ImageView curCityImg;
	private TextView curCityTxt;
	private View curCityLayout;
	private RelativeLayout curCityRel;
	private int isLocationSuccess = LOCATION_UNSTART;
	
	private RegionProvinceAdapter searchAdapter;
	private List<LivePromotionCityInfo> searchList;
	private AutoCompleteTextView autoCompleteTxt;

	private GeocodingPresenter geoPresenter;
	private ChooseRegionPresenter chooseRegionPresenter;
	private List<LivePromotionCityInfo> provList;
	private List<List<LivePromotionCityInfo>> cityList;

	/**
	 * When the extras are present, regionCode falls back to 1000 if the code extra is missing.
	 * With no intent at all, both fields keep their defaults of null and 0.
	 */
	private void accept() {
		Intent intent = getIntent();
		if (intent != null) {
			currentRegionStr = intent.getStringExtra("key_region");
			regionCode = intent.getIntExtra("key_region_code", 1000);
		}
	}
	
	/**
	 * The permission result comes back through onRequestPermissionsResult, which forwards it to
	 * this stored requester (request code 109). Geocoding starts only when both permissions are
	 * granted; any denial just shows a toast.
	 */
	private void applyPermissions() {
		requester = PermissionUtil.with(this)
				.request(Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION)
				.onAllGranted(new Func.Func1() {

					@Override
					public void call() {
						getGeocoding();
					}
				}).onItemDenied(new Func.Func3() {

					@Override
					public void call(List<String> strings) {
						ToastUtil.showToast(getBaseContext(),
								getString(R.string.location_permission_reject_hint));
					}
				}).apply(109);
	}

	/**
	 * Returns the name and code under the same keys that accept reads, logs the choice, and closes
	 * the screen. A null city is ignored and the screen stays open.
	 */
	private void clickItem(LivePromotionCityInfo city) {
		if (city != null) {
			Intent intent = new Intent();
			intent.putExtra("key_region", city.getName());
			intent.putExtra("key_region_code", city.getCode());
			setResult(Activity.RESULT_OK, intent);
			//埋点
			addMobileStatisticsAndTracker(city.getName());
			finish();
		}
	}
	
	private void getGeocoding() {
		if(geoPresenter != null) {
			geoPresenter.requestGeocoding();
		}
	}

	/**
	 * Removes at most one trailing 市 or 省, so "北京市" becomes "北京". Null or empty input gives null.
	 */
	private String handleCityName(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		} else if (str.endsWith(CITY_SUFFIX) || str.endsWith(PROV_SUFFIX)) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	private void initKVCities() {
		if(chooseRegionPresenter != null) {
			chooseRegionPresenter.loadCities();
		}
	}

	private void initView() {
		setTitle();
		autoCompleteTxt = (AutoCompleteTextView) findViewById(R.id.region_search_edit);
		regionList = (ExpandableListView) findViewById(R.id.region_list);
		
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// The bounds must be set by hand, because setCompoundDrawables does not size drawables
		// itself.
		final Drawable x = getResources().getDrawable(
				R.drawable.edittext_clear);
		// The left drawable from the layout is kept so it can be put back each time the right slot
		// changes.
		final Drawable defaultdableLeft = autoCompleteTxt.getCompoundDrawables()[0];
		x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());

		autoCompleteTxt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Always returns false so normal touch handling (focus, cursor) still runs. It
				// acts only on ACTION_UP while the clear icon is showing.
				if (autoCompleteTxt.getCompoundDrawables()[2] == null) {
					return false;
				}
				if (event.getAction() != MotionEvent.ACTION_UP) {
					return false;
				}
				// Checks whether the touch is over the icon. For example, with width 600, right
				// padding 20 and icon width 40, any x above 540 clears the text.
				if (event.getX() > autoCompleteTxt.getWidth()
						- autoCompleteTxt.getPaddingRight() - x.getIntrinsicWidth()) {
					autoCompleteTxt.setText("");
					autoCompleteTxt.setCompoundDrawables(defaultdableLeft, null, null, null);
				}
				return false;
			}
		});

		autoCompleteTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while there is text. Clearing the text runs this again
				// and hides the icon.
				autoCompleteTxt.setCompoundDrawables(defaultdableLeft, null,
						autoCompleteTxt.getText().toString().equals("") ? null : x, null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		autoCompleteTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// searchAdapter stays null until setHanziAdapter runs, so suggestion taps before
				// then are ignored.
				if(searchAdapter != null) {
					LivePromotionCityInfo city = searchAdapter.getCityItem(position);
					autoCompleteTxt.setText("");
					clickItem(city);
				}
			}
		});
		//当前定位城市
		curCityLayout = findViewById(R.id.location_city_bar);
		curCityTxt = (TextView)findViewById(R.id.location_city_text);
		curCityRel = (RelativeLayout)findViewById(R.id.location_city_layout);
		curCityImg = (ImageView)findViewById(R.id.location_city_arrow);
		
		// With network location off, the bar is hidden. Otherwise the permission request starts at
		// once.
		if(geoPresenter != null && geoPresenter.isNetworkLocationEnabled()) {
			applyPermissions();
		} else {
			curCityLayout.setVisibility(View.GONE);
		}
	}

	private void setTitle() {
		this.getTitleContext();
		setLeftButtonText(R.string.no);
		setTitleText(R.string.choose_putin_place);
	}
	
	private void showLocationDialog() {
		UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
		parameter.title = getString(R.string.live_promotion_dialog_title);
		parameter.content = getString(R.string.live_promotion_dialog_message);
		parameter.setRightButton(getString(R.string.live_promotion_dialog_yes), new UmbrellaDialogOnClickListener() {
			@Override
			public void onClick(int which, Object data) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 0);
			}
		});
		parameter.setLeftButton(getString(R.string.live_promotion_dialog_no), null);
		UmbrellaDialogManager.showDialogInActivity(this, parameter);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	@Override
	public void initCitiesList(GetSettingsResponse citiesResponse) {
		Entry<String, Map<String, String>> entry = citiesResponse.getSettings().entrySet().iterator().next();
		Map<String, String> cities = entry.getValue();
		Set<Entry<String, String>> set = cities.entrySet();
		chooseRegionPresenter.setEntries(set);
		chooseRegionPresenter.buildCityList();
		provList = chooseRegionPresenter.getCities();
		cityList = chooseRegionPresenter.getGroupedCities();
		searchList = chooseRegionPresenter.getFlatCities();

		// Drops the last three digits: 1234 gives 1000 and 2005 gives 2000. The result is passed
		// to the adapter together with the full code.
		int provCode = regionCode - regionCode % 1000;//省地域号
		adapter = new RegionExpandableAdapter2(this, provList, cityList, provCode, regionCode);
		regionList.setAdapter(adapter);
		
		// The located-city row becomes clickable only once the list has loaded.
		curCityRel.setOnClickListener(this);
		
		//恢复展开状态
		if (expandGroupID != -1) {
			// expandGroupID outlives the adapter, so a group that was open stays open when the
			// list is rebuilt.
			regionList.expandGroup(expandGroupID);
			regionList.setSelectedGroup(expandGroupID);
		}
		
		// The presenter answers through setHanziAdapter, which reads searchList, so searchList has
		// to be set above first.
		chooseRegionPresenter.requestHanziAdapter(searchList);
		
		regionList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView,
			                            View view, int i, long l) {
				// Three cases: nothing open, so open i; i already open, so close it; another group
				// open, so close it and open i. Returning true stops the default toggle, so a
				// group is not toggled twice.
				if (expandGroupID == -1) {
					regionList.expandGroup(i);
					regionList.setSelectedGroup(i);
					expandGroupID = i;
				} else if (expandGroupID == i) {
					regionList.collapseGroup(expandGroupID);
					expandGroupID = -1;
				} else {
					regionList.collapseGroup(expandGroupID);
					regionList.expandGroup(i);
					regionList.setSelectedGroup(i);
					expandGroupID = i;
				}

				// The expand state is updated first; then a province with no cities is returned
				// straight away and the screen closes.
				if (adapter != null && adapter.childCountOf(i) == 0) {//没有子项的分组直接选中
					LivePromotionCityInfo city = adapter.getProvinceAt(i);
					clickItem(city);
				}

				return true;
			}
		});
		regionList
		.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent,
			                            View v, int groupPosition, int childPosition,
			                            long id) {
				if(adapter != null) {
					// A city row is returned as soon as it is tapped.
					LivePromotionCityInfo city = adapter.getCityAt(groupPosition, childPosition);
					clickItem(city);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// TODO: locationfail ,can it support restart?
		if(view.getId() == R.id.location_city_layout) {
			// After a successful location, the displayed name (currentCity) and the matched code
			// are returned. Otherwise the bar opens the location-settings dialog when network
			// location is off, or requests permission only if location has not been tried yet;
			// after a failure, a tap does nothing.
			if(isLocationSuccess == LOCATION_SUCCESS) {
				if(regionCodeCur == null)
					return;
				Intent intent = new Intent();
				intent.putExtra("key_region", currentCity);
				intent.putExtra("key_region_code",regionCodeCur.getCode());
				setResult(Activity.RESULT_OK, intent);
				addMobileStatisticsAndTracker(currentCity);
				finish();
			} else {
				// 开启定位
				if (!geoPresenter.isNetworkLocationEnabled()) {
					showLocationDialog();
				} else {
					// 尚未开始定位时，申请权限并开始定位
					if (isLocationSuccess == LOCATION_UNSTART) {
						applyPermissions();
					}
				}

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 下面是转场动画
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		// Runs before setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_promotion_region_list_layout);

		// The presenters are created before initView and initKVCities, which check them for null
		// and would skip their work without them.
		chooseRegionPresenter = new ChooseRegionPresenter(this,this,null);
		geoPresenter = new GeocodingPresenter(this);

		// accept runs first so regionCode is set before the list adapter is built from it.
		accept();
		initView();
		initKVCities();
	}

	@Override
	public void onGeocodingAPIRespond(GeocodingAPIResponse responseInfo) {
		// A missing result or an empty city hides the bar and marks location as failed.
		if(responseInfo == null || responseInfo.getResult() == null || responseInfo.getResult().getAddressComponent() == null ||
				TextUtils.isEmpty(responseInfo.getResult().getAddressComponent().getCity())) {
			curCityLayout.setVisibility(View.GONE);
			isLocationSuccess = LOCATION_FAIL;
			curCityImg.setVisibility(View.GONE);
			curCityTxt.setTextColor(getResources().getColor(R.color.color_343532));
			return;
		}
		curCityLayout.setVisibility(View.VISIBLE);
		isLocationSuccess = LOCATION_SUCCESS;
		currentProv = handleCityName(responseInfo.getResult().getAddressComponent().getProvince());
		currentCity = handleCityName(responseInfo.getResult().getAddressComponent().getCity());

		// A second check that removes one more trailing 省 if one is still left after
		// handleCityName.
		if(!TextUtils.isEmpty(currentProv) && currentProv.charAt(currentProv.length()-1) == '省') {
			currentProv = currentProv.substring(0,currentProv.length()-1);
		}
		// With no city, the match uses the province alone and shows the province name. It
		// highlights only on an exact code match and has no branch that removes an earlier
		// highlight.
		if(TextUtils.isEmpty(currentCity)) {
			regionCodeCur = chooseRegionPresenter.matchCity(currentProv, null);
			if(regionCodeCur == null) {
				curCityTxt.setText(R.string.live_promotion_default_region);
				curCityTxt.setTextColor(getResources().getColor(R.color.color_343532));
				return;
			}
			curCityTxt.setText(regionCodeCur.getProvName());
			// 如果是当前城市是选中状态
			if(this.regionCodeCur.getCode() == regionCode) {
				curCityImg.setVisibility(View.VISIBLE);
				curCityTxt.setTextColor(getResources().getColor(R.color.busitext_color));
			}
			return;
		} else {
			if(currentCity.charAt(currentCity.length()-1) == '市') {
				currentCity = currentCity.substring(0,currentCity.length()-1);
			}
		}
		// 1000 shows the default-region label. Other multiples of 1000, such as 2000, show the
		// province name, and other codes, such as 2005, show the city name. currentCity is
		// overwritten, so onClick returns the displayed name.
		regionCodeCur = chooseRegionPresenter.matchCity(currentProv, currentCity);
		if(regionCodeCur == null) {
			curCityTxt.setText(R.string.live_promotion_default_region);
			curCityTxt.setTextColor(getResources().getColor(R.color.color_343532));
			return;
		}
		if(regionCodeCur.getCode() == 1000) {
			currentCity = this.getString(R.string.live_promotion_default_region);
		} else {
			//对于不是城市的地域号需要特殊处理一下
			if(this.regionCodeCur.getCode() % 1000 == 0) {
				currentCity = regionCodeCur.getProvName();
			} else {
				currentCity = regionCodeCur.getCityName();
			}
		}
		curCityTxt.setText(currentCity);

		//如果是当前城市是选中状态
		if(this.regionCodeCur.getCode() == regionCode) {
			curCityImg.setVisibility(View.VISIBLE);
			curCityTxt.setTextColor(getResources().getColor(R.color.busitext_color));
		} else {
			curCityImg.setVisibility(View.GONE);
			curCityTxt.setTextColor(getResources().getColor(R.color.color_343532));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// requester stays null if location permission was never requested.
		if (requester != null) {
			requester.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	public void onTitlebarLeftButtonClick(View button) {
		super.onTitlebarLeftButtonClick(button);
		finish();
	}

	@Override
	public void setHanziAdapter(List<Set<String>> hanziHeads) {
		// Each search item pairs an entry of searchList with its set of character heads. With a
		// threshold of 1, suggestions appear after one typed character.
		searchAdapter = new RegionProvinceAdapter(this, searchList, hanziHeads);

		autoCompleteTxt.setAdapter(searchAdapter);
		autoCompleteTxt.setThreshold(1);
	}

	@Override
	public void locationFail() {
		// Only the state changes and the bar is left as it is. Because the state is no longer
		// unstarted, a later tap will not request permission again.
		isLocationSuccess = LOCATION_FAIL;
	}
	
	private void addMobileStatisticsAndTracker(String city) {
		// Logs the chosen region name as the event label, with a count of 1.
		StatWrapper.onEvent(this, this.getString(R.string.live_promotion_statistics_choose_region_id),
				city, 1);
	}

}
