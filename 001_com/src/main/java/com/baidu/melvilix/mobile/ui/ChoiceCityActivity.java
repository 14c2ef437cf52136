/*
 * Shows one group of city names from Constants.citys, chosen by the "id" extra. It pre-selects the
 * city named by the "city" extra and returns the tapped city's name under "cityName".
 * readIntentExtras must run before loadCityNames, which reads cityIndex. Both must run before the
 * adapter is built, because indexOfCity scans cityNames. Tapping the current row closes without a
 * result.
 */
package com.baidu.melvilix.mobile.ui;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Pay choose city
 * 
 */
public class ChoiceCityActivity extends UmbrellaBaseActiviy {
    /**
     * Index into Constants.citys. It defaults to 0 when the "id" extra is absent, and an index
     * outside that array makes loadCityNames throw.
     */
    private int cityIndex;

    CornerListView cityListView;
    private CornerListViewAdapter cityAdapter;

    private String cityName;
    private String[] cityNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choice_city_layout);
        initTitle();

        readIntentExtras();
        loadCityNames();

        cityListView = (CornerListView) this
                .findViewById(R.id.pay_choose_city_list_view);
        // The pre-selected position is -1 when the passed city is missing or not in this group.
        cityAdapter = new CornerListViewAdapter(this, cityNames,
                indexOfCity(cityName));
        cityListView.setAdapter(cityAdapter);
        cityListView.setEnabled(true);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Tapping the row that is already selected finishes without setResult, leaving the
                // default cancelled result.
                if (cityAdapter.getSelectedPosition() == position) {
                    finish();
                } else {
                    cityAdapter.setSelectedPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("cityName", cityNames[position]);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initTitle() {
        getTitleContext();
        setTitleText(getString(R.string.pay_second_choose_card_city));
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View button) {
        super.onTitlebarLeftButtonClick(button);
        finish();
    }

    /**
     * Scans cityNames in order and returns the first match's position. Because the call is
     * one.equals(city), a null city simply matches nothing. The reset below returns -1 instead of
     * cityNames.length when nothing matches.
     */
    private int indexOfCity(String city) {
        int index = 0;
        boolean isFind = false;
        for (String one : cityNames) {
            if (one.equals(city)) {
                isFind = true;
                break;
            }
            index++;
        }
        if (!isFind) {
            index = -1;
        }
        return index;
    }

    /**
     * 读取intent携带的城市数据
     */
    public void readIntentExtras() {
        Intent intent = this.getIntent();

        // When no "id" extra is present, this falls back to group 0.
        cityIndex = intent.getIntExtra("id", 0);
        cityName = intent.getStringExtra("city");
    }

    /**
     * Copies the selected group, in order, into a new cityNames array through a list. Row
     * positions therefore match the group's element order.
     */
    private void loadCityNames() {
        List<String> names = new ArrayList<String>();

        for (String one : Constants.citys[cityIndex]) {
            names.add(one);
        }

        cityNames = new String[names.size()];
        for (int index = 0; index < names.size(); index++) {
            cityNames[index] = names.get(index);
        }
    }
}
