/*
 * Shows the cities of one province and returns the chosen city name. onCreate must call accept to
 * read the province index and default city, then addList to copy that province's row from
 * Constants.citys. Only after that can getSelectedCity find the position to pre-select. Tapping a
 * new row sends back "cityName"; tapping the current one simply closes.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

public class ChoiceCityActivity extends UmbrellaBaseActiviy {
	public CornerListView mCityListView;

	private CornerListViewAdapter mAdapter;

	private int mProvinceId;
	private String mDefaultCity;
	private String[] mCityList;

	/**
	 * Copies the province row into a new array that the adapter and click handler index by
	 * position. mProvinceId must be a valid row index, or the lookup throws.
	 */
	private void addList() {
		String[] tempCityList = Constants.citys[mProvinceId];
		mCityList = new String[tempCityList.length];
		for (int i = 0; i < tempCityList.length; i++) {
			mCityList[i] = tempCityList[i];
		}
	}

	/**
	 * Returns the index of the first exact match. A null or missing city gives -1, because
	 * equals(null) is false.
	 */
	private int getSelectedCity(String city) {
		boolean find = false;
		int position = 0;
		for (String c : mCityList) {
			if (c.equals(city)) {
				find = true;
				break;
			}
			position++;
		}
		if (find) {
			return position;
		} else {
			return -1;
		}
	}
	
	private void setTitle(){
		this.getTitleContext();
		this.setTitleText(this.getString(R.string.pay_second_choose_card_city));
		this.setLeftButtonText(R.string.no);
	}

	public void accept() {
		// A missing "id" extra defaults to province 0.
		mProvinceId = this.getIntent().getIntExtra("id", 0);
		mDefaultCity = this.getIntent().getStringExtra("city");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.choice_city_layout);
		
		setTitle();

		accept();
		addList();
		
		mCityListView = (CornerListView)findViewById(R.id.pay_choose_city_list_view);
		mAdapter = new CornerListViewAdapter(this, mCityList, getSelectedCity(mDefaultCity));

		mCityListView.setAdapter(mAdapter);
		mCityListView.setEnabled(true);
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A repeat tap on the pre-selected city finishes without setResult, so the caller
				// gets no new city.
				if(mAdapter.getSelectedPosition()==position){
					finish();
					return;
				}
				mAdapter.setSelectedPosition(position);
				Bundle b = new Bundle();
				b.putString("cityName", mCityList[position]);
				
				Intent intent = new Intent();
				intent.putExtras(b);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);		
		finish();
	}
}
