/*
 * Lets the user choose which search engines a report covers, in one of three modes: all engines,
 * "搜索推广" (TYPE_BAIDU), or a custom set taken from a fixed list of engine names. The incoming list
 * extra encodes the mode: a null or empty list, or a first entry of "搜索推广", selects TYPE_BAIDU,
 * and "engine_all" selects TYPE_ALL. Any other list means custom mode, with that list as the
 * starting selection. Header rows switch the mode through updateUI. In custom mode, list taps
 * toggle names in selectEngine, and the confirm button is enabled only while at least one name is
 * chosen. Confirm writes the result back in the same encoding under VALUE_OUT.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

import ui.adapter.EngineListAdapter;

/**
 * 搜索词报告定制时'搜索引擎'界面
 */
public class SelectionEngineView extends UmbrellaBaseActiviy implements View.OnClickListener,IFcProduct{

    public static final String VALUE_IN = "engine_value_in";
    public static final String VALUE_OUT = "engine_value_out";

    /**
     * Mode values kept in type; they select both the header check image and the shape of the
     * returned list.
     */
    private static final int TYPE_ALL = 1;
    private static final int TYPE_BAIDU = 2;
    private static final int TYPE_NOTBAIDU = 3;

    private List<String> engineData;
    private EngineListAdapter adapter;
    private ListView engineList;
    private RelativeLayout engineAll;
    private ImageView engineAllImg;
    private RelativeLayout engineBaidu;
    private ImageView engineBaiduImg;
    private RelativeLayout engineNotBaidu;
    private ImageView engineNotBaiduImg;

    /**
     * Custom selection, shared with the adapter; pareseIntent may replace this object before
     * initView runs, so the adapter is built with the replaced list.
     */
    private List<String> selectEngine = new ArrayList<String>();
    private int type;

    /**
     * 设置右上角确定按钮为可用或不可用状态
     */
    public void setConfirmBtnClickable(boolean bool){
        // Used to block confirming an empty custom selection.
        setRightButtonEnable(bool);
    }

    /**
     * Appends to engineData on every call and is called once from onCreate; the last two entries
     * are display labels rather than domains.
     */
    private void initData(){
        if(engineData == null){
            engineData = new ArrayList<String>();
        }
        engineData.add("baidu.com");
        engineData.add("google.com");
        engineData.add("google.cn");
        engineData.add("sogou.com");
        engineData.add("zhongsou.com");
        engineData.add("search.yahoo.com");
        engineData.add("one.cn.yahoo.com");
        engineData.add("soso.com");
        engineData.add("114search.118114.cn");
        engineData.add("search.live.com");
        engineData.add("youdao.com");
        engineData.add("gougou.com");
        engineData.add("bing.com");
        engineData.add("360搜索");
        engineData.add("其他");
    }

    private void initView(){
        setTitle();
        engineList = (ListView)findViewById(R.id.engine_list);
        // The header is inflated with no parent and added as list position 0, so list positions
        // are one ahead of adapter indexes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.searchkey_selection_engine_layout_header,null);
        engineAll = (RelativeLayout)headerView.findViewById(R.id.engine_all);
        engineAll.setOnClickListener(this);
        engineAllImg = (ImageView)headerView.findViewById(R.id.engine_all_img);
        engineBaidu = (RelativeLayout)headerView.findViewById(R.id.engine_baidu);
        engineBaidu.setOnClickListener(this);
        engineBaiduImg = (ImageView)headerView.findViewById(R.id.engine_baidu_img);
        engineNotBaidu = (RelativeLayout)headerView.findViewById(R.id.engine_not_baidu);
        engineNotBaidu.setOnClickListener(this);
        engineNotBaiduImg = (ImageView)headerView.findViewById(R.id.engine_not_baidu_img);

        adapter = new EngineListAdapter(this,engineData,selectEngine);
        // Added before setAdapter because older Android versions throw if a header is added after
        // the adapter is set.
        engineList.addHeaderView(headerView);
        engineList.setAdapter(adapter);
        engineList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, whose rows handle their own clicks.
                if(position == 0){
                    return;
                }
                // Shifts the position back past the header; for example tapping "google.com" at
                // position 2 reads adapter index 1.
                String engine = (String)adapter.getItem(position - 1);
                // Toggles the name: present means removed, absent means added.
                if(selectEngine.contains(engineData.get(position - 1))){
                    selectEngine.remove(engine);
                }else{
                    selectEngine.add(engine);
                }
                adapter.setSelectedEngines(selectEngine);
                adapter.notifyDataSetChanged();
                // Confirm is enabled only while the selection holds at least one name.
                if(adapter.getSelectedEngines() == null || adapter.getSelectedEngines().size() == 0){
                    setConfirmBtnClickable(false);
                }else{
                    setConfirmBtnClickable(true);
                }
            }
        });
    }

    /**
     * For example ["engine_all"] gives TYPE_ALL, while ["bing.com","soso.com"] gives custom mode
     * with those two names preselected.
     */
    private void pareseIntent(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        List<String> selectEnginesTemp = intent.getStringArrayListExtra(VALUE_IN);
        if(selectEnginesTemp == null || selectEnginesTemp.size() == 0 || "搜索推广".equals(selectEnginesTemp.get(0))){//搜索推广
            type = TYPE_BAIDU;
        }else if("engine_all".equals(selectEnginesTemp.get(0))){//全部
            type = TYPE_ALL;
        }else{//自定义
            type = TYPE_NOTBAIDU;
            // The incoming list object itself becomes the selection, so later toggles modify it in
            // place.
            selectEngine = selectEnginesTemp;
        }
    }

    /**
     * Builds the result in the encoding pareseIntent reads, so the caller can pass it back in
     * unchanged next time. The ArrayList cast holds because both sources of selectEngine are
     * ArrayList instances.
     */
    private void commitEngine(){
        List<String> selectEnginesResult = new ArrayList<String>();
        if(TYPE_ALL == type){
            selectEnginesResult.add("engine_all");
        }else if(TYPE_BAIDU == type){
            selectEnginesResult.add("搜索推广");
        }else{
            selectEnginesResult = selectEngine;
        }

        Intent data = new Intent();
        data.putStringArrayListExtra(VALUE_OUT,(ArrayList)selectEnginesResult);
        SelectionEngineView.this.setResult(Activity.RESULT_OK,data);
        finish();
    }

    /**
     * All and Baidu modes always enable confirm and pass null engines to the adapter. Custom mode
     * gives the adapter engineData and ties confirm to the current selection count.
     */
    private void updateUI(){
        switch (type){
            case TYPE_ALL:
                setConfirmBtnClickable(true);
                engineAllImg.setVisibility(View.VISIBLE);
                engineBaiduImg.setVisibility(View.INVISIBLE);
                engineNotBaiduImg.setVisibility(View.INVISIBLE);
                if(adapter != null){
                    adapter.setEngines(null);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TYPE_BAIDU:
                setConfirmBtnClickable(true);
                engineAllImg.setVisibility(View.INVISIBLE);
                engineBaiduImg.setVisibility(View.VISIBLE);
                engineNotBaiduImg.setVisibility(View.INVISIBLE);
                if(adapter != null){
                    adapter.setEngines(null);
                    adapter.notifyDataSetChanged();
                }
                break;
            case TYPE_NOTBAIDU:
                engineAllImg.setVisibility(View.INVISIBLE);
                engineBaiduImg.setVisibility(View.INVISIBLE);
                engineNotBaiduImg.setVisibility(View.VISIBLE);
                if(adapter != null){
                    adapter.setEngines(engineData);
                    adapter.notifyDataSetChanged();

                    // Switching back to custom mode keeps the earlier selectEngine, so confirm
                    // reflects names chosen before the switch.
                    if(adapter.getSelectedEngines() == null || adapter.getSelectedEngines().size() == 0){
                        setConfirmBtnClickable(false);
                    }else{
                        setConfirmBtnClickable(true);
                    }
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchkey_selection_engine_layout);
        pareseIntent();
        initData();
        initView();
        updateUI();
        // Runs after initView because it needs the engineNotBaidu row.
        initSelfEngine();
    }

    private void initSelfEngine() {
        // Only the stored string "true" shows the custom row; null or any other value hides it.
        // The lookup also passes the account id from Utils.getUcid.
        String hasBaiduStatictis= Utils.getSharedPreferencesValue(this, "has_baidu_statictis",
                String.valueOf(Utils.getUcid(this)));
        if(hasBaiduStatictis != null && hasBaiduStatictis.equals("true")){
             setSelfEngine(true);
        }else{
             setSelfEngine(false);
        }
    }

    private void setSelfEngine(boolean hasBaiduStatictis){
        if(hasBaiduStatictis){
            engineNotBaidu.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the custom row from the header layout instead of leaving a blank gap.
            engineNotBaidu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Header taps only switch the mode and redraw; nothing is returned until confirm.
        if(v.getId() == R.id.engine_all){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_engine_all));
            type = TYPE_ALL;
            updateUI();
        }else if(v.getId() == R.id.engine_baidu){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_engine_baidu));
            type = TYPE_BAIDU;
            updateUI();
        }else if(v.getId() == R.id.engine_not_baidu){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_engine_custom));
            type = TYPE_NOTBAIDU;
            updateUI();
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        StatWrapper.onEvent(this, getString(R.string.skr_filter_engine_confirm));
        commitEngine();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Finishes without setResult, so the caller receives Activity.RESULT_CANCELED.
        finish();
    }

    private void setTitle(){
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.selection_searchengine_title);
    }
}
