/*
 * Lets the user add keywords picked on the expansion list to an ad unit, using two network round
 * trips. The keywords come from the static pendingKeywords list of KeywordExpansionActivity, not
 * from the intent. The intent carries only a "from" tag, which is appended to every stat event.
 * Picking a unit (request code 1) starts a pre-check whose response fills preCheckData and
 * failures. The confirm button then sends the pre-checked maps to AddWordPresenter, and on success
 * the added keyword names go back as a "keyword" string list with RESULT_OK before the activity
 * finishes.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyword.AddWordPresenter;
import app.keyword.KeywordEntry;
import app.keyword.PreCheckPresenter;
import app.util2.FcListFilterUtils;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.iview.NetNewCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcPlanActivity;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class FcKsAddKeywordActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the source tag that is read into from and appended to stat event names.
     */
    public static final String FROM = "from";

    public TextView keywordText;

    public TextView unitNameText;

    public LinearLayout errorHintLayout;

    public TextView errorHintText;

    public RecyclerView errorHintList;

    public ErrorAdapter errorAdapter;

    public PreCheckPresenter preCheckPresenter;

    public AddWordPresenter addWordPresenter;

    /**
     * The same list object as KeywordExpansionActivity.pendingKeywords; addKeywords reads
     * positions in it through the pre-check "index" values.
     */
    public List<KsExpansionKeyword> selectedKeywords;

    public FcUnitInfoV2 selectedUnit;

    /**
     * The non-null keyword strings of selectedKeywords, in order; stays null when no keywords were
     * pending.
     */
    public List<String> keywords;

    /**
     * Maps returned by the pre-check. This is null until a pre-check returns data and is reset to
     * null before each new pre-check; addKeywords treats null as a failure.
     */
    public List<HashMap<String, Object>> preCheckData;

    /**
     * The request maps sent in the latest pre-check, kept so that failure ids can be resolved back
     * to keyword text.
     */
    public List<HashMap<String, Object>> checkedKeywordMaps;

    public String from;

    /**
     * One entry per pre-check failure: name holds the keyword and count holds the failure code,
     * not a count.
     */
    public List<KeywordEntry> failures;

    @Override
    public int getContentResId() {
        return R.layout.ks_fc_keyword_add;
    }

    @Override
    public String getTitleString() {
        return "添加关键词";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before initViews, because the title and the keyword text depend
        // on keywords.
        getIntentData();
        initViews();
        initPresenter();
        Utils.statEvent2(this, "关键词拓词-添加关键词页-"
                + (TextUtils.isEmpty(from) ? "" : from));
    }

    public final void getIntentData() {
        selectedKeywords = KeywordExpansionActivity.pendingKeywords;

        if (selectedKeywords != null && selectedKeywords.size() > 0) {
            keywords = selectedKeywords.stream()
                    .map(allocator -> allocator.keyword)
                    .filter(Objects::nonNull).collect(Collectors.toList());
        }

        if (getIntent() != null) {
            from = getIntent().getStringExtra(FROM);
        }
    }

    public final void initPresenter() {
        // Pre-check callback: dismisses the waiting dialog shown in onActivityResult, then stores
        // the returned maps and rebuilds failures from the response header.
        preCheckPresenter = new PreCheckPresenter(new NetNewCallBack<KsExpansionPreCheckResponse>() {
            @Override
            public void onReceivedData(KsExpansionPreCheckResponse response, ResHeader resHeader) {
                hideWaitingDialog();
                // A missing or empty data list leaves preCheckData null, so confirm shows a
                // failure toast instead of sending a request.
                if (response != null && response.data != null
                        && response.data.size() > 0) {
                    preCheckData = response.data;
                }

                if (resHeader != null && resHeader.getFailures() != null && checkedKeywordMaps != null) {
                    failures = new ArrayList<>();
                    for (Failure failure : resHeader.getFailures()) {
                        // Each failure id is read as a position in checkedKeywordMaps; for
                        // example, id "2" names the third keyword sent in the request.
                        int index = Integer.parseInt(failure.id);
                        KeywordEntry keywordEntry = new KeywordEntry();
                        // An out-of-range position still adds an entry, but it has no name and no
                        // code.
                        if (index < checkedKeywordMaps.size() && index >= 0) {
                            keywordEntry.name = FcListFilterUtils.getTypedValue(checkedKeywordMaps.get(index), "keyword", String.class);
                            keywordEntry.count = failure.getCode();
                        }
                        failures.add(keywordEntry);
                    }
                }
            }

            @Override
            public void onReceivedDataFailed(long code) {
                hideWaitingDialog();
            }
        });

        // Add callback: on a non-empty result it logs and toasts the count, collects the keyword
        // names from the returned maps (skipping null maps) and hands them to the caller.
        addWordPresenter = new AddWordPresenter(new NetCallBack<KsExpansionAddWordResponse>() {
            @Override
            public void onReceivedData(KsExpansionAddWordResponse response) {
                hideWaitingDialog();
                if (response != null && response.data != null
                        && response.data.size() > 0) {
                    Utils.statEventWithAmount("关键词拓词-添加关键词-成功-"
                            + (TextUtils.isEmpty(from) ? "" : from), "", response.data.size());
                    ToastUtil.showToast(FcKsAddKeywordActivity.this, "成功添加" + response.data.size() + "个关键词");
                    Intent intent = new Intent();
                    List<String> keywords = new ArrayList<>();
                    for (HashMap<String, Object>  keywordInfo : response.data) {
                        if (keywordInfo == null) {
                            continue;
                        }
                        keywords.add(FcListFilterUtils.getTypedValue(keywordInfo, "keyword", String.class));
                    }
                    // The cast holds because the list was created as an ArrayList just above.
                    intent.putStringArrayListExtra("keyword", (ArrayList<String>) keywords);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(final long code) {
                hideWaitingDialog();
                Utils.statEvent2(FcKsAddKeywordActivity.this, "关键词拓词-添加关键词-失败-"
                        + (TextUtils.isEmpty(from) ? "" : from));
                ToastUtil.showToast(FcKsAddKeywordActivity.this, "添加失败" + code);
            }
        });
    }

    public final void initViews() {
        keywordText = (TextView) findViewById(R.id.add_keywords_keyword);
        unitNameText = (TextView) findViewById(R.id.add_keywords_plan_unit_name);
        errorHintLayout = findViewById(R.id.error_hint_layout);
        errorHintLayout.setVisibility(View.GONE);
        errorHintText = findViewById(R.id.error_hint);
        errorHintList = findViewById(R.id.error_hint_list);
        errorHintList.setLayoutManager(new LinearLayoutManager(this));
        errorHintList.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL));

        findViewById(R.id.add_keywords_plan_unit_name_layout).setOnClickListener(this);
        findViewById(R.id.enter).setOnClickListener(this);
        updateKeywordText();
        // The batch title is used only when more than one keyword is pending; one keyword or none
        // gives the single title.
        String title =  (!EmptyUtils.isEmpty(keywords) && keywords.size() > 1)
                ? "批量添加关键词" : "添加关键词";
        setBlueTitle(title);
    }

    @Override
    public void onActivityResult(int requestCode, int i, Intent intent) {
        super.onActivityResult(requestCode, i, intent);
        // Only a RESULT_OK result with a data intent is handled; request code 1 is the unit picker
        // started from onClick.
        if (i == RESULT_OK && intent != null) {
            switch (requestCode) {
                case 1:
                    selectedUnit = (FcUnitInfoV2) intent.getSerializableExtra("intent_key_select_unit_info");
                    updateUnitName();
                    // Each non-null pending keyword becomes one request map. It holds the unit's
                    // campaign and adgroup ids plus the keyword's own text, price, matchType and
                    // phraseType.
                    if (preCheckPresenter != null && selectedUnit != null && selectedKeywords != null) {
                        KsExpansionPreCheckRequest preCheckRequest = new KsExpansionPreCheckRequest();
                        preCheckRequest.keywordTypes = new ArrayList<>();
                        for (KsExpansionKeyword allocator : selectedKeywords) {
                            if (allocator == null) {
                                continue;
                            }
                            // The unit's semiManaged flag is written onto the shared keyword
                            // object itself, so addKeywords later sends it along with the keyword.
                            allocator.semiManaged = selectedUnit.semiManaged;

                            HashMap<String, Object> keywordType = new HashMap<>();
                            if (selectedUnit != null) {
                                keywordType.put("campaignId", selectedUnit.campaignId);
                                keywordType.put("adgroupId", selectedUnit.adgroupId);
                            }
                            keywordType.put("keyword", allocator.keyword);
                            keywordType.put("price", allocator.price);
                            keywordType.put("matchType", allocator.matchType);
                            keywordType.put("phraseType", allocator.phraseType);
                            preCheckRequest.keywordTypes.add(keywordType);
                        }
                        // The request list is kept so that pre-check failure ids can be mapped
                        // back to keywords.
                        checkedKeywordMaps = preCheckRequest.keywordTypes;
                        // Old results are cleared first, so a confirm tap before or after a failed
                        // new pre-check cannot reuse data checked against an earlier unit.
                        preCheckData = null;
                        showWaitingDialog();
                        preCheckPresenter.checkKeyword(preCheckRequest);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_keywords_plan_unit_name_layout) {
            Utils.statEvent2(this, "关键词拓词-点击-添加到单元-"
                    + (TextUtils.isEmpty(from) ? "" : from));
            Intent intent = new Intent(this, SelectFcPlanActivity.class);
            intent.putExtra("intent_key_select_step", 1);
            // Request code 1 must match the case handled in onActivityResult.
            Navigator.startActivityForResult(this, intent, 1);
        } else if (id == R.id.enter) {
            // Sends whatever the last pre-check returned; null here means there is no usable
            // pre-check.
            addKeywords(preCheckData);
        }
    }

    /**
     * Builds the add request from pre-checked maps. The parameter shadows the field of the same
     * name: onClick passes preCheckData, not the request maps. A null argument shows a toast based
     * on the first failure, if there is one, and sends nothing.
     */
    public final void addKeywords(List<HashMap<String, Object>> checkedKeywordMaps) {
        if (checkedKeywordMaps == null) {
            if (failures != null && failures.size() > 0 && failures.get(0) != null) {
                // Two failure codes get their own fixed messages; any other code is shown after a
                // generic failure text.
                if (failures.get(0).count == 901676) {
                    ToastUtil.showToast(this, "当前账户的关键词数量达到上限，无法添加关键词，请删除部分关键词后添加");
                } else if (failures.get(0).count == 90180000080L) {
                    ToastUtil.showToast(this, "关键词一次添加数量最多1000个");
                } else {
                    ToastUtil.showToast(this, "添加失败 " + failures.get(0).count);
                }
            } else {
                ToastUtil.showToast(this, "添加失败，请稍后重试");
            }
            return;
        }
        Utils.statEvent2(this, "关键词拓词-点击-确定-"
                + (TextUtils.isEmpty(from) ? "" : from));
        showWaitingDialog();
        KsExpansionAddWordRequest addWordRequest = new KsExpansionAddWordRequest();
        addWordRequest.keywordTypes = new ArrayList<>();
        for (HashMap<String, Object> checkedMap : checkedKeywordMaps) {
            // Maps without an "index" entry are skipped. The index selects the keyword in
            // selectedKeywords whose text, match settings, suggestion source, suggested bids,
            // price and semiManaged flag are copied.
            if (checkedMap == null || !checkedMap.containsKey("index")) {
                continue;
            }

            KsExpansionAddWordRequest.KsType ksType = new KsExpansionAddWordRequest.KsType();
            int index = (int) checkedMap.get("index");

            KsExpansionKeyword allocator = selectedKeywords.get(index);
            if (allocator != null) {
                ksType.keyword = allocator.keyword;
                ksType.matchType = allocator.matchType;
                ksType.phraseType = allocator.phraseType;
                ksType.suggestSource = allocator.suggestSource;
                ksType.pcSuggestBid = allocator.pcSuggestBid;
                ksType.wiseSuggestBid = allocator.wiseSuggestBid;
                // wmatchprefer and the campaign and adgroup ids are taken from the pre-check map,
                // not from the pending keyword.
                ksType.wmatchprefer = FcListFilterUtils.getTypedValue(checkedMap, "wmatchprefer", Integer.class);
                ksType.campaignId = FcListFilterUtils.getTypedValue(checkedMap, "campaignId", Long.class);
                ksType.adgroupId = FcListFilterUtils.getTypedValue(checkedMap, "adgroupId", Long.class);
                ksType.price = allocator.price;
                ksType.semiManaged = allocator.semiManaged;
            }

            addWordRequest.keywordTypes.add(ksType);
        }
        addWordPresenter.addWord(addWordRequest);
    }

    public final void updateUnitName() {
        if (selectedUnit == null) {
            return;
        }
        // Shows "campaign > adgroup " with a trailing space; the text is not touched until a unit
        // has been picked.
        unitNameText.setText(String.format(Locale.getDefault(), "%s > %s ",
                selectedUnit.campaignName, selectedUnit.adgroupName));
    }

    /**
     * 添加关键词输入框显示
     */
    public final void updateKeywordText() {
        // Three cases: no keywords or an empty first keyword gives blank text, exactly one keyword
        // is shown alone, and several keywords get a count.
        if (EmptyUtils.isEmpty(keywords) || TextUtils.isEmpty(keywords.get(0))) {
            keywordText.setText("");
        } else if (keywords.size() == 1){
            // With one keyword, "--" replaces it when any named failure belongs to a different
            // keyword. Failures that name the same keyword or have no name leave it shown.
            boolean hasOtherFailure = false;

            if (failures != null && failures.size() > 0) {
                for (KeywordEntry failur : failures) {
                    if (failur == null || TextUtils.isEmpty(failur.name)) {
                        continue;
                    }
                    if (!failur.name.equals(keywords.get(0))) {
                        hasOtherFailure = true;
                        break;
                    }
                }
            }

            if (hasOtherFailure) {
                keywordText.setText("--");
            } else {
                keywordText.setText(keywords.get(0));
            }

        } else {
            // Several keywords show the first one plus a count reduced by the number of failures;
            // for example, 5 keywords and 2 failures give "first等3个".
            int successSize = keywords.size();
            if (failures != null) {
                successSize = keywords.size() - failures.size();
            }
            keywordText.setText(String.format(Locale.getDefault(),"%s等%d个", keywords.get(0), successSize));
        }
    }

    /**
     * Lists pre-check failures, one row per KeywordEntry, with the keyword name as the title and
     * its failure code as the error text.
     */
    public class ErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<KeywordEntry> failures;

        /**
         * @param failures 错误信息列表
         */
        public ErrorAdapter(List<KeywordEntry> failures) {
            this.failures = failures;
        }

        public class ErrorViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView errorView;

            public ErrorViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.title);
                errorView = itemView.findViewById(R.id.error);
            }
        }

        @Override
        public int getItemCount() {
            return failures == null ? 0 : failures.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated with the application context rather than the parent's context.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ks_pre_add_error_item, parent, false);
            return new ErrorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ErrorViewHolder vh = (ErrorViewHolder) holder;
            KeywordEntry error = failures.get(position);
            vh.titleView.setText(error.name);
            // count holds the failure code, so the row prints the numeric code.
            vh.errorView.setText(String.valueOf(error.count));
        }
    }
}
