/*
 * Lists Constants.province with the province passed as the "province" extra preselected. Tapping a
 * different row returns its name and index as "povinceName" and "povinceId" with RESULT_OK.
 * Tapping the row that is already selected, or the left title button, closes the screen without
 * setting a result.
 */
package com.baidu.fengchao.mobile.ui;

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

/**
 * 说明:身份证省级选择界面
 */
public class PayChooseProvinceActivity extends UmbrellaBaseActiviy {

    private CornerListViewAdapter adapter;

    /**
     * 选择器的ListView
     */
    CornerListView listView;

    /**
     * 省份
     */
    private String province;

    /**
     * 功能:设置选择器,实例化适配器
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.pay_choose_province_layout);

        listView = (CornerListView) findViewById(R.id.pay_choose_province_list_view);
        setupTitleBar();

        readProvinceExtra();

        // findProvinceIndex returns -1 when the passed name is not in the list, and that is the
        // selected position handed to the adapter.
        adapter = new CornerListViewAdapter(PayChooseProvinceActivity.this,
                Constants.province, findProvinceIndex(province));

        listView.setAdapter(adapter);
        listView.setEnabled(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                if (adapter.getSelectedPosition() == position) {
                    finish();
                } else {
                    adapter.setSelectedPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("povinceName", Constants.province[position]);
                    // The list position doubles as the province id, which PaySecondView later
                    // passes to the city chooser.
                    bundle.putInt("povinceId", position);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void setupTitleBar() {
        getTitleContext();
        setTitleText(getString(R.string.pay_second_choose_card_province));
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    /**
     * 读取另一界面传入的省份名称
     */
    private void readProvinceExtra() {
        //获取其他界面传入的信息
        Intent intent = this.getIntent();
        //解析位置信息
        province = intent.getStringExtra("province");
    }

    /**
     * 功能:通过省份名称查找对应的省级顺序值
     *
     * @param provinceName 省份名称
     */
    private static int findProvinceIndex(String provinceName) {

        // Linear search through the array; a null name matches nothing and gives -1. A name equal
        // to the third entry gives 2.
        boolean find = false;
        int index = 0;
        for (String s : Constants.province) {
            if (s.equals(provinceName)) {
                find = true;
                break;
            }
            index++;
        }
        if (!find) {
            index = -1;
        }
        return index;
    }
}
