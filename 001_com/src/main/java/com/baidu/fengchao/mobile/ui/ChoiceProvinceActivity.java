/*
 * Shows a list of strings for the user to pick one, then returns the pick to the caller. The
 * integer extra "flag" chooses the source: 1 uses "provinceNameList", 2 uses "campainarray", 3
 * uses "unitByCampainId", and any other value uses AppState.PROVINCES. The flag also chooses the
 * title. Null and empty entries are dropped before display. The row equal to the "province" extra
 * is drawn with a check mark. Tapping a row sends its text and position back with RESULT_OK and
 * closes the screen.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fengchao.common.AppState;
import com.baidu.fengchao.ui.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.CornerListView;

import java.util.ArrayList;

/**
 * 选择投放地域、计划或单元
 *
 */
public class ChoiceProvinceActivity extends MenuView {
    private Button cancelButton;// 取消
    private CornerListView cityListView;// 省份
    private String[] unitNames; // 单元名称
    private String[] provinceNames;// 投放地域
    private String[] campaignNames; // 计划名称
    private ArrayList<String> provinceList = new ArrayList<String>();
    private String selectedProvince;
    private TextView provinceTitleView;
    /**
     * Stays 0 when the intent carries no "flag" extra, which selects AppState.PROVINCES and leaves
     * the title as the layout sets it.
     */
    private int flag = 0;// 标记从哪进入 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 窗口弹出动画
        this.overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choice_province_layout);

        // 取消
        cancelButton = (Button)findViewById(R.id.top_cancle_province);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        
        // Must run before loadProvinceList and the title choice below, since both read flag and
        // the arrays it fills; called later, every list would fall back to AppState.PROVINCES.
        readIntentExtras();
        
        cityListView = (CornerListView)findViewById(R.id.card_city_list_view);
        loadProvinceList();
        // The adapter field is initialised when the activity object is constructed, so it is
        // already non-null here.
        cityListView.setAdapter(adapter); 
        cityListView.setEnabled(true);
        provinceTitleView = (TextView) findViewById(R.id.province_text);
        if (flag == 1) {
            provinceTitleView.setText("选择投放地域");
        } else if (flag == 2) {
            provinceTitleView.setText(getString(R.string.intellectPlan));
        } else if (flag == 3) {
            provinceTitleView.setText(getString(R.string.intellectUnit));
        }
        
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.notifyDataSetInvalidated();
                Bundle bundle = new Bundle();
                bundle.putString("povinceName", provinceList.get(position));
                // The position counts rows in the filtered list, not indices in the source array:
                // for input {"A", "", "B"} the list is {"A", "B"}, and tapping "B" returns 1, not
                // 2.
                bundle.putInt("povinceId", position);
                Intent mIntent = new Intent();  
                mIntent.putExtras(bundle);  
                setResult(RESULT_OK, mIntent);  
                finish();
            }

        });

    }

    private void loadProvinceList() {
        String[] provinces;
        if (flag == 1) {
        	provinces = provinceNames;
        } else if (flag == 2) {
        	provinces = campaignNames;
        } else if (flag == 3) {
        	provinces = unitNames;
        } else {
        	provinces = AppState.PROVINCES;
        }
        
        if (provinces != null) {
            for (int i = 0; i < provinces.length; i++) {
                // Blank slots are skipped, so the adapter never holds a null entry and getView can
                // call equals on any row safely.
                if (provinces[i] == null || "".equals(provinces[i])) {
                    continue;
                }
                provinceList.add(provinces[i]);
            }
        }
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        selectedProvince = intent.getStringExtra("province");
        flag = intent.getIntExtra("flag", 0);
        provinceNames = intent.getStringArrayExtra("provinceNameList");
        campaignNames = intent.getStringArrayExtra("campainarray");
        unitNames = intent.getStringArrayExtra("unitByCampainId");
    }
    
    @Override
    public void onResume() {
        // Portrait is requested before super.onResume, so the screen is locked to portrait each
        // time it comes to the front.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        StatWrapper.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatWrapper.onPause(this);
    }

    public BaseAdapter adapter = new BaseAdapter(){

        @Override
        public int getCount() {
            return provinceList != null ? provinceList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void add(String text){
            provinceList.add(text);
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(ChoiceProvinceActivity.this);
            View view = convertView;
            // A recycled row view is reused; otherwise a fresh one is inflated from
            // province_list_item.
            if (view == null) {
                view = inflater.inflate(R.layout.province_list_item, null);
            } 
            ImageView checkImage = (ImageView)view.findViewById(R.id.province_check);
            TextView provinceTextView = (TextView)view.findViewById(R.id.province_name);
            // The call is made on the list entry, which is never null, so a missing
            // selectedProvince simply matches no row. Both other branches reset the check and
            // colour, which a recycled view that was last drawn as selected needs.
            if(provinceList.get(position).equals(selectedProvince)){
                checkImage.setVisibility(View.VISIBLE);
                provinceTextView.setTextColor(Color.parseColor("#4C96D3"));
            } else if(selectedProvince != null && !"".equals(selectedProvince)){
                checkImage.setVisibility(View.GONE);
                provinceTextView.setTextColor(Color.parseColor("#3A3E3F"));
            }else{
                checkImage.setVisibility(View.GONE);
                provinceTextView.setTextColor(Color.parseColor("#3A3E3F"));
            }

            TextView city = (TextView)view.findViewById(R.id.province_name);
            city.setText(provinceList.get(position));
            return view; 
        }
    };

    @Override
    public void finish(){
        super.finish();
        // Called after super.finish so the closing slide-down replaces the default exit animation,
        // mirroring the slide-up set in onCreate.
        this.overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }
}
