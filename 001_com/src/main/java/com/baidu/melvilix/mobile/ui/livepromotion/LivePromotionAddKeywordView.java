/*
 * Lets the user add one keyword, taken from the keyword_info extra, to a plan and unit they
 * choose, with a bid and a match type. The match-type, plan and unit rows each start a picker
 * activity for a result. onActivityResult copies each answer into the fields and the on-screen
 * labels. On commit, readyToAdd checks the bid, plan and unit text shown on screen. addKeyword
 * then builds one KeywordType from the fields and passes it to AddWordPresenter, which was built
 * with this activity as its NetCallBack. onReceivedData closes the screen with RESULT_OK;
 * onReceivedDataFailed only closes the waiting dialog.
 */
package com.baidu.melvilix.mobile.ui.livepromotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.AddKeywordModifyMatch;
import com.baidu.melvilix.mobile.ui.IntellectModifyPlan;
import com.baidu.melvilix.mobile.ui.IntellectModifyUnit;
import com.baidu.fengchaolib.R;

import app.presenter3.AddWordPresenter;

public class LivePromotionAddKeywordView extends UmbrellaBaseActiviy implements
        View.OnClickListener, NetCallBack<Object>, IFcProduct{

    private static final String TAG = "LivePromotionAddKeywordView";
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult to tell which
     * picker answered.
     */
    private static final int SET_MATCH_TYPE = 1;
    private static final int SET_CAMPAIN_ARRAY = 2;
    private static final int SET_UINT_BY_CAMPAIN = 3;
    /**
     * Extra keys that chooseUnit sends to IntellectModifyUnit.
     */
    public static final String KEY_IS_FROM_LIVE_PROMOTION_VIEW = "isFromLivePromotionView";
    public static final String KEY_UNIT_TARGET_PLANNAME = "unitTargetPlanname";

    private EditText recmbidet;
    private TextView recmwmatchtx;
    private TextView recmplannametx;
    private TextView recmunitnametx;
    private TextView showwordtx;
    private String campianname;
    private String showword;
    /**
     * The initial code "15" goes through updateMatchType in initView, so the screen opens with
     * matchType 2 and phraseType 3.
     */
    private String recmwmatch = String.valueOf(15);
    /**
     * Stays null until the match-type picker returns a recmwctrl extra; only the code 31 branch of
     * updateMatchType reads it.
     */
    private String recmwctrl;
    /**
     * These two values are copied into the KeywordType in addKeyword; updateMatchType is the only
     * method that overwrites them.
     */
    private int matchType = 2;
    private int phraseType = 2;
    /**
     * Stays 0 until the plan picker returns an id other than -1; sent as campain_id to the plan
     * picker and as plan_id to the unit picker.
     */
    private long campainid = 0L;
    /**
     * Becomes the keyword's adgroupId. readyToAdd checks the unit label text, not this id.
     */
    private long unitId = -1;
    private String unitname;
    private LinearLayout mMatchLayout;
    private LinearLayout mPlanLayout;
    private LinearLayout mUnitLayout;
    private Button commit;
    private AddWordPresenter addKeywordPresenter = null;
    private InputMethodManager imm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_promotion_add_keyword_layout);
        // parseIntent must run before initView, because initView puts showword into the keyword
        // text view.
        parseIntent();
        initView();
        // The presenter is created last; addKeyword creates it again if it is still null.
        addKeywordPresenter = new AddWordPresenter(this);
    }

    private void initView() {
        setTitle();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        commit = (Button) findViewById(R.id.add_commit);
        commit.setOnClickListener(this);

        recmbidet = (EditText) findViewById(R.id.add_advice_cost_et);
        // Logs a stat event each time the bid field gains focus.
        recmbidet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    StatWrapper.onEvent(LivePromotionAddKeywordView.this, getString(R.string.live_promotion_add_keyword_set_price));
                }
            }
        });

        showwordtx = (TextView) findViewById(R.id.intel_add_item_text);
        showwordtx.setText(showword);

        recmwmatchtx = (TextView) findViewById(R.id.add_type_et);
        mMatchLayout = (LinearLayout) findViewById(R.id.recm_match_layout);
        mMatchLayout.setOnClickListener(this);

        recmplannametx = (TextView) findViewById(R.id.add_plan_et);
        mPlanLayout = (LinearLayout) findViewById(R.id.recm_plan_layout);
        mPlanLayout.setOnClickListener(this);

        recmunitnametx = (TextView) findViewById(R.id.add_unit_et);
        mUnitLayout = (LinearLayout) findViewById(R.id.recm_unit_layout);
        mUnitLayout.setOnClickListener(this);
        // The unit row stays hidden until the plan picker returns a usable plan name.
        mUnitLayout.setVisibility(View.GONE);

        updateMatchType(Integer.parseInt(recmwmatch), recmwctrl);
    }

    /**
     * Closes the screen when there is no intent or the keyword_info extra is null or empty,
     * because that keyword is what gets added.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        showword = intent.getStringExtra("keyword_info");
        if (TextUtils.isEmpty(showword)) {
            finish();
            return;
        }
    }

    /**
     * Maps a match code to matchType, phraseType and the label text. Codes other than 63, 15, 313
     * and 31 change nothing. For example, 31 with control "0" gives matchType 2 and phraseType 1;
     * 31 with "3" gives phraseType 3.
     */
    private void updateMatchType(int matchTypePlan, String keywordControl) {
        switch (matchTypePlan) {
        case 63:
            matchType = 1;
            recmwmatchtx.setText(getString(R.string.home_match_type_exact2));
            break;
        case 15:
        case 313:
            matchType = 2;
            phraseType = 3;
            recmwmatchtx.setText(R.string.match_type_intell2);
            break;
        case 31:
            matchType = 2;
            // With an empty or non-digit control, only matchType and the label change; phraseType
            // keeps its earlier value.
            if (TextUtils.isEmpty(keywordControl) || !TextUtils.isDigitsOnly(keywordControl)) {
                recmwmatchtx.setText(getString(R.string.home_match_type_phrase));
                return;
            }

            // -1 is the value left when parsing fails, for example on a digit string too long for
            // an int, and it sends the code to the default label.
            int control = -1;
            try {
                control = Integer.parseInt(keywordControl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (control) {
            case 0:
                phraseType = 1;
                recmwmatchtx.setText(R.string.match_type_short_phrase2);
                break;
            case 1:
                phraseType = 2;
                recmwmatchtx.setText(R.string.match_type_short_phrase2);
                break;
            case 3:
                phraseType = 3;
                recmwmatchtx.setText(R.string.match_type_intell2);
                break;
            default:
                recmwmatchtx.setText(R.string.home_match_type_phrase);
                break;
            }

            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one that returns no data, leaves all earlier choices in place.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case SET_MATCH_TYPE:
            StatWrapper.onEvent(this, getString(R.string.live_promotion_add_keyword_set_matchtype));
            recmwmatch = data.getStringExtra("recmwmatch");
            recmwctrl = data.getStringExtra("recmwctrl");
            // A null or non-numeric recmwmatch throws here and is only logged. The recmwmatch
            // field already holds the new string, but matchType and phraseType keep their old
            // values.
            try {
                updateMatchType(Integer.parseInt(recmwmatch), recmwctrl);
            } catch (NumberFormatException e) {
                LogUtil.E(TAG, "匹配模式转换error！");
            }
            break;
        case SET_CAMPAIN_ARRAY:
            StatWrapper.onEvent(this, getString(R.string.live_promotion_add_keyword_choose_plan));
            campianname = data.getStringExtra("campain_name");
            // The literal string "null" counts as no name. A real plan name shows the unit row and
            // clears the unit label, so the user must pick a unit again before readyToAdd passes.
            if (campianname != null && !campianname.equals("") && !campianname.equals("null")) {
                recmplannametx.setText(campianname);
                mUnitLayout.setVisibility(View.VISIBLE);
                recmunitnametx.setText("");
            } else {
                recmplannametx.setText("");
            }

            // -1 means no id came back, so the earlier campainid is kept.
            long tempCampainID = data.getLongExtra("campain_id", -1L);
            if (tempCampainID != -1) {
                campainid = tempCampainID;
            }
            break;
        case SET_UINT_BY_CAMPAIN:
            unitname = data.getStringExtra("unit_name");
            if (unitname != null && !unitname.equals("") && !unitname.equals("null")) {
                recmunitnametx.setText(unitname);
            } else {
                recmunitnametx.setText("");
            }
            // As with the plan, -1 keeps the earlier unitId.
            long tempUnitID = data.getLongExtra("unit_id", -1L);
            if (tempUnitID!=-1) {
                unitId = tempUnitID;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recm_match_layout) {
            Intent i = new Intent();
            i.setClass(this, AddKeywordModifyMatch.class);
            // Only non-empty values are forwarded, so the picker can open on the current
            // selection.
            if (!TextUtils.isEmpty(recmwmatch)) {
                i.putExtra("recmwmatch", recmwmatch);
            }
            if (!TextUtils.isEmpty(recmwctrl)) {
                i.putExtra("recmwctrl", recmwctrl);
            }
            // Each branch hides the keyboard for the bid field before it leaves or submits.
            imm.hideSoftInputFromWindow(recmbidet.getWindowToken(), 0);
            startActivityForResult(i, SET_MATCH_TYPE);
        } else if (id == R.id.recm_plan_layout) {
            imm.hideSoftInputFromWindow(recmbidet.getWindowToken(), 0);
            choosePlan();
        } else if (id == R.id.recm_unit_layout) {
            imm.hideSoftInputFromWindow(recmbidet.getWindowToken(), 0);
            chooseUnit();
        } else if (id == R.id.add_commit) {
            imm.hideSoftInputFromWindow(recmbidet.getWindowToken(), 0);
            // The waiting dialog opens before validation. It is closed here if validation fails;
            // otherwise the NetCallBack methods close it.
            loadingProgress(this);
            if (readyToAdd()) {
                addKeyword();
            } else {
                hideWaitingDialog();
            }
        }
    }

    private void choosePlan() {
        Intent intent = new Intent(LivePromotionAddKeywordView.this,
                IntellectModifyPlan.class);
        intent.putExtra("campain_id", campainid);
        intent.putExtra("campain_name", campianname);
        // isADDNewPlan is passed as false to the plan picker.
        intent.putExtra("isADDNewPlan", false);
        startActivityForResult(intent, SET_CAMPAIN_ARRAY);
    }

    private void chooseUnit() {
        Intent intent = new Intent(LivePromotionAddKeywordView.this,
                IntellectModifyUnit.class);
        // Sends the current plan id and name, plus the current unit, with the flag that marks this
        // screen as the caller.
        intent.putExtra("plan_id", campainid);
        intent.putExtra("unit_id", unitId);
        intent.putExtra("unit_name", unitname);
        intent.putExtra(KEY_IS_FROM_LIVE_PROMOTION_VIEW, true);
        intent.putExtra(KEY_UNIT_TARGET_PLANNAME, campianname);
        startActivityForResult(intent, SET_UINT_BY_CAMPAIN);
    }

    /**
     * Runs checks in this order: bid empty, bid numeric, isBidLegal, plan label empty, unit label
     * empty. It stops at the first failure and returns false. All checks except isBidLegal show a
     * toast here.
     */
    private boolean readyToAdd() {
        String unit = recmunitnametx.getText().toString().trim();
        String plan = recmplannametx.getText().toString().trim();
        String bid = recmbidet.getText().toString().trim();
        if ("".equals(bid)) {
            ConstantFunctions.setToastMessage(this.getApplicationContext(),
                    "请输入金额");
            return false;
        }

        if(!Utils.isNum(bid)){
            ConstantFunctions.setToastMessage(this.getApplicationContext(),
                    getString(R.string.live_promotion_add_keyword_error_price));
            return false;
        }

        // A result of -1 from isBidLegal rejects the bid; no toast is shown here for that case.
        if(ConstantFunctions.isBidLegal(this, bid)==-1){
            return false;
        }


        if ("".equals(plan)) {
            ConstantFunctions.setToastMessage(this.getApplicationContext(),
                    getString(R.string.live_promotion_add_keyword_error_noplan));
            return false;
        }
        if ("".equals(unit)) {
            ConstantFunctions.setToastMessage(this.getApplicationContext(),
                    getString(R.string.live_promotion_add_keyword_error_nounit));
            return false;
        }

        return true;
    }

    private void addKeyword() {

        if (addKeywordPresenter == null) {
            addKeywordPresenter = new AddWordPresenter(this);
        }

        KeywordType mCurKeywordType = new KeywordType();
        mCurKeywordType.adgroupId = unitId;
        mCurKeywordType.keyword = showword;
        mCurKeywordType.matchType = matchType;
        // Utils.isNum already accepted this text in readyToAdd. If parsing still fails, price
        // stays as KeywordType set it up.
        try {
            mCurKeywordType.price = Double.parseDouble(recmbidet.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCurKeywordType.phraseType = phraseType;

        // The single keyword is sent as a one-element array.
        addKeywordPresenter.addWords(new KeywordType[]{mCurKeywordType});
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Hides the keyboard after the base class handles the click, then closes the screen.
        imm.hideSoftInputFromWindow(recmbidet.getWindowToken(), 0);
        finish();
    }

    @Override
    public void onReceivedData(Object result) {
        // On success it closes the dialog, logs and toasts, and returns RESULT_OK. The result
        // carries the boolean extra keyword_modiIyed, so the caller must read that exact key.
        hideWaitingDialog();
        StatWrapper.onEvent(this, getString(R.string.live_promotion_add_keyword_finish_add));
        ConstantFunctions.setToastMessage(this, getString(R.string.live_promotion_add_keyword_success));
        Intent intent = new Intent();
        intent.putExtra("keyword_modiIyed", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(long jobId) {
        // On failure only the dialog closes; the screen stays open with its inputs, so the user
        // can commit again.
        hideWaitingDialog();
    }

    @Override
    public void onDestroy() {
        // Asks for the keyboard to be hidden before the base class tears the activity down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onDestroy();
    }

    private void setTitle(){
        // Sets up the title bar with a return-arrow left button and the add-keyword title.
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.addKeywordTitle);
    }
}
