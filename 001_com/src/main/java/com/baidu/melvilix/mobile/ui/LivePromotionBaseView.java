/*
 * Shared base activity for a screen that shows data for a searched keyword in a chosen region.
 * Subclasses supply the layout through getContentViewResID and the display through
 * showLivePromotion. onCreate builds the views and reads the keyword and region from the Intent.
 * When the Intent names no region, it uses a region saved in shared preferences, or, if no code is
 * saved, asks for location permission and resolves the city through GeocodingPresenter. The
 * regionCode bean holds the current region and is set by the Intent, by geocoding and by the
 * region picker result, while currentRegionTextView shows its name. Suggestions arrive through
 * updateKeyword, and the search button, the Enter key and an autocomplete pick each call
 * showLivePromotion.
 */
package com.baidu.melvilix.mobile.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.commonlib.melvilix.bean.GeocodingAPICityFormatBean;
import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.bean.LivePromotionKeyWordInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.permission.Func;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.CitiesView;
import app.callback.LocationView;
import app.callback.KeywordUpdateListener;

import java.util.List;

import app.presenter3.GeocodingPresenter;
import app.presenter3.ChooseRegionPresenter;
import app.presenter3.KeywordUpdatePresenter2;

import ui.adapter.PinyinFilterAdapter;

/**
 * 咱家推广显示和关键词关键词选择页面
 */
public abstract class LivePromotionBaseView extends UmbrellaBaseActiviy implements
    View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, LocationView, CitiesView,
    KeywordUpdateListener {

    //获取当前城市
    public GeocodingPresenter geocodingPresenter;
    public Button backBtn;
    public TextView currentRegionTextView;
    public ImageView chooseRegionImage;
    public View newestDataToast;//最新 展示/点击数据toast
    public AutoCompleteTextView searchEdit;
    public Button searchBtn;
    public KeywordUpdatePresenter2 keywordPresenter;
    public PinyinFilterAdapter<LivePromotionKeyWordInfo> pinyinFilterAdapter;
    public RelativeLayout topBar;
    public String keyword;
    /**
     * A search runs only when the keyword matches this pattern, that is, holds at least one
     * character other than a space: "   " is rejected and " a" accepted.
     */
    private static final String illegalKeyword = ".*[^ ].*";
    /**
     * Current region. Geocoding can set it to null when no city matches, so onClick checks for
     * null before reading it.
     */
    public GeocodingAPICityFormatBean regionCode;

    public Button tipsBtn;
    /**
     * Kept so onRequestPermissionsResult can pass the system result to the PermissionUtil chain
     * built in applyPermissions.
     */
    private PermissionUtil.Requester requester;
    public static final String KEY_KEYWORD = "key_keyword";
    public static final String KEY_REGION = "key_region";
    public static final String KEY_REGION_CODE = "key_region_code";
    /**
     * Used when the Intent, geocoding or the picker give no code, and onGeocodingAPIRespond shows
     * the default region text for this code.
     */
    public static final int DEFAULT_REGION_CODE = 1000;
    public static final String DEFAULT_REGION_NAME = "北京";
    /**
     * Set by parseIntent when the Intent names a region, which makes onCreate skip both the saved
     * region and the location request.
     */
    private boolean intentHasRegion = false;
    public static final int REQUEST_CODE_CHOOSE_REGION = 1;

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Hides the keyboard for the search box before the activity finishes.
        hideSoftInput(searchEdit);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        showTipsDialog();
    }

    // 展示问题模态框
    private void showTipsDialog() {
        // A single button with no listener of its own.
        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
        dialogParameter.title = getString(R.string.live_promotion_tips_title);
        dialogParameter.content = getString(R.string.live_promotion_tips_detail_content);
        dialogParameter.setLeftButton(getString(R.string.commit), null);
        UmbrellaDialogManager.showDialogInActivity(this, dialogParameter);
    }

    abstract public int getContentViewResID();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must be set before initView looks up the shared views, and
        // regionCode must exist before parseIntent writes the Intent's region into it.
        setContentView(getContentViewResID());
        regionCode = new GeocodingAPICityFormatBean();
        geocodingPresenter = new GeocodingPresenter(this);
        keywordPresenter = new KeywordUpdatePresenter2(this);
        initView();
        parseIntent();

        // Both values are read from the key_region preference file. The local regionCode string
        // hides the field, so the bean is reached through this.regionCode below.
        String regionName = Utils.getSharedPreferencesValue(this, "key_region", "live_promotion_region_name");
        String regionCode = Utils.getSharedPreferencesValue(this, "key_region", "live_promotion_region_code");

        if (intentHasRegion){
            //do nothing
        }else if(TextUtils.isEmpty(regionCode)){ // 请求地理位置
            applyPermissions();
        }else if(!TextUtils.isEmpty(regionCode) && !TextUtils.isEmpty(regionName)){
            try {
                this.regionCode.setCode(Integer.parseInt(regionCode));
            }catch (Exception e){
                e.printStackTrace();
            }
            this.regionCode.setCityName(regionName);
            currentRegionTextView.setText(regionName);
        }
    }

    private void applyPermissions() {
        // When every permission is granted, the city is looked up by geocoding; if any is denied,
        // a toast is shown and the region stays as parseIntent set it. 109 is the request code
        // whose result onRequestPermissionsResult passes back to this chain.
        requester = PermissionUtil.with(this)
            .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .onAllGranted(new Func.Func1() {
                @Override
                public void call() {
                    if (geocodingPresenter == null){
                        return;
                    }
                    geocodingPresenter.requestGeocoding();
                }
            })
            .onItemDenied(new Func.Func3() {
                @Override
                public void call(List<String> deniedPermissions) {
                    ToastUtil
                        .showToast(getBaseContext(), getString(R.string.location_permission_reject_hint));
                }
            })
            .apply(109);
    }

    public void initView() {
        // initSearchEdit relies on searchEdit having been found just before, and returns early if
        // the layout has no search_edit view.
        setTitle();
        searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
        searchBtn = (Button) findViewById(R.id.search_btton);
        currentRegionTextView = (TextView) findViewById(R.id.current_region);
        chooseRegionImage = (ImageView) findViewById(R.id.choose_region_image);
        newestDataToast = findViewById(R.id.toast);
        initSearchEdit();
        searchBtn.setOnClickListener(this);
        currentRegionTextView.setOnClickListener(this);
        chooseRegionImage.setOnClickListener(this);
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.bank_collecting_produce_selector);
        setTitleText(R.string.live_promotion_name);
    }



    // 初始化搜索框
    private void initSearchEdit() {
        if (searchEdit == null){
            return;
        }
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnKeyListener(this);
        searchEdit.setOnItemClickListener(this);
        // Bounds are set once here because setCompoundDrawables draws with the drawable's existing
        // bounds rather than its intrinsic size.
        Drawable clearIcon = getResources().getDrawable(R.drawable.edittext_clear);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable. A lift within the icon's width from the
                // right padding clears the text; with width 600, right padding 20 and a 48-wide
                // icon, that is any x above 532. Returning false lets the box handle the touch as
                // usual.
                if (searchEdit.getCompoundDrawables()[2] != null
                    && event.getAction() == MotionEvent.ACTION_UP
                    && event.getX()
                    > searchEdit.getWidth() - searchEdit.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    searchEdit.setText("");
                    searchEdit.setCompoundDrawables(null, null, null, null);
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text, so the touch check above
                // cannot clear an already empty box.
                boolean isVisible = !TextUtils.isEmpty(searchEdit.getText().toString());
                searchEdit.setCompoundDrawables(null, null, isVisible ? clearIcon : null, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 请求当前地理位置失败
    @Override
    public void locationFail() {
        // Falls back to the named default region and the default code.
        currentRegionTextView.setText(DEFAULT_REGION_NAME);
        regionCode.setCode(DEFAULT_REGION_CODE);
    }

    // 请求地理位置的返回结果
    @Override
    public void onGeocodingAPIRespond(GeocodingAPIResponse response) {
        // Without a province, the default region text and code are used, and no matching is tried.
        if (response == null || response.getResult() == null
            || response.getResult().getAddressComponent() == null
            || TextUtils.isEmpty(response.getResult().getAddressComponent().getProvince())) {
            currentRegionTextView.setText(getString(R.string.live_promotion_default_region));
            regionCode.setCode(DEFAULT_REGION_CODE);
            return;
        } else {
            String cityName1 = response.getResult().getAddressComponent().getCity();
            String provName = response.getResult().getAddressComponent().getProvince();
            ChooseRegionPresenter presenter = new ChooseRegionPresenter(this, null, null);

            // A trailing 省 is cut from the province before matching; the check above ensures the
            // province is not empty here.
            if(provName.charAt(provName.length()-1) == '省'){
                provName=provName.substring(0,provName.length()-1);
            }
            // With no city, matching uses the province alone and the label shows the matched
            // province name.
            if (TextUtils.isEmpty(cityName1)) {
                GeocodingAPICityFormatBean cityFormatBean = presenter.matchCity(provName,null);
                // regionCode takes the match as returned, so it becomes null when nothing matches,
                // while the label shows DEFAULT_REGION_NAME.
                regionCode = cityFormatBean;
                if (cityFormatBean == null) {
                    currentRegionTextView.setText(DEFAULT_REGION_NAME);
                    return;
                }
                currentRegionTextView.setText(cityFormatBean.getProvName());
                return;
            }

            // A trailing 市 is cut from the city, which is known to be non-empty at this point.
            if(cityName1.charAt(cityName1.length()-1) == '市'){
                cityName1=cityName1.substring(0,cityName1.length()-1);
            }

            GeocodingAPICityFormatBean cityFormatBean = presenter.matchCity(provName,cityName1);
            regionCode = cityFormatBean;
            if (cityFormatBean == null) {
                currentRegionTextView.setText(DEFAULT_REGION_NAME);
                return;
            }

            String dispalyName = null;
            // Code 1000 shows the default region text, other multiples of 1000 show the province
            // name, and any other code shows the city name: 3000 gives the province and 3005 the
            // city.
            if (cityFormatBean.getCode() == 1000){
                dispalyName = getString(R.string.live_promotion_default_region);
            }else if (cityFormatBean.getCode() % 1000 == 0){
                dispalyName = cityFormatBean.getProvName();
            }else{
                dispalyName = cityFormatBean.getCityName();
            }

            currentRegionTextView.setText(dispalyName);
        }
    }



    // 请求关键词列表结果结果
    @Override
    public void updateKeyword(List<String> keywordList) {
        // Each new keyword list replaces the adapter, and a threshold of 1 starts suggestions
        // after the first typed character.
        List<LivePromotionKeyWordInfo> filterList = LivePromotionKeyWordInfo.createListFromStringList(keywordList);
        pinyinFilterAdapter = new PinyinFilterAdapter<LivePromotionKeyWordInfo>(this, filterList);
        searchEdit.setAdapter(pinyinFilterAdapter);
        searchEdit.setThreshold(1); //从1个字开始的时候提示
    }

    //选择关键词查看指定物料数据
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pinyinFilterAdapter != null) {
            // The picked item's filterable name becomes both the keyword and the box text before
            // the data is shown.
            LivePromotionKeyWordInfo filterNameBean = (LivePromotionKeyWordInfo) pinyinFilterAdapter.getItem(position);
            keyword = filterNameBean.getFilterableName();
            searchEdit.setText(keyword);
            showLivePromotion();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // The picker gets the shown region name and the current code, or the default code when
        // geocoding left regionCode null; its choice comes back in onActivityResult.
        if (id == R.id.current_region || id == R.id.choose_region_image) { // 选择地区
            Intent intent = new Intent(this, ChooseRegionView.class);
            intent.putExtra(KEY_REGION, currentRegionTextView.getText().toString());
            if (regionCode == null) {
                intent.putExtra(KEY_REGION_CODE, DEFAULT_REGION_CODE);
            } else {
                intent.putExtra(KEY_REGION_CODE, regionCode.getCode());
            }

            startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);

        } else if (id == R.id.search_btton) { // 点击搜索按钮
            // The search needs text with at least one non-space character; otherwise a hint toast
            // is shown and showLivePromotion is not called.
            keyword = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword) && keyword.matches(illegalKeyword)) {
                showLivePromotion();
                StatWrapper.onEvent(this, getString(R.string.live_promotion_statistics_search_keyword_id),
                    getString(R.string.mobile_statistics_click_label_default), 1);
            } else {
                ConstantFunctions.setToastMessage(this,getString(R.string.live_promotion_search_hint));
            }
        }
    }

    //根据不同的区号、关键词展示不同的数据
    public abstract void showLivePromotion();

    // 展示咱家推广
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only when Enter is released and uses the same keyword check as the search button.
        // False is returned, so the key event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER &&
            event.getAction() == KeyEvent.ACTION_UP) {
            if (searchEdit != null && searchEdit.getText() != null
                && !TextUtils.isEmpty(searchEdit.getText().toString())
                && searchEdit.getText().toString().matches(illegalKeyword)) {
                keyword = searchEdit.getText().toString();
                hideSoftInput(searchEdit);
                showLivePromotion();
            }
        }

        return false;
    }

    // 解析参数
    public void parseIntent() {
        Intent intent = getIntent();
        // Without an Intent the activity finishes, leaving the keyword and region unset.
        if (intent == null){
            finish();
            return;
        }
        keyword = intent.getStringExtra(KEY_KEYWORD);
        // A missing code falls back to DEFAULT_REGION_CODE, and the region name is stored in the
        // bean even when it is empty or absent.
        int regionCode1 = intent.getIntExtra(KEY_REGION_CODE, DEFAULT_REGION_CODE);
        regionCode.setCode(regionCode1);
        String region = intent.getStringExtra(KEY_REGION);
        regionCode.setCityName(region);
        if (TextUtils.isEmpty(region)){
            currentRegionTextView.setText(getString(R.string.live_promotion_default_region));
            intentHasRegion=false;
        }else{
            currentRegionTextView.setText(region);
            intentHasRegion=true;
        }
    }

    // 申请地址权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the grant or deny callbacks from applyPermissions can run;
        // requester stays null if permissions were never requested.
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //选择地区回调函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer with data from the region picker is applied. The label changes
        // only for a non-empty name, while the bean takes the code (1000 if absent) and the name
        // as given.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK && null != data) {
            String region = data.getStringExtra(KEY_REGION);
            if (!TextUtils.isEmpty(region)) {
                currentRegionTextView.setText(region);
            }

            int regionCode = data.getIntExtra(KEY_REGION_CODE, DEFAULT_REGION_CODE);
            this.regionCode.setCode(regionCode);
            this.regionCode.setCityName(region);
        }
    }

    //显示区域
    @Override
    public void initCitiesList(GetSettingsResponse response) {

    }
}
