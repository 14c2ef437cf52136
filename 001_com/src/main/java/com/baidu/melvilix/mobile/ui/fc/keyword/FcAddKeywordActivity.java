/*
 * Screen for adding one or several keywords to an ad unit. It reads the unit id, keyword list and
 * entry source from the launching intent. It then loads that unit to prefill the bid and the plan
 * and unit label, and lets the user pick another unit, choose a match type and edit the keyword
 * and bid through dialogs. On confirm it checks the input and builds one keyword model per
 * keyword, all sharing the unit id, match type, phrase type and bid, then hands the request to
 * UnitKeywordPresenter. On success it logs a stat event for the entry source and returns the
 * response data as RESULT_OK before finishing. On failure it logs and hides the waiting dialog.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.feed.unit.bean.UnitAddKeywordsRequest;
import com.baidu.feed.unit.bean.UnitAddKeywordsResponse;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcPlanActivity;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.batchedit.MatchTypePopup;

import app.presenter3.UnitListPresenter;

import feed2.UnitKeywordPresenter;

import annotation.Internal;

import ui.ideaedit.IdeaEditDialog;

public class FcAddKeywordActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,
                UnitKeywordPresenter.KeywordAddListener, MatchTypePopup.OnMatchTypeSelectedListener,
                NetCallBack<FcUnitListResponseV2> {
    public TextView planUnitNameText;
    public TextView matchTypeText;
    public EditText keywordEdit;
    public EditText bidEdit;
    public MatchTypePopup matchTypeDialog;
    public UnitKeywordPresenter keywordAddLoader;
    public UnitListPresenter unitListLoader;
    /**
     * -1 means no unit was passed in; loadUnitInfo then skips the network load and unitInfo stays
     * null until the user picks a unit.
     */
    public long unitId = -1L;
    /**
     * With more than one entry the screen works in batch mode: it shows a summary instead of
     * editable text and submits every entry.
     */
    public List<String> keywords;
    /**
     * Target unit, from the initial load or from the picker result; onClick refuses to submit
     * while it is null.
     */
    public FcUnitInfoV2 unitInfo;
    /**
     * Fallback bid used when the bid field cannot be parsed; it stays 0 if no unit info arrived,
     * which makes submit stop with the null-bid toast.
     */
    public double maxPrice;
    /* 1 表示从详情页进入，2 表示从批量添加页进入，其他表示从列表页进入 */
    public int fromType = 0;

    /**
     * Sent with every keyword until onMatchTypeSelected replaces them.
     */
    public int matchType = 2;
    public int phraseType = 3;

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_keyword_add;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads keywords for the field and title, and before
        // loadUnitInfo, which needs unitId.
        getIntentData();
        initViews();
        initData();
        loadUnitInfo();
        Utils.statEvent2(getApplicationContext(), "进入_FC_搜索词报告_添加关键词页");
    }

    public final void getIntentData() {
        if (null != getIntent()) {
            // Missing extras leave unitId at -1, keywords null and fromType 0.
            unitId = getIntent().getLongExtra("intent_key_unit_info", -1L);
            keywords = getIntent().getStringArrayListExtra("intent_key_keyword");
            fromType = getIntent().getIntExtra("intent_key_add_keyword_from", 0);
        }
    }

    public final void initData() {
        matchTypeDialog = new MatchTypePopup(this, this);
        keywordAddLoader = new UnitKeywordPresenter(this);
    }

    public final void initViews() {
        planUnitNameText = (TextView) findViewById(R.id.add_keywords_plan_unit_name);
        matchTypeText = (TextView) findViewById(R.id.add_keywords_match_type);
        bidEdit = (EditText) findViewById(R.id.add_keywords_match_bid_edit);
        keywordEdit = (EditText) findViewById(R.id.add_keywords_keyword);
        findViewById(R.id.add_keywords_plan_unit_name_layout).setOnClickListener(this);
        findViewById(R.id.add_keywords_match_type_layout).setOnClickListener(this);
        findViewById(R.id.enter).setOnClickListener(this);
        keywordEdit.setOnClickListener(this);
        bidEdit.setOnClickListener(this);
        findViewById(R.id.add_keywords_match_bid_clear).setOnClickListener(this);

        // A null list or empty first entry leaves the field blank, and one keyword is shown as is.
        // Several show the first plus a count; for example a, b and c give "a等3个".
        if (EmptyUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.get(0))) {
            keywordEdit.setText("");
        } else {
            if (1 == keywords.size()) {
                keywordEdit.setText(keywords.get(0));
            } else {
                keywordEdit.setText(java.lang.String.format(Locale.getDefault(), "%s等%d个", keywords.get(0), keywords
                        .size()));
            }
        }
        // Editable only in single-keyword mode, because in batch mode the text is a summary and
        // submit sends the list instead.
        keywordEdit.setEnabled(EmptyUtils.isEmpty(keywords) || keywords.size() <= 1);
        if (EmptyUtils.notEmpty(keywords) && keywords.size() > 1) {
            keywordEdit.setCompoundDrawables(null, null, null, null);
        }

        setBlueTitle(
                (EmptyUtils.isEmpty(keywords) || keywords.size() <= 1) ? "添加为关键词"
                        : "批量添加为关键词");
    }

    public final void loadUnitInfo() {
        if (unitId == -1L) {
            return;
        }
        // Asks for this unit id alone, with the simple unit fields and today's cost, sorted by
        // cost descending; the reply arrives in onReceivedData.
        FcListRequestV2 request = new FcListRequestV2();
        request.materialsFieldList = FcListRequestV2.unitFieldListSimple;
        request.reportFieldList = new ArrayList<String>();
        request.reportFieldList.add("cost");
        request.idType = 5;
        request.ids.add(unitId);

        FcListRequestV2.Sort sort = new FcListRequestV2.Sort();
        sort.sortRule = "DESC";
        sort.column = "cost";
        request.sort = new FcListRequestV2.Sort[1];
        request.sort[0] = sort;

        Pair dateRangeToday = DateUtil.calcToday(false);
        request.startTime = (String) dateRangeToday.first;
        request.endTime = (String) dateRangeToday.second;
        // Built with this activity, which receives the result through its NetCallBack methods.
        unitListLoader = new UnitListPresenter(this);
        unitListLoader.loadUnits(request);
    }

    @Override
    public void onReceivedData(FcUnitListResponseV2 response) {
        // A null or empty response, or a null first entry, is ignored and any unit already chosen
        // is kept; otherwise only the first unit is used.
        if (response == null || response.isEmptyList() || response.getList().get(0) == null) {
            return;
        }
        unitInfo = response.getList().get(0);
        showUnitInfo();
    }

    @Override
    public void onReceivedDataFailed(long errorNo) {

    }

    public final void showUnitInfo() {
        if (unitInfo == null) {
            return;
        }

        // maxPrice is updated for the submit fallback. The field is prefilled only for a positive
        // bid, so a zero bid leaves the field's current text.
        maxPrice = unitInfo.maxPrice;
        if (maxPrice > 0.0d) {
            bidEdit.setText(Utils.getMoneyNumber(maxPrice));
        }
        planUnitNameText.setText(java.lang.String.format(Locale.getDefault(), "%s > %s ",
                unitInfo.campaignName, unitInfo.adgroupName));
    }

    @Override
    public void onMatchTypeSelected(String matchTypeText, int matchType, int phraseType) {
        // Only stored and shown here; the values are sent on the next confirm.
        this.matchType = matchType;
        this.phraseType = phraseType;
        this.matchTypeText.setText(matchTypeText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the unit picker opened from onClick. The picked unit replaces
        // unitInfo, and a missing extra sets it to null, which blocks submit.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == 1) {
                unitInfo = (FcUnitInfoV2) data.getSerializableExtra("intent_key_select_unit_info");
                showUnitInfo();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_keywords_plan_unit_name_layout) {
            Intent intent = new Intent(FcAddKeywordActivity.this, SelectFcPlanActivity.class);
            // Its result comes back to onActivityResult under request code 1.
            intent.putExtra("intent_key_select_step", 1);
            Navigator.startActivityForResult(this, intent, 1);
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_添加关键词页_选择单元");
        } else if (v.getId() == R.id.add_keywords_match_type_layout) {
            matchTypeDialog.show();
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_添加关键词页_选择匹配模式");
        } else if (v.getId() == R.id.add_keywords_keyword) {
            // The keyword dialog uses free text with max count 40, while the bid dialog uses
            // numeric input with max count 6.
            showEditDialog("添加关键词", keywordEdit, 40, false);
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_添加关键词页_修改关键词");
        } else if (v.getId() == R.id.add_keywords_match_bid_clear) {
            bidEdit.setText("");
        } else if (v.getId() == R.id.add_keywords_match_bid_edit) {
            showEditDialog("修改出价", bidEdit, 6, true);
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_添加关键词页_修改出价");
        } else if (v.getId() == R.id.enter) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_搜索词报告_添加关键词页_点击确定");
            String keyWord = keywordEdit.getText().toString().trim();
            // An empty keyword blocks submit only in single mode; in batch mode the field holds
            // the summary and the list is sent.
            if ((EmptyUtils.isEmpty(keywords) || keywords.size() == 1) && TextUtils.isEmpty(keyWord)) {
                setToastMessage("请填写关键词");
                return;
            }
            if (unitInfo == null) {
                setToastMessage("请选择添加层级");
                return;
            }
            // An empty or unparsable bid falls back to maxPrice, so an empty field with maxPrice
            // 1.5 submits 1.5. A resulting 0 is refused.
            Double price = null;
            try {
                price = Double.parseDouble(bidEdit.getText().toString());
            } catch (Exception ignore) {
            }
            if (price == null) {
                price = maxPrice;
            }
            if (price == 0) {
                setToastMessage(R.string.null_bid);
                return;
            }
            // Hidden again in onKeywordAdded or onError.
            showWaitingDialog();
            UnitAddKeywordsRequest request = new UnitAddKeywordsRequest();
            request.keyWordModels = new ArrayList<>();
            // Single mode sends the trimmed typed text. Batch mode sends every listed keyword,
            // duplicates included, with the same unit, match type, phrase type and price, and
            // ignores the summary text.
            if (EmptyUtils.isEmpty(keywords) || keywords.size() == 1) {
                UnitAddKeywordsRequest.KeywordType word = new UnitAddKeywordsRequest.KeywordType();
                word.adgroupId = unitInfo.adgroupId;
                word.keyword = keyWord;
                word.matchType = matchType;
                word.phraseType = phraseType;
                word.price = price;
                request.keyWordModels.add(word);
            } else {
                for (String keyword : keywords) {
                    UnitAddKeywordsRequest.KeywordType word = new UnitAddKeywordsRequest.KeywordType();
                    word.adgroupId = unitInfo.adgroupId;
                    word.keyword = keyword;
                    word.matchType = matchType;
                    word.phraseType = phraseType;
                    word.price = price;
                    request.keyWordModels.add(word);
                }
            }
            keywordAddLoader.addKeywords(request);
        }
    }

    /**
     * Binds the dialog to the given field and seeds it with the field's current text; inputNumber
     * switches it to numeric input.
     */
    public final void showEditDialog(String title, EditText editText, int maxLength, boolean inputNumber) {
        new IdeaEditDialog.Builder(this)
                .setTitle(title)
                .setEditText(editText)
                .setText(editText.getText().toString())
                .setMaxCount(maxLength)
                .setShowMatchSymbol(false)
                .setNumberInput(inputNumber)
                .create().show();
    }

    @Override
    public void onKeywordAdded(@Internal UnitAddKeywordsResponse.Data data) {
        // The reply can arrive after the screen is destroyed, so all handling is skipped then.
        if (isDestroyedCompat()) {
            return;
        }

        if (fromType == 1) {
            Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_详情_添加关键词页_添加关键词");
        } else if (fromType == 2) {
            Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_批量_添加关键词页_添加关键词");
        } else {
            Utils.statEvent2(getApplicationContext(), "接口_成功_FC_搜索词报告_列表_添加关键词页_添加关键词");
        }

        hideWaitingDialog();
        setToastMessage("添加成功");
        Intent intent = new Intent();
        // The caller receives the response data under intent_key_result together with RESULT_OK.
        intent.putExtra("intent_key_result", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError() {
        // Same destroyed-screen guard as onKeywordAdded; on failure the screen stays open so the
        // user can retry.
        if (isDestroyedCompat()) {
            return;
        }
        if (fromType == 1) {
            Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_详情_添加关键词页_添加关键词");
        } else if (fromType == 2) {
            Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_批量_添加关键词页_添加关键词");
        } else {
            Utils.statEvent2(getApplicationContext(), "接口_失败_FC_搜索词报告_列表_添加关键词页_添加关键词");
        }
        hideWaitingDialog();
    }

    @Override
    public String getTitleString() {
        return "添加为关键词";
    }
}
