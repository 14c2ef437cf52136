/*
 * Shows a read-only summary of a feed unit's audience targeting, taken from a serialized
 * AudienceType passed in the launching intent under "feed_audience_type". Comma-separated codes
 * for age, sex, education, network and device are turned straight into string resources. Interest,
 * region, place, app category and tieba codes are looked up in id-to-name maps read from five
 * asset files. onCreate fills the direct fields first and then starts the asset reads; each read's
 * callback stores its map and reruns the matching update, so the looked-up fields fill in only
 * once their map has arrived.
 */
package com.baidu.feed.unit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.AssetFilePresenter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.feed.unit.bean.FeedUnitInfo;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.log.DebugLog;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedDirectionalSettingView extends UmbrellaBaseActiviy implements IFeedProduct {
    
    /**
     * Asset files read in onCreate, one per presenter; each one's callback stores the result as a
     * code-to-display-name map used by updateWithFile.
     */
    private static final String FILE_NAME_INS = "feed_user_interest.txt";
    private static final String FILE_NAME_REGION = "feed_user_region.txt";
    private static final String FILE_NAME_PLACE = "feed_user_place.txt";
    private static final String FILE_NAME_APP = "feed_user_app.txt";
    private static final String FILE_NAME_TIEBA = "feed_user_tieba.txt";
    
    private FeedUnitInfo.AudienceType audienceType;
    /**
     * Scratch array overwritten by every splitDot call, so its value only means something right
     * after that call.
     */
    private String[] stringWithOutDot = null;
    /**
     * Scratch text shared by updateIns, updatePlace, updateRegion and updateTieba; each assigns it
     * before reading it, so no value carries over between them.
     */
    private String result = null;
    
    private TextView mAge;
    private TextView mSex;
    private TextView mEducation;
    private TextView mInterest;
    private TextView mKeyWord;
    private TextView mPlatform;
    private TextView mNet;
    private TextView mRegion;
    private TextView mPlace;
    private TextView mApp;
    private TextView mTiebaSubject;
    private View tiebaLayout;
    private View tiebaSplit;
    
    /**
     * Values of the "type" key in the app JSON, compared in updateApp's switch.
     */
    private static final String ALL = "all";
    private static final String CATEGORY = "category";
    private static final String CUSTOM = "custom";
    private AssetFilePresenter interestPresent;
    private AssetFilePresenter regionPresent;
    private AssetFilePresenter placePresent;
    private AssetFilePresenter appPresent;
    private AssetFilePresenter tiebaPresent;
    private NetCallBack<Map<String, String>> insCallBack;
    private NetCallBack<Map<String, String>> regionCallBack;
    private NetCallBack<Map<String, String>> placeCallBack;
    private NetCallBack<Map<String, String>> appCallBack;
    private NetCallBack<Map<String, String>> tiebaCallBack;

    /**
     * These stay null until their asset read succeeds; updateWithFile returns an empty string for
     * a null map, so the matching field is left unchanged until the callback fills it.
     */
    private Map<String, String> interestMap = null;
    private Map<String, String> regionMap = null;
    private Map<String, String> placeMap = null;
    private Map<String, String> appMap = null;
    private Map<String, String> tiebaMap = null;

    /**
     * The tieba row stays hidden unless directories is non-empty; the callers make sure
     * audienceType is not null, since it is read here without a check.
     */
    private void initTiebaView() {
        if (!TextUtils.isEmpty(audienceType.directories)) {
            tiebaLayout.setVisibility(View.VISIBLE);
            tiebaSplit.setVisibility(View.VISIBLE);
            updateTieba(splitDot(audienceType.directories));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_directional_setting_view);
        setTitle(R.string.directional_setting);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        
        mAge = (TextView) findViewById(R.id.directional_age_value);
        mSex = (TextView) findViewById(R.id.directional_sex_value);
        mEducation = (TextView) findViewById(R.id.directional_edu_vaule);
        mInterest = (TextView) findViewById(R.id.directional_ins_value);
        mKeyWord = (TextView) findViewById(R.id.directional_key_value);
        mPlatform = (TextView) findViewById(R.id.directional_platform_value);
        mNet = (TextView) findViewById(R.id.directional_net_value);
        mRegion = (TextView) findViewById(R.id.directional_region_value);
        mPlace = (TextView) findViewById(R.id.directional_place_value);
        mApp = (TextView) findViewById(R.id.directional_app_value);
        mTiebaSubject = (TextView) findViewById(R.id.tieba_subject_value);
        tiebaLayout = findViewById(R.id.tieba_subject_layout);
        tiebaSplit = findViewById(R.id.tieba_subject_split);
        
        // setDate runs before any map is loaded, so the map-backed fields come out empty here and
        // are filled in later by the callbacks.
        setDate();
        // Callbacks must be built before the presenters below, because each presenter is
        // constructed with the callback field's current value and would otherwise get null.
        setCallBack();
        interestPresent = new AssetFilePresenter(insCallBack);
        regionPresent = new AssetFilePresenter(regionCallBack);
        placePresent = new AssetFilePresenter(placeCallBack);
        appPresent = new AssetFilePresenter(appCallBack);
        tiebaPresent = new AssetFilePresenter(tiebaCallBack);
        interestPresent.readAssetFile(FILE_NAME_INS);
        regionPresent.readAssetFile(FILE_NAME_REGION);
        placePresent.readAssetFile(FILE_NAME_PLACE);
        appPresent.readAssetFile(FILE_NAME_APP);
        tiebaPresent.readAssetFile(FILE_NAME_TIEBA);
    }
    
    private void setCallBack() {
        
        // Each callback stores its map only when audienceType exists, then reruns the matching
        // update so the field shows names now that the lookup map is present; a failed read only
        // logs, leaving the field as setDate left it.
        insCallBack = new NetCallBack<Map<String, String>>(){

            @Override
            public void onReceivedData(Map<String, String> data) {
                if (data != null && audienceType != null) {
                    interestMap = data;
                    updateIns(splitDot(audienceType.interests));
                } else {
                    DebugLog.d("file response ins is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long pCode) {
                DebugLog.d("read assets ins error!");

            }
        };
        regionCallBack = new NetCallBack<Map<String, String>>() {

            @Override
            public void onReceivedData(Map<String, String> data) {
                if (data != null && audienceType != null) {
                    regionMap = data;
                    updateRegion(splitDot(audienceType.region));
                } else {
                    DebugLog.d("file response region is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long pCode) {
                DebugLog.d("read assets region error!");
            }
        };
        placeCallBack = new NetCallBack<Map<String, String>>() {
            @Override
            public void onReceivedData(Map<String, String> data) {
                if (data != null && audienceType != null) {
                    placeMap = data;
                    updatePlace(splitDot(audienceType.place));
                } else {
                    DebugLog.d("file response place is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long pCode) {
                DebugLog.d("read assets place error!");
            }

        };
        appCallBack = new NetCallBack<Map<String, String>>() {
            @Override
            public void onReceivedData(Map<String, String> data) {
                if (data != null && audienceType != null) {
                    appMap = data;
                    // app is JSON rather than a comma list, so it goes to updateApp without
                    // splitDot.
                    updateApp(audienceType.app);

                } else {
                    DebugLog.d("file response app is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long pCode) {
                DebugLog.d("read assets app error!");
            }
        };
        tiebaCallBack = new NetCallBack<Map<String, String>>() {
            @Override
            public void onReceivedData(Map<String, String> data) {
                if (data != null && audienceType != null) {
                    tiebaMap = data;
                    // Reruns the whole tieba setup, which also makes the row visible if
                    // directories is non-empty.
                    initTiebaView();
                } else {
                    DebugLog.d("file response tieba is null");
                }
            }

            @Override
            public void onReceivedDataFailed(long pCode) {
                DebugLog.d("read assets tieba error!");
            }
        };
    }
    
    private void setDate(){
        Intent intent = getIntent();
        if (intent != null) {
            // Anything stored under the key that is not an AudienceType is ignored, leaving
            // audienceType null and every field empty.
            Serializable mS = intent.getSerializableExtra("feed_audience_type");
            if(mS instanceof FeedUnitInfo.AudienceType) {
                audienceType = (FeedUnitInfo.AudienceType) mS;
            }
            if(audienceType != null) {
                updateAge(splitDot(audienceType.age));
                updateSex(audienceType.sex);
                updateEde(splitDot(audienceType.education));
                updateNet(audienceType.net);
                updateDevice(splitDot(audienceType.device));
                updateIns(splitDot(audienceType.interests));
                updateRegion(splitDot(audienceType.region));
                updatePlace(splitDot(audienceType.place));
                updateApp(audienceType.app);
                // Keywords are shown as stored, without splitting or mapping.
                if (!TextUtils.isEmpty(audienceType.keywords)) {
                    mKeyWord.setText(audienceType.keywords);
                }
                initTiebaView();
            }
        }
    }
    
    /**
     * Splits on commas, e.g. "1,3" gives ["1","3"]; an empty or null input returns null, which
     * every update method treats as nothing to show. Empty pieces from input like "1,,3" are kept
     * and later skipped by the isEmpty checks.
     */
    private String [] splitDot(String str){
        if (!TextUtils.isEmpty(str)) {
            stringWithOutDot = str.split(",");
        } else {
            stringWithOutDot = null;
        }
        return stringWithOutDot;
    }
    /** 
     *<b>Description</b>:年龄更新 <br>
     * @param ageValues  年龄
     */
    private void updateAge(String[] ageValues) {
        // For input ["1","3"] this builds the under-18 label, the separator, then the 25-34 label;
        // the full-width comma separator is added after every non-empty entry except the last
        // position.
        if (ageValues != null && ageValues.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ageValues.length; i++) {
                if (!TextUtils.isEmpty(ageValues[i])) {
                    switch (ageValues[i]) {
                        case "0":
                            sb.append(getString(R.string.audience_all));
                            break;
                        case "1":
                            sb.append(getString(R.string.age_before_eighteen));
                            break;
                        case "2":
                            sb.append(getString(R.string.age_eighteen_to_twenty_four));
                            break;
                        case "3":
                            sb.append(getString(R.string.age_twenty_five_to_thirty_four));
                            break;
                        case "4":
                            sb.append(getString(R.string.age_thirty_five_to_forty_four));
                            break;
                        case "5":
                            sb.append(getString(R.string.after_forty_four));
                            break;
                        // Unknown codes add no label but still get a separator if they are not
                        // last.
                        default:
                            break;
                    }
                    
                    if(i < ageValues.length - 1) {
                        sb.append("，");
                    }
                }
                
            }
            
            mAge.setText(sb.toString());
        }
    }
    
    /** 
     *<b>Description</b>:  app更新<br>
     * @param app app
     */
    private void updateApp(String app) {
        //{"type":"category","list":[{"id":"13","name":"hello"},{"id":"2","name":"baidu"}]}
        String[] appIds = null;
        String[] appNames = null;
        String type = null;
        // Nothing is shown when app is empty, so the field keeps its layout text.
        if (TextUtils.isEmpty(app)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(app);
            // optString returns an empty string rather than null for a missing key, so type stays
            // null only if the JSON itself fails to parse.
            type = object.optString("type");
            JSONArray array = object.optJSONArray("list");
            // Ids and names are kept in parallel arrays of equal length, one entry per list
            // element.
            if (array != null) {
                appIds = new String[array.length()];
                appNames = new String[array.length()];
                for(int i = 0; i < array.length();i++) {
                    JSONObject appObject = array.getJSONObject(i);
                    appIds[i] = appObject.optString("id");
                    appNames[i] = appObject.optString("name");
                    
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached with type null only when the constructor threw; in that case the field is not
        // touched.
        if (type == null) {
            return;
        }
        switch (type) {
            case ALL:
                mApp.setText(R.string.no_limited);
                break;
            case CATEGORY:
                // "category" shows names looked up by id in appMap, so before the app asset loads
                // this gives an empty string and the text is not set.
                String appResult = updateWithFile(appIds, appMap);
                if (!TextUtils.isEmpty(appResult)) {
                    mApp.setText(appResult);
                }
                break;
            // "custom" shows the names from the JSON directly, joined with full-width commas, with
            // no asset lookup.
            case CUSTOM:
                if (appNames != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < appNames.length; i++) {
                        sb.append(appNames[i]);
                        if (i < appNames.length - 1) {
                            sb.append("，");
                        }
                    }
                    mApp.setText(sb.toString());
                }
                break;
            default:
                break;
        }
    }
    /** 
     *<b>Description</b>:   设备<br>
     * @param deviceValues 设备
     */
    private void updateDevice(String[] deviceValues) {
        // Same pattern as updateAge: each known code maps to a platform label and entries are
        // joined with full-width commas.
        if (deviceValues != null && deviceValues.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < deviceValues.length; i++) {
                if (!TextUtils.isEmpty(deviceValues[i])) {
                    switch (deviceValues[i]) {
                        case "0":
                            sb.append(getString(R.string.audience_all));
                            break;
                        case "1":
                            sb.append(getString(R.string.device_ios));
                            break;
                        case "2":
                            sb.append(getString(R.string.device_android));
                            break;
                        case "3":
                            sb.append(getString(R.string.device_other));
                            break;
                        case "4":
                            sb.append(getString(R.string.device_computer));
                            break;
                        default:
                            break;
                    }
                    if(i < deviceValues.length - 1) {
                        sb.append("，");
                    } 
                }
            }
            
            mPlatform.setText(sb.toString());
        }
    }
    /** 
     *<b>Description</b>:   学历<br>
     * @param edeValues 学历
     */
    private void updateEde(String[] edeValues) {
        // Same pattern as updateAge with four education codes; unknown codes add nothing but still
        // get a separator if not last.
        if (edeValues != null && edeValues.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < edeValues.length; i++) {
                if (!TextUtils.isEmpty(edeValues[i])) {
                    switch (edeValues[i]) {
                        case "0":
                            sb.append(getString(R.string.audience_all));
                            break;
                        case "1":
                            sb.append(getString(R.string.university));
                            break;
                        case "2":
                            sb.append(getString(R.string.high_school));
                            break;
                        case "3":
                            sb.append(getString(R.string.junior_college));
                            break;
                        default:
                            break;
                    }
                    if(i < edeValues.length - 1) {
                        sb.append("，");
                    } 
                }
            }
            
            mEducation.setText(sb.toString());
        }
    }

    /** 
     *<b>Description</b>:   兴趣<br>
     * @param intentValues 兴趣
     */
    private void updateIns(String[] intentValues) {
        // "0" as the first code means no limit, whatever follows; otherwise the codes are looked
        // up in interestMap. An empty result leaves the current text in place.
        if (intentValues != null && intentValues.length > 0 && intentValues[0].equals("0")) {
            result = getString(R.string.no_limited);
        } else {
            result = updateWithFile(intentValues, interestMap);
        }
        if (!TextUtils.isEmpty(result)) {
            mInterest.setText(result);
        }
    }
    
    /** 
     *<b>Description</b>:   网络连接<br>
     * @param networkValues 网络连接
     */
    private void updateNet(String networkValues) {
        // A single code, not a list, so no separator logic is needed; unknown codes leave the
        // field unchanged.
        if (!TextUtils.isEmpty(networkValues)) {
            switch (networkValues) {
                case "0":
                    mNet.setText(R.string.audience_all);
                    break;
                case "1":
                    mNet.setText(R.string.shield_wifi);
                    break;
                case "2":
                    mNet.setText(R.string.mobile_net);
                    break;
                default:
                    break;
            }
        }
    }
    
    /** 
     *<b>Description</b>:   地点<br>
     * @param placeValues 地点
     */
    private void updatePlace(String[] placeValues) {
        // Same rule as updateIns: a leading "0" shows no limit, otherwise codes are looked up in
        // placeMap.
        if (placeValues != null && placeValues.length > 0 && placeValues[0].equals("0")) {
            result = getString(R.string.no_limited);
        } else {
            result = updateWithFile(placeValues, placeMap);
        }
        if(!TextUtils.isEmpty(result)) {
            mPlace.setText(result);
        }
    }

    /**
     *<b>Description</b>: region显示<br>
     */
    private void updateRegion(String[] regionValues) {
        // A bizArea other than empty or "0" shows the trading-area label and skips region lookup.
        if (TextUtils.isEmpty(audienceType.bizArea) || audienceType.bizArea.equals("0")) {
        } else {
            mRegion.setText(getString(R.string.trading_area));
            return;
        }
        // customArea with its first and last characters removed must be non-empty to count: "[5]"
        // leaves "5" and shows the trading-area label, while "[]" leaves "" and falls through to
        // the region lookup. Strings shorter than two characters are checked first so substring
        // cannot throw.
        if (TextUtils.isEmpty(audienceType.customArea) || audienceType.customArea.length() < 2 || TextUtils.isEmpty(audienceType.customArea.substring(1, audienceType.customArea.length() - 1))) {
        } else {
            mRegion.setText(getString(R.string.trading_area));
            return;
        }
        // Only when neither area setting applies are region codes turned into names via regionMap.
        result = updateWithFile(regionValues, regionMap);
        if(!TextUtils.isEmpty(result)) {
            mRegion.setText(result);
        }
    }
    
    /** 
     *<b>Description</b>:   性别<br>
     * @param sexValue 性别
     */
    private void updateSex(String sexValue) {
        // "1" maps to the woman label and "2" to the man label; "0" means all.
        if(!TextUtils.isEmpty(sexValue)) {
            switch (sexValue) {
                case "0":
                    mSex.setText(R.string.audience_all);
                    break;
                case "1":
                    mSex.setText(R.string.sex_woman);
                    break;
                case "2":
                    mSex.setText(R.string.sex_man);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Same rule as updateIns: a leading "0" means no limit, otherwise codes are looked up in
     * tiebaMap.
     */
    private void updateTieba(String[] strs){
        if (strs != null && strs.length > 0 && strs[0].equals("0")) {
            result = getString(R.string.no_limited);
        } else {
            result = updateWithFile(strs, tiebaMap);
        }
        if (!TextUtils.isEmpty(result)) {
            mTiebaSubject.setText(result);
        }
    }
  
    /**
     * Joins the mapped display names of the given codes with full-width commas, e.g. codes
     * ["2","7"] with map {2=A, 7=B} give "A，B". Codes missing from the map are skipped, and a null
     * or empty array or a null map gives an empty string, which the callers read as nothing to
     * show.
     */
    private String updateWithFile(String[] paramStr, Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (paramStr != null && paramStr.length > 0 && map != null) {
            for (int i = 0; i < paramStr.length; i++) {
                if (!TextUtils.isEmpty(paramStr[i])) {
                    String id = map.get(paramStr[i]);
                    if (!TextUtils.isEmpty(id)) {
                        sb.append(id);
                        // The separator depends on position in the array rather than on whether a
                        // later code maps, so it is written after each mapped entry that is not
                        // last.
                        if (i < paramStr.length - 1) {
                            sb.append("，");
                        }
                        
                    }
                }
            } 
        } 
        return sb.toString();
    }

    @Override
    public void onTitlebarLeftButtonClick(View paramView) {
        super.onTitlebarLeftButtonClick(paramView);
        // Closes this screen after the base class handles the click.
        finish();
    }
}
