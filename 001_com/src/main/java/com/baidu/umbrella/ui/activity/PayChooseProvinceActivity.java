/*
 * Shows the fixed province list from Constants.province with the caller's province marked, and
 * returns the tapped province to the caller. The incoming name comes from the "province" extra and
 * is mapped to a list index before the adapter is built. A tap on a different row returns its name
 * and index as the result. A tap on the marked row, or the left title button, closes without
 * setting one.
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

public class PayChooseProvinceActivity extends UmbrellaBaseActiviy {
    CornerListView mProvinceListView;
    private String province;
    private CornerListViewAdapter adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_choose_province_layout);
        mProvinceListView = (CornerListView)findViewById(R.id.pay_choose_province_list_view);
        setTitle();
        // Must run before the adapter is created, because the selected index comes from the name
        // it reads.
        accept();
        adapter=new CornerListViewAdapter(this, Constants.province, getSelectedProvince(province));
        mProvinceListView.setAdapter(
                adapter);
        mProvinceListView.setEnabled(true);
        mProvinceListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Re-tapping the marked row just closes with no result set, so the caller
                        // gets the default cancelled result.
                        if (adapter.getSelectedPosition() == position) {
                            finish();
                        } else {
                            adapter.setSelectedPosition(position);
                            Bundle bundle = new Bundle();
                            // The caller must read these exact keys, "povinceName" and
                            // "povinceId". The id is the row index in Constants.province.
                            bundle.putString("povinceName", Constants.province[position]);
                            bundle.putInt("povinceId", position);
                            Intent i = new Intent();
                            i.putExtras(bundle);
                            setResult(RESULT_OK, i);
                            finish();
                        }
                    }
                });
    }
    
    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.pay_second_choose_card_province));
        setLeftButtonText(R.string.no);
    }
    
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Closes after the base handling, again without setting a result.
        finish();
    }
    
    private void accept(){
        province=getIntent().getStringExtra("province");
    }
    
    /**
     * Linear search by exact string match. It returns the index of the first equal entry, so a
     * name matching the third entry gives 2. It returns -1 when nothing matches, including a null
     * name.
     */
    private static int getSelectedProvince(String provinceName){
        boolean hasProvince=false;
        int j=0;
        for(String e:Constants.province){
            if(e.equals(provinceName)){
                hasProvince=true;
                break;
            }
            j++;
        }
        if(hasProvince){
            return j;
        }else{
            return -1;
        }
    }
}
