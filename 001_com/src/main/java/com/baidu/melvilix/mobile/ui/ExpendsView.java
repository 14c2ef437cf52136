/*
 * Shows optimization suggestion rows identified by action codes 201 to 205, lets the user choose
 * which ones to apply, and submits the chosen ones. onCreate inflates the layout, binds views in
 * init, reads the launch extras, and then builds an AoExpendsPresenter with this activity as its
 * AccountSettingView. The callbacks below reveal, fill and hide rows and switch the apply button
 * on or off. Tapping a row opens a detail page with request code 0, and its result updates the
 * four selection-state fields. The apply button counts the selections and opens a confirmation
 * page with request code 1; on confirmation, onActivityResult gathers ApplyReqItem entries and
 * word lists and hands them to an AoServicePresenter. Much of that data lives in static fields of
 * DataManager and Constants, so it outlives this screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.fengchaolib.R;

import app.callback.AccountSettingView;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.AoExpendsPresenter;

import melvilix.ao.AoServicePresenter;

/**
 * 拓词敞口优化项提示页面
 */
public class ExpendsView extends UmbrellaBaseActiviy implements View.OnClickListener, AccountSettingView {
    /**
     * Headline text, set by showAccountInfo; the second and third description texts are set by
     * showAccountMessage for code 202 with keys "clklost" and "count".
     */
    public TextView optimizeDescText = null;
    public TextView optimizeDescSecondText = null;
    public TextView optimizeDescThirdText = null;

    /**
     * Count texts for codes 203, 204 and 205, set by showAccountMessage with key "count"; the 205
     * text wraps the number in a sentence.
     */
    public TextView optimizeBidText = null;
    public TextView optimizeKeywordText = null;
    public TextView optimizeKeywordSecondText = null;
    public Button applyButton = null;
    public Button backButton = null;
    public Button refreshButton = null;
    /**
     * Selection markers for codes 204, 202, 205 and 203. onActivityResult gives them the
     * choose_someone drawable for state 1, choose_all for state 2, and hides them for any other
     * non-zero state.
     */
    public ImageButton keywordChooseButton = null;
    public ImageView campaignChooseIcon = null;
    public ImageButton keywordSecondChooseButton = null;
    public ImageButton bidChooseButton = null;
    public TextView businessContentText = null; // 商业包名
    /**
     * Checkbox for code 201. Apply adds a 201 item only while it is checked and both
     * DataManager.optmd5_201 and opptypeid_201 are non-zero.
     */
    public CheckBox optimizeCheckBox = null;
    /**
     * Row layouts by code: timeLayout 201, timeSecondLayout 202, bidLayout 203, keyLayout 204,
     * keySecondLayout 205. onClick handles all five rows.
     */
    public RelativeLayout timeLayout, keyLayout, keySecondLayout, bidLayout, timeSecondLayout;
    /**
     * Section containers: showAccountError makes keyGroup visible with rows 204 and 205, bidGroup
     * with row 203, and keyTimeGroup with rows 201 and 202.
     */
    public RelativeLayout keyGroup;
    public RelativeLayout bidGroup;
    public RelativeLayout keyTimeGroup;
    /**
     * Read from the "decrtype" extra. getStringExtra returns null when the extra is absent, so
     * this can be null after readIntentExtras. It is passed to both presenters and forwarded to
     * EffectActivity.
     */
    public String decrType = "";
    /**
     * selectedAll and optTypeId are only read back in hideAccountDialog, which forwards them
     * unchanged.
     */
    public boolean selectedAll = false;
    public int optTypeId;

    /**
     * Unread dots, one per row. For codes 201 and 202, the first tap while a dot is visible
     * reports the item through presenter.applyPlanItems before the dot is hidden.
     */
    public ImageView timeUnreadImage, timeSecondUnreadImage, keyUnreadImage, bidUnreadImage,
            keySecondUnreadImage;

    /**
     * Set to true before each network load or submission and cleared by resetState. onCreate
     * starts a load only while it is false.
     */
    public boolean loading = false;
    /**
     * Value of the "force" extra, defaulting to -1, which is passed to AoExpendsPresenter.
     */
    public int forceFlag = -1;
    public int applyCount = 0;
    /**
     * Selection states use 0 (STATE_OFF), 1 (STATE_ON, some items chosen) and 2 (all chosen). Only
     * state 2 makes the apply paths add a whole-item ApplyReqItem.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    /**
     * Selection states for codes 202, 204, 205 and 203. They are set by setAccountRange and
     * onActivityResult, and cleared by showAccountEmpty after each submission.
     */
    public int campaignSelectState;
    public int keywordSelectState;
    public int keywordSecondSelectState;
    public int bidSelectState;
    public List<ApplyReqItem> applyItems = null;// 调用接口传递参数的申请项

   public RelativeLayout nullExpendsLayout;
   /**
    * Created in onCreate after init. The listeners that call it only run on user taps, after
    * onCreate has returned.
    */
   public  AoExpendsPresenter presenter;

    @Override
    public void showAccountList(List planIdList) {
        // Stores the list in a static field. The apply paths later copy its entries as
        // ApplyReqItem objects when the campaign state is 2 and Constants.mPlanKeywords_202 is
        // null.
        DataManager.planId_202_list=planIdList;
    }

    @Override
    public void clearAccount() {
        // Restores the same header text that init sets.
        businessContentText.setText(this.getString(R.string.package_kdsj_title));
    }

    @Override
    public void showAccountEmpty() {
        // Turns every selection off, so a later apply with no new choices adds no whole-item
        // entries.
        campaignSelectState = STATE_OFF;
        bidSelectState = STATE_OFF;
        keywordSelectState = STATE_OFF;
        keywordSecondSelectState = STATE_OFF;
    }

    @Override
    public void setAccountRange(int campaignState, int bidState, int keywordState, int keywordSecondState) {
        // Arguments map to codes 202, 203, 204 and 205 in that order.
        campaignSelectState = campaignState;
        bidSelectState = bidState;
        keywordSelectState = keywordState;
        keywordSecondSelectState = keywordSecondState;
    }

    @Override
    public void showAccountInfo(Boolean isLimit,String lostCount,String sameCount,String suggesBudget) {
        // Only lostCount gets a fallback. A null sameCount or suggesBudget is concatenated as the
        // text "null", and isLimit is unboxed, so it must not be null.
        if (null == lostCount || lostCount.equals(""))
            lostCount = "0";

        if (isLimit) {
            // For example, lostCount "12" and suggesBudget "300" give a sentence saying 12 visits
            // were lost over 7 days and suggesting a 300 yuan budget. The else branch also inserts
            // sameCount in parentheses.
            optimizeDescText.setText("因账户预算限制," + "近7天共损失" + lostCount + "个客户访问," + "建议预算" + suggesBudget + "元");
        } else {
            optimizeDescText.setText("因账户预算限制," + "近7天共损失" + lostCount + "个客户访问("+sameCount+"个同行效果优于您),"
                    + "建议预算" + suggesBudget + "元");
        }
    }

    @Override
    public void selectAccountIndex(int action) {
        // Hides the row for the code, and for 203 also bidGroup. These cases do not re-check the
        // empty view, so nullExpendsLayout only updates when a code outside 201–205 arrives.
        switch (action){
            case 201:
                timeLayout.setVisibility(View.GONE);
                break;
            case 202:
                timeSecondLayout.setVisibility(View.GONE);
                break;
            case 203:
                bidGroup.setVisibility(View.GONE);
                bidLayout.setVisibility(View.GONE);
                break;
            case 204:
                keyLayout.setVisibility(View.GONE);
                break;
            case 205:
                keySecondLayout.setVisibility(View.GONE);
                break;
            default:
                updateNullViewVisibility();
                break;

        }
    }

    /**
     * Must run before the presenter is built in onCreate, because forceFlag and decrType are
     * passed to its constructor.
     */
    public final void readIntentExtras(){
        decrType = getIntent().getStringExtra("decrtype");
        selectedAll = getIntent().getBooleanExtra("isSelectedAll", false);
        optTypeId = getIntent().getIntExtra("opttypeid", 0);
        forceFlag = getIntent().getIntExtra("force", -1);

    }

    /**
     * Shows the empty-state layout only when all seven rows and groups are GONE. A single visible
     * row, for example bidLayout, keeps the empty view hidden.
     */
    public void updateNullViewVisibility() {
        if (timeLayout.getVisibility() == View.GONE && bidLayout.getVisibility() == View.GONE
                && keyLayout.getVisibility() == View.GONE
                && keySecondLayout.getVisibility() == View.GONE
                && bidGroup.getVisibility() == View.GONE
                && keyGroup.getVisibility() == View.GONE
                && timeSecondLayout.getVisibility() == View.GONE) {
            nullExpendsLayout.setVisibility(View.VISIBLE);
        } else {
            nullExpendsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAccountError(int action, String msg) {
        // With msg "defaultVisible", reveals the row for the code, its group and its unread dot.
        // For 202–205 it also shows the marker with choose_all, without changing the matching
        // state field. msg must be non-null for codes 201–205.
        switch (action) {
            case 201:
                if(msg.equals("defaultVisible")){
                    timeUnreadImage.setVisibility(View.VISIBLE);
                    keyTimeGroup.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.VISIBLE);
                }else if(msg.equals("ifIsNewVisible")){
                    timeUnreadImage.setVisibility(View.GONE);
                }
                break;
            case 202:
                if(msg.equals("defaultVisible")){
                    timeSecondUnreadImage.setVisibility(View.VISIBLE);
                    campaignChooseIcon.setVisibility(View.VISIBLE);
                    campaignChooseIcon.setBackgroundResource(R.drawable.choose_all);
                    keyTimeGroup.setVisibility(View.VISIBLE);
                    timeSecondLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 203:
                if(msg.equals("defaultVisible")){
                    bidUnreadImage.setVisibility(View.VISIBLE);
                    bidChooseButton.setVisibility(View.VISIBLE);
                    bidChooseButton.setBackgroundResource(R.drawable.choose_all);
                    bidGroup.setVisibility(View.VISIBLE);
                    bidLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 204:
                if(msg.equals("defaultVisible")){
                    keyUnreadImage.setVisibility(View.VISIBLE);
                    keywordChooseButton.setVisibility(View.VISIBLE);
                    keywordChooseButton.setBackgroundResource(R.drawable.choose_all);
                    keyGroup.setVisibility(View.VISIBLE);
                    keyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 205:
                if(msg.equals("defaultVisible")){
                    keySecondUnreadImage.setVisibility(View.VISIBLE);
                    keywordSecondChooseButton.setVisibility(View.VISIBLE);
                    keywordSecondChooseButton.setBackgroundResource(R.drawable.choose_all);
                    keyGroup.setVisibility(View.VISIBLE);
                    keySecondLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                updateNullViewVisibility();
                break;
        }
    }

    @Override
    public void showAccountMessage(int action, String value, String key) {
        // key selects the target: "clklost" and "count" set texts, and "false" hides the row's
        // unread dot. key must be non-null for codes 202–205, and unknown keys or codes are
        // ignored.
        switch (action) {
            case 202:
                if(key.equals("clklost")){
                    // Only the "clklost" value falls back to "0" when null or empty. A "count"
                    // value is shown as given.
                    String lostText = value == null || value.equals("") ? "0" : value;
                    optimizeDescSecondText.setText(lostText);
                }else if(key.equals("count")){
                    optimizeDescThirdText.setText(value);
                }else if(key.equals("false")){
                    timeSecondUnreadImage.setVisibility(View.GONE);
                }
                break;
            case 203:
                if(key.equals("count")){
                    optimizeBidText.setText(value);
                }else if(key.equals("false")){
                    bidUnreadImage.setVisibility(View.GONE);
                }
                break;
            case 204:
                if(key.equals("count")){
                    optimizeKeywordText.setText(value);
                }else if(key.equals("false")){
                    keyUnreadImage.setVisibility(View.GONE);
                }
                break;
            case 205:
                if(key.equals("count")){
                    // For example, value "8" gives "添加8个关键词，获得更多低成本点击。".
                    optimizeKeywordSecondText.setText("添加" + value + "个关键词，获得更多低成本点击。");
                }else if(key.equals("false")){
                    keySecondUnreadImage.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccountName(String action) {
        // "flagKey" and "flagTime" hide sections. "flagApply" enables the apply button, and any
        // other non-null string disables it and switches to the use_disabled drawable.
        if(action.equals("flagKey")){
            keyGroup.setVisibility(View.GONE);
        }else if(action.equals("flagTime")){
            keyTimeGroup.setVisibility(View.GONE);
        }else if(action.equals("flagApply")){
            applyButton.setEnabled(true);
            applyButton.setBackgroundResource(R.drawable.use_default_selector);
        }else{
            applyButton.setEnabled(false);
            applyButton.setBackgroundResource(R.drawable.use_disabled);
        }
    }

    /**
     * Must run after setContentView, since each view comes from findViewById on the inflated
     * layout. The five rows, the apply, refresh and back buttons use this activity's onClick, and
     * the checkbox gets its own listener.
     */
    public final void init() {
        businessContentText = (TextView) findViewById(R.id.business_content);
        optimizeKeywordSecondText = (TextView) findViewById(R.id.optimize_keyword_second_text);
        timeSecondLayout = (RelativeLayout) findViewById(R.id.time_second_layout);
        timeSecondLayout.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        optimizeBidText = (TextView) findViewById(R.id.optimize_bid_text);
        optimizeKeywordText = (TextView) findViewById(R.id.optimize_keyword_text);
        optimizeDescSecondText = (TextView) findViewById(R.id.expends_optimize_desc_second_text);
        optimizeDescThirdText = (TextView) findViewById(R.id.expends_optimize_desc_third_text);
        optimizeDescText = (TextView) findViewById(R.id.optimize_desc);
        keyLayout = (RelativeLayout) findViewById(R.id.key_layout);
        keyLayout.setOnClickListener(this);
        keySecondLayout = (RelativeLayout) findViewById(R.id.key_second_layout);
        keySecondLayout.setOnClickListener(this);
        keyTimeGroup = (RelativeLayout) findViewById(R.id.key_time_group);
        bidGroup = (RelativeLayout) findViewById(R.id.bid_group);
        keyGroup = (RelativeLayout) findViewById(R.id.key_group);
        bidLayout = (RelativeLayout) findViewById(R.id.bid_layout);
        bidLayout.setOnClickListener(this);
        // 空试图
        nullExpendsLayout = (RelativeLayout) findViewById(R.id.null_expends_business);
        // 未读小红点
        timeUnreadImage = (ImageView) findViewById(R.id.time_unread_image_bt);
        timeSecondUnreadImage = (ImageView) findViewById(R.id.time_second_unread_image_bt);
        keyUnreadImage = (ImageView) findViewById(R.id.key_unread_image_bt);
        keySecondUnreadImage = (ImageView) findViewById(R.id.key_second_unread_image_bt);
        bidUnreadImage = (ImageView) findViewById(R.id.bid_unread_image_bt);
        applyButton = (Button) findViewById(R.id.apply_button);
        applyButton.setOnClickListener(this);
        refreshButton = (Button) findViewById(R.id.top_second_bar_refresh);
        refreshButton.setOnClickListener(this);
        optimizeCheckBox = (CheckBox) findViewById(R.id.check_201);
        // Reports code 201 and sets the read flags only while the dot is still visible. After
        // that, the dot is GONE, so later taps just toggle the checkbox.
        optimizeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(timeUnreadImage.getVisibility()!=View.GONE) {
                    DataManager.isReadOptimizeMes = true;
                    DataManager.isReadOptimizeMesMain = true;
                    presenter.applyPlanItems(201);
                }
                timeUnreadImage.setVisibility(View.GONE);
            }
        });
        backButton = (Button) findViewById(R.id.top_bar_back);
        backButton.setOnClickListener(this);
        campaignChooseIcon = (ImageView) findViewById(R.id.image_202);
        keywordChooseButton = (ImageButton) findViewById(R.id.choice_keyword_bt);
        keywordSecondChooseButton = (ImageButton) findViewById(R.id.choice_keyword_second_bt);
        bidChooseButton = (ImageButton) findViewById(R.id.choice_bid_bt);
        businessContentText.setText(this.getString(R.string.package_kdsj_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes back from the detail pages
        // opened in onClick, and request code 1 from ApplyActivity started by the apply button.
        if (resultCode == RESULT_OK && requestCode == 0) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {

                // For example, flag_202 = 2 sets campaignSelectState to 2 and shows choose_all,
                // flag_202 = 1 shows choose_someone, and a value such as 3 hides the icon while
                // still storing 3.
                if (bundle.getInt("flag_202") != 0) {
                    campaignSelectState = bundle.getInt("flag_202");
                    if (campaignSelectState == STATE_ON) {
                        campaignChooseIcon.setVisibility(View.VISIBLE);
                        campaignChooseIcon.setBackgroundResource(R.drawable.choose_someone);
                    } else if (campaignSelectState == 2) {
                        campaignChooseIcon.setVisibility(View.VISIBLE);
                        campaignChooseIcon.setBackgroundResource(R.drawable.choose_all);
                    } else {
                        campaignChooseIcon.setVisibility(View.GONE);
                    }
                }
                if (bundle.getInt("flag_204") != 0) {
                    keywordSelectState = bundle.getInt("flag_204");
                    if (keywordSelectState == STATE_ON) {
                        keywordChooseButton.setVisibility(View.VISIBLE);
                        keywordChooseButton.setBackgroundResource(R.drawable.choose_someone);
                    } else if (keywordSelectState == 2) {
                        keywordChooseButton.setVisibility(View.VISIBLE);
                        keywordChooseButton.setBackgroundResource(R.drawable.choose_all);
                    } else {
                        keywordChooseButton.setVisibility(View.GONE);
                    }
                }

                if (bundle.getInt("flag_205") != 0) {
                    keywordSecondSelectState = bundle.getInt("flag_205");
                    if (keywordSecondSelectState == STATE_ON) {
                        keywordSecondChooseButton.setVisibility(View.VISIBLE);
                        keywordSecondChooseButton.setBackgroundResource(R.drawable.choose_someone);
                    } else if (keywordSecondSelectState == 2) {
                        keywordSecondChooseButton.setVisibility(View.VISIBLE);
                        keywordSecondChooseButton.setBackgroundResource(R.drawable.choose_all);
                    } else {
                        keywordSecondChooseButton.setVisibility(View.GONE);
                    }
                }
                if (bundle.getInt("flag_203") != 0) {
                    bidSelectState = bundle.getInt("flag_203");
                    if (bidSelectState == STATE_ON) {
                        bidChooseButton.setVisibility(View.VISIBLE);
                        bidChooseButton.setBackgroundResource(R.drawable.choose_someone);
                    } else if (bidSelectState == 2) {
                        bidChooseButton.setVisibility(View.VISIBLE);
                        bidChooseButton.setBackgroundResource(R.drawable.choose_all);
                    } else {
                        bidChooseButton.setVisibility(View.GONE);
                    }
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                boolean isSucess = bundle.getBoolean("confirm");
                if (isSucess) {
                    loading = true;
                    // mProgressDialog is the field dismissed later by resetState.
                    mProgressDialog = loadingProgress(this);

                    // Accumulators for word-level entries. Along with applyItems, they are passed
                    // to AoUtils.buildRequest and then to AoServicePresenter.
                    List<QualifiedWord> mQualifiedWordList = new ArrayList<QualifiedWord>();
                    applyItems = new ArrayList<ApplyReqItem>();
                    // 拓扑预算checkbox _start
                    if (optimizeCheckBox.isChecked()) {
                        // Adds the 201 entry only when both ids are non-zero, then unchecks the
                        // box so the next apply does not repeat it.
                        if (DataManager.optmd5_201 != 0 && DataManager.opptypeid_201 != 0) {
                            ApplyReqItem applyItem2 = new ApplyReqItem();
                            applyItem2.setOptmd5(DataManager.optmd5_201);
                            applyItem2.setOpttypeid(DataManager.opptypeid_201);
                            applyItems.add(applyItem2);
                            optimizeCheckBox.setChecked(false);
                        }

                    }// 拓扑预算checkbox _end

                    // 申请项 _start
                    List<KeywordType> mKeywordTypeList = new ArrayList<KeywordType>();
                    // 205
                    if (Constants.mQualifiedWordList_205 == null && keywordSecondSelectState == 2) {

                        ApplyReqItem applyItem = new ApplyReqItem();
                        applyItem.setOpttypeid(DataManager.opptypeid_205);
                        applyItem.setOptmd5(DataManager.optmd5_205);
                        applyItems.add(applyItem);
                    }
                    // 204
                    if (Constants.mQualifiedWordList_204 == null && keywordSelectState == 2) {

                        ApplyReqItem applyItem = new ApplyReqItem();
                        applyItem.setOpttypeid(DataManager.opptypeid_204);
                        applyItem.setOptmd5(DataManager.optmd5_204);
                        applyItems.add(applyItem);
                    }
                    // 203
                    if (Constants.mQualifiedWordList_203 == null && bidSelectState == 2) {

                        ApplyReqItem applyItem = new ApplyReqItem();
                        applyItem.setOpttypeid(DataManager.opptypeid_203);
                        applyItem.setOptmd5(DataManager.optmd5_203);
                        applyItems.add(applyItem);
                    }
                    // 202
                    if (Constants.mPlanKeywords_202 == null && campaignSelectState == 2) {

                        // Copies each stored campaign entry into applyItems. A null or empty list
                        // adds nothing for 202.
                        if (DataManager.planId_202_list != null && !DataManager.planId_202_list.isEmpty()) {
                            for (ApplyReqItem item : DataManager.planId_202_list) {
                                applyItems.add(item);
                            }

                        }
                    }

                    // The cached lists go through AoUtils.buildRequest with the same accumulators,
                    // after the whole-item entries are added. applyCount is read from the
                    // accumulators only after all four calls.
                    AoUtils.buildRequest(mQualifiedWordList, applyItems, mKeywordTypeList,
                            Constants.mQualifiedWordList_205);
                    AoUtils.buildRequest(mQualifiedWordList, applyItems, mKeywordTypeList,
                            Constants.mQualifiedWordList_204);
                    AoUtils.buildRequest(mQualifiedWordList, applyItems, mKeywordTypeList,
                            Constants.mQualifiedWordList_203);

                    AoUtils.buildRequest(applyItems, Constants.mPlanKeywords_202);
                    // 申请项 _end

                    applyCount = 0;
                    if (applyItems != null) {
                        // Counts entries individually. For example, 2 items, 3 words and 0 keyword
                        // types give 5, unlike the per-category count sent as "num" in onClick.
                        applyCount = applyCount + applyItems.size();
                    }
                    applyCount = applyCount + mQualifiedWordList.size();
                    applyCount = applyCount + mKeywordTypeList.size();
                    // With nothing to submit, resetState clears loading and dismisses the dialog
                    // just opened. The AoServicePresenter is still constructed next.
                    if (applyCount == 0) {
                        resetState();
                    }

                    new AoServicePresenter(ExpendsView.this,presenter,applyItems,mQualifiedWordList,mKeywordTypeList,decrType);
                    // Selection states are cleared after handing off, so the markers' drawables no
                    // longer match the fields until a detail page reports again.
                    showAccountEmpty();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the five rows, apply, back and refresh.
        int viewId = v.getId();
        // Row 201 opens no detail page. It marks the global read flags and reports 201 only if its
        // dot was visible.
        if (viewId == R.id.time_layout) {
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            if(timeUnreadImage.getVisibility()!= View.GONE){
                presenter.applyPlanItems(201);
            }
            timeUnreadImage.setVisibility(View.GONE);
        } else if (viewId == R.id.time_second_layout) {
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            if(timeSecondUnreadImage.getVisibility()!= View.GONE){
                presenter.applyPlanItems(202);
            }
            timeSecondUnreadImage.setVisibility(View.GONE);

            Intent intent = new Intent();

            // State 1 sends "checked" false, state 2 sends true, and state 0 sends no "checked"
            // extra at all.
            if (campaignSelectState == STATE_ON) {
                intent.putExtra("checked", false);
            } else if (campaignSelectState == 2) {
                intent.putExtra("checked", true);
            }
            intent.putExtra("opttypeid", DataManager.opptypeid_202);
            intent.putExtra("opttime", DataManager.opttime_202);
            intent.putExtra("optmd5", DataManager.optmd5_202);
            intent.setClass(ExpendsView.this, OptimizeCampaignDetailView.class);
            // Request code 0 routes the returned flags to the first branch of onActivityResult.
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.key_layout) {
            // Rows 204, 205 and 203 hide their dot without calling presenter.applyPlanItems,
            // unlike rows 201 and 202.
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            keyUnreadImage.setVisibility(View.GONE);

            Intent intent = new Intent();

            if (keywordSelectState == STATE_ON) {
                intent.putExtra("checked", false);
            } else if (keywordSelectState == 2) {
                intent.putExtra("checked", true);
            }
            intent.putExtra("opttypeid", DataManager.opptypeid_204);
            intent.putExtra("opttime", DataManager.opttime_204);
            intent.putExtra("optmd5", DataManager.optmd5_204);
            intent.setClass(ExpendsView.this, OptimizeDetailView.class);
            startActivityForResult(intent, 0);

        } else if (viewId == R.id.key_second_layout) {
            // Row 205 is the only row that logs a statistics event when tapped.
            StatWrapper.onEvent(
                    ExpendsView.this,
                    getString(R.string.expendsview_statistics_prefix)
                            + getString(R.string.expendsview_check_suggestion_detail));
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            keySecondUnreadImage.setVisibility(View.GONE);

            Intent intent = new Intent();

            if (keywordSecondSelectState == STATE_ON) {
                intent.putExtra("checked", false);
            } else if (keywordSecondSelectState == 2) {
                intent.putExtra("checked", true);
            }
            intent.putExtra("opttypeid", DataManager.opptypeid_205);
            intent.putExtra("opttime", DataManager.opttime_205);
            intent.putExtra("optmd5", DataManager.optmd5_205);
            intent.setClass(ExpendsView.this, OptimizeDetailView.class);
            startActivityForResult(intent, 0);

        } else if (viewId == R.id.bid_layout) {
            DataManager.isReadOptimizeMes = true;
            DataManager.isReadOptimizeMesMain = true;
            bidUnreadImage.setVisibility(View.GONE);
            Intent intent = new Intent();
            if (bidSelectState == STATE_ON) {
                intent.putExtra("checked", false);
            } else if (bidSelectState == 2) {
                intent.putExtra("checked", true);
            }
            intent.putExtra("opttypeid", DataManager.opptypeid_203);
            intent.putExtra("opttime", DataManager.opttime_203);
            intent.putExtra("optmd5", DataManager.optmd5_203);
            intent.setClass(ExpendsView.this, OptimizeDetailView.class);
            startActivityForResult(intent, 0);
        } else if (viewId == R.id.apply_button) {
            // 与KTKY 统计保持一致
            StatWrapper
                    .onEvent(ExpendsView.this, getString(R.string.applyOptKtkyID),
                            getString(R.string.applyOptKtkyLabel), 1);
            StatWrapper
                    .onEvent(
                            ExpendsView.this,
                            getString(R.string.expendsview_statistics_prefix)
                                    + getString(R.string.expendsview_application_suggestion));
            // Builds a count for the confirmation page. Each category adds at most 1, so the
            // checkbox, 205 in state 2 with no list, and 204 with three selected words give 3.
            applyCount = 0;
            applyItems = new ArrayList<ApplyReqItem>();
            // checkbox
            if (optimizeCheckBox.isChecked()) {
                if ((DataManager.optmd5_201 != 0) && DataManager.opptypeid_201 != 0) {
                    ApplyReqItem applyItem2 = new ApplyReqItem();
                    applyItem2.setOptmd5(DataManager.optmd5_201);
                    applyItem2.setOpttypeid(DataManager.opptypeid_201);
                    applyItems.add(applyItem2);
                    applyCount++;
                }

            }
            // 205
            if (Constants.mQualifiedWordList_205 == null && keywordSecondSelectState == 2) {

                ApplyReqItem applyItem = new ApplyReqItem();
                applyItem.setOpttypeid(DataManager.opptypeid_205);
                applyItem.setOptmd5(DataManager.optmd5_205);
                applyItems.add(applyItem);
                applyCount++;
            } else if (Constants.mQualifiedWordList_205 != null
                    && !Constants.mQualifiedWordList_205.isEmpty()) {

                // Stops at the first selected word, because only the presence of a selection
                // matters here.
                for (QualifiedWord item : Constants.mQualifiedWordList_205) {
                    if (item.isSelected()) {
                        applyCount++;
                        break;
                    }
                }
            }
            // 204
            if (Constants.mQualifiedWordList_204 == null && keywordSelectState == 2) {

                ApplyReqItem applyItem = new ApplyReqItem();
                applyItem.setOpttypeid(DataManager.opptypeid_204);
                applyItem.setOptmd5(DataManager.optmd5_204);
                applyItems.add(applyItem);
                applyCount++;
            } else if (Constants.mQualifiedWordList_204 != null
                    && !Constants.mQualifiedWordList_204.isEmpty()) {

                for (QualifiedWord item : Constants.mQualifiedWordList_204) {
                    if (item.isSelected()) {
                        applyCount++;
                        break;
                    }
                }
            }
            // 203
            if (Constants.mQualifiedWordList_203 == null && bidSelectState == 2) {
                ApplyReqItem applyItem = new ApplyReqItem();
                applyItem.setOpttypeid(DataManager.opptypeid_203);
                applyItem.setOptmd5(DataManager.optmd5_203);
                applyItems.add(applyItem);
                applyCount++;
            } else if (Constants.mQualifiedWordList_203 != null
                    && !Constants.mQualifiedWordList_203.isEmpty()) {

                for (QualifiedWord item : Constants.mQualifiedWordList_203) {
                    if (item.isSelected()) {
                        applyCount++;
                        break;
                    }
                }
            }
            // Code 202 adds 1 whenever the stored list is non-null, even if it is empty. The
            // applyItems built in this method are replaced when the confirmation returns.
            if (Constants.mPlanKeywords_202 == null && campaignSelectState == 2
                    && DataManager.planId_202_list != null) {

                if (!DataManager.planId_202_list.isEmpty()) {
                    for (ApplyReqItem item : DataManager.planId_202_list) {
                        applyItems.add(item);
                    }
                }
                applyCount++;
            } else if (Constants.mPlanKeywords_202 != null) {

                // With cached campaign data, 202 counts once if any CampaignType is selected. A
                // null type list counts nothing.
                if (Constants.mPlanKeywords_202.getCampaignTypes() != null) {
                    boolean selectItem = false;
                    for (CampaignType type : Constants.mPlanKeywords_202.getCampaignTypes()) {
                        if (type.isSelected()) {
                            selectItem = true;
                            break;
                        }
                    }

                    if (selectItem) {
                        applyCount++;
                    }
                }
            }
            // Zero selections show a toast and open nothing. Otherwise, ApplyActivity is launched
            // by class name through PluginManager with request code 1.
            if (applyCount == 0) {
                ConstantFunctions.setToastMessage(getApplicationContext(), "请先选择所需项");
            } else {

                // 显示申请宝多少条提示
                Intent intent = new Intent();
                intent.putExtra("num", applyCount);
                // Uses the context held by DataManager as the package context for the class name,
                // not this activity.
                intent.setClassName(
                        DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.ApplyActivity");
                PluginManager.getInstance().startActivityForResult(this, intent, 1);

            }
        } else if (viewId == R.id.top_bar_back) {
            // Sends the broadcast through ConstantFunctions before finishing, so it goes out even
            // though the screen closes.
            ConstantFunctions.sendBroadCastToOpt1(ExpendsView.this);
            ExpendsView.this.finish();
        } else if (viewId == R.id.top_second_bar_refresh) {
            // 清空缓存再重刷
            Constants.clearBaseListObject();

            optimizeCheckBox.setChecked(true);

            loading = true;
            mProgressDialog = loadingProgress(ExpendsView.this);

            presenter.loadNetData();
        }
    }



    /**
     * Order matters: setContentView before init, init before any callback touches views, and
     * readIntentExtras before the presenter that receives forceFlag and decrType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.expends_business_layout);
        init();
        readIntentExtras();
         presenter= new AoExpendsPresenter(this,forceFlag,decrType);
        // loading starts false on a new instance, so the first load always runs here.
        if (!loading) {
            loading = true;
            mProgressDialog = loadingProgress(ExpendsView.this);
            presenter.loadNetData();
        }
        StatWrapper.onEvent(ExpendsView.this, getString(R.string.expendsview_statistics_prefix)
                + getString(R.string.ao_homepage_load));
        hideActionBar();
    }


    /**
     * 网络访问中命令字错误
     */
    @Override
    public void onError(int errorFlag, ResHeader resHead) {
        // A failure code of -1 means none was reported and only resetState runs. Code 8206 goes to
        // DataManager.netFailedGoLogin, and other codes go to ConstantFunctions.appBaseErrorCode.
        long resError = resHead.getFailureCode(-1);
        if (resError != -1) {
            if (resError == 8206) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(ExpendsView.this, errorFlag, resError);
            }
        }
        resetState();
    }

    /**
     * 访问端口异常
     */
    @Override
    public void onIOException(int requestCode, long responseCode) {
        // Clears loading and the dialog before the base class handles the IO failure.
        resetState();
        super.onIOException(requestCode, responseCode);
    }

    @Override
    public void resetState() {
        // loading is cleared even while finishing. The dialog is dismissed only while the activity
        // is not finishing, and any exception from dismiss is printed rather than thrown.
        loading = false;
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void hideAccountDialog() {
        // Opens EffectActivity with type 1 and the extras this screen was launched with, then
        // finishes this screen.
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("decrtype", decrType);
        intent.putExtra("isSelectedAll", selectedAll);
        intent.putExtra("opttypeid", optTypeId);
        intent.setClass(ExpendsView.this, EffectActivity.class);
        startActivity(intent);
        ExpendsView.this.finish();
    }
}
