/*
 * Lets the user pick one device filter for a report and hands the choice back to the calling
 * activity. onCreate reads the incoming code from the VALUE_IN extra, builds the rows, then
 * updateUI shows the check image for that code. Row clicks change selectedDevice and redraw. The
 * right title button returns the code under VALUE_OUT with RESULT_OK, and the left button closes
 * without setting a result.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

/**
 * 报告的'设备筛选'页面
 */
public class SelectionDeviceView extends UmbrellaBaseActiviy implements View.OnClickListener,IFcProduct{

    /**
     * Callers put the current code under VALUE_IN and read the chosen code from VALUE_OUT in the
     * result intent.
     */
    public static final String VALUE_IN = "device_value_in";
    public static final String VALUE_OUT = "device_value_out";

    private RelativeLayout deviceAll;
    private ImageView deviceAllImg;
    private RelativeLayout deviceComputer;
    private ImageView deviceComputerImg;
    private RelativeLayout deviceMobile;
    private ImageView deviceMobileImg;

    private void initView(){
        setTitle();

        deviceAll = (RelativeLayout)findViewById(R.id.device_all);
        deviceAll.setOnClickListener(this);
        deviceAllImg = (ImageView)findViewById(R.id.device_all_img);

        deviceComputer = (RelativeLayout)findViewById(R.id.device_computer);
        deviceComputer.setOnClickListener(this);
        deviceComputerImg = (ImageView)findViewById(R.id.device_computer_img);

        deviceMobile = (RelativeLayout)findViewById(R.id.device_mobile);
        deviceMobile.setOnClickListener(this);
        deviceMobileImg = (ImageView)findViewById(R.id.device_mobile_img);
    }

    private void setTitle(){
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.selection_device_title);
    }

    /**
     * Device code shared by updateUI, onClick and commitDevice: 0 is the all row, 1 computer, 2
     * mobile.
     */
    private int selectedDevice;

    /**
     * With no intent the activity finishes and the code keeps its default 0; an intent without the
     * extra also gives 0.
     */
    private void pareseIntent(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        selectedDevice = intent.getIntExtra(VALUE_IN,0);
    }

    /**
     * Returns the current code even if the user never changed it, so the caller always gets a
     * value on confirm.
     */
    private void commitDevice(){
        Intent intent = new Intent();
        intent.putExtra(VALUE_OUT,selectedDevice);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.searchkey_selection_device_layout);
        // Order matters: the code is parsed first, and the views are bound before updateUI, which
        // touches the image fields.
        pareseIntent();
        initView();
        updateUI();
    }

    private void updateUI(){
        // Exactly one check image is visible per case; a code outside 0–2 matches no case and
        // leaves the images as the layout defines them.
        switch (selectedDevice){
            case 0:
                deviceAllImg.setVisibility(View.VISIBLE);
                deviceComputerImg.setVisibility(View.INVISIBLE);
                deviceMobileImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                deviceAllImg.setVisibility(View.INVISIBLE);
                deviceComputerImg.setVisibility(View.VISIBLE);
                deviceMobileImg.setVisibility(View.INVISIBLE);
                break;
            case 2:
                deviceAllImg.setVisibility(View.INVISIBLE);
                deviceComputerImg.setVisibility(View.INVISIBLE);
                deviceMobileImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap logs a stat event and only updates the screen; the code is returned only by the
        // confirm button.
        if(v.getId() == R.id.device_all){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_device_all));
            selectedDevice = 0;
            updateUI();
        }else if(v.getId() == R.id.device_computer){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_device_pc));
            selectedDevice = 1;
            updateUI();
        }else if(v.getId() == R.id.device_mobile){
            StatWrapper.onEvent(this,getString(R.string.skr_filter_device_mobile));
            selectedDevice = 2;
            updateUI();
        }
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        StatWrapper.onEvent(this, getString(R.string.skr_filter_device_confirm));
        commitDevice();
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // No setResult here, so the caller receives Activity.RESULT_CANCELED and no extra.
        finish();
    }
}
