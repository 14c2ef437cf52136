/*
 * Lets the user choose one keyword match mode, then either submits it for a batch of keywords or
 * returns it to the caller. The intent supplies the request, keyword count, current match name and
 * source. Checking a row through selectLayout and updateOption sets matchType, phraseType and
 * matchName from that row's tag and label. The confirm button then copies these into the request
 * items or returns them as extras, depending on source.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.AdvicePresenter;

import java.util.List;

/**
 * 修改关键词匹配方式。
 * 批量采纳时提交采纳请求；从详情或扩词页面进来时返回所选的匹配方式。
 */
public class FcAddKeywordMatchBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; MATCH_NAME_KEY both brings in the current match name and returns the
     * chosen one.
     */
    public static final String REQUEST_KEY = "request";
    public static final String COUNT_KEY = "count_of_keywords";
    public static final String MATCH_NAME_KEY = "match_name";

    /**
     * Values for SOURCE_KEY. A missing or unknown source is treated as batch acceptance and
     * submits the request.
     */
    public static final String SOURCE_KEY = "source";
    public static final String DETAIL_SOURCE = "detail";
    public static final String KS_EXPANSION_LIST_SOURCE = "ks_expansion_list";
    public static final String KS_EXPANSION_DETAIL_SOURCE = "ks_expansion_detail";

    // 用于传递给Presenter的数据
    public FcOptAdviceAddKeywordRequest request;
    //批量采纳页面会传递过来
    public int keywordCount;
    //提示已选择多少个关键词
    public TextView selectPlanText;
    public TextView enterButton;

    public View smartLayout;
    public View shortPhraseLayout;
    public View hiddenLayout;
    public View exactLayout;

    public ImageView smartCheck;
    public ImageView shortPhraseCheck;
    public ImageView hiddenLayoutCheck;
    public ImageView exactCheck;
    /**
     * Current choice. updateOption overwrites matchName, matchType and phraseType each time a row
     * is checked.
     */
    public String matchName;
    public int matchType;
    public int phraseType;
    public AdvicePresenter addKeywordPresenter;

    public String source;
    /**
     * Parallel arrays: checkViews[i] is the check mark of layoutViews[i], which selectLayout
     * relies on.
     */
    public View[] layoutViews = null;
    public ImageView[] checkViews = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data has to be read first, because initViews uses source, keywordCount and
        // matchName for the button text, count label and initial selection.
        getIntentData();
        initViews();
    }

    @Override
    public String getTitleString() {
        return "批量修改匹配方式";
    }

    /**
     * Missing extras leave request and source null and keywordCount 0; only the two detail sources
     * get the shorter title.
     */
    public final void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            request = (FcOptAdviceAddKeywordRequest) intent.getSerializableExtra(REQUEST_KEY);
            keywordCount = intent.getIntExtra(COUNT_KEY, 0);
            matchName = intent.getStringExtra(MATCH_NAME_KEY);

            source = intent.getStringExtra(SOURCE_KEY);
            if (!TextUtils.isEmpty(source) && (DETAIL_SOURCE.equals(source) || KS_EXPANSION_DETAIL_SOURCE.equals(source))) {
                getTitleView().setText("修改匹配方式");
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_keyword_match_batch;
    }

    public final void initViews() {
        selectPlanText = (TextView) findViewById(R.id.activity_feed_batch_select_plan);

        smartLayout = findViewById(R.id.activity_fc_batch_layout1);
        shortPhraseLayout = findViewById(R.id.activity_fc_batch_layout3);
        hiddenLayout = findViewById(R.id.activity_fc_batch_layout4);
        exactLayout = findViewById(R.id.activity_fc_batch_layout5);

        smartCheck = (ImageView) findViewById(R.id.item_checked_batch_1);
        shortPhraseCheck = (ImageView) findViewById(R.id.item_checked_batch_3);
        hiddenLayoutCheck = (ImageView) findViewById(R.id.item_checked_batch_4);
        exactCheck = (ImageView) findViewById(R.id.item_checked_batch_5);

        smartLayout.setOnClickListener(this);
        shortPhraseLayout.setOnClickListener(this);
        hiddenLayout.setOnClickListener(this);
        exactLayout.setOnClickListener(this);

        layoutViews = new View[] {
            smartLayout, shortPhraseLayout, hiddenLayout, exactLayout
        };
        checkViews = new ImageView[] {
            smartCheck, shortPhraseCheck, hiddenLayoutCheck, exactCheck
        };
        enterButton = (TextView) findViewById(R.id.enter);
        // The three non-batch sources only return a choice, so they get the 确定 label; the batch
        // path keeps the layout's label.
        if (!TextUtils.isEmpty(source)
                && (DETAIL_SOURCE.equals(source) || KS_EXPANSION_DETAIL_SOURCE.equals(source) || KS_EXPANSION_LIST_SOURCE.equals(source))) {
            enterButton.setText("确定");
        }
        enterButton.setOnClickListener(this);
        selectPlanText.setText("已选择" + keywordCount + "个关键词");
        // Called after both arrays exist. It tags the rows and checks the initial one, which also
        // seeds matchType and phraseType.
        refreshMatchOptions();

        // Handles the batch submission started in onClick; both outcomes hide the waiting dialog
        // shown before the call.
        addKeywordPresenter = new AdvicePresenter(new NetCallBack<FcOptAdviceAddKeywordResponse>() {
            @Override
            public void onReceivedData(FcOptAdviceAddKeywordResponse dataResponse) {
                Utils.statEvent2(FcAddKeywordMatchBatchActivity.this,
                        "FC_优化中心_关键词推荐_批量_修改匹配方式_采纳_接口_成功");
                hideWaitingDialog();
                ToastUtil.showToast(FcAddKeywordMatchBatchActivity.this, "采纳成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long resultCode) {
                hideWaitingDialog();
                // Code 1 counts as partial acceptance and still closes with RESULT_OK. Any other
                // code only records an event and leaves the page open.
                if (resultCode == 1) {
                    Utils.statEvent2(FcAddKeywordMatchBatchActivity.this,
                            "FC_优化中心_关键词推荐_批量_修改匹配方式_采纳_接口_部分成功");
                    ToastUtil.showToast(FcAddKeywordMatchBatchActivity.this, "部分采纳成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Utils.statEvent2(FcAddKeywordMatchBatchActivity.this,
                            "FC_优化中心_关键词推荐_批量_修改匹配方式_采纳_接口_失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.enter) {
            // The two expansion sources skip request checks and return only the chosen types and
            // name under plain string keys.
            if (!KS_EXPANSION_DETAIL_SOURCE.equals(source) && !KS_EXPANSION_LIST_SOURCE.equals(source)) {
                // Every non-null item gets the same match and phrase type. A missing or empty item
                // list shows an error toast instead.
                if (request != null && request.operationParam != null && request.operationParam.keyWord != null && request.operationParam.keyWord.items != null && request.operationParam.keyWord.items.size() > 0) {
                    for (FcOptAdviceAddKeywordRequest.Item item : request.operationParam.keyWord.items) {
                        if (item == null) {
                            continue;
                        }
                        item.matchType = matchType;
                        item.phraseType = phraseType;
                    }

                    // The detail source returns the modified request without a network call; any
                    // other source submits it, and the callback closes the page.
                    if (!TextUtils.isEmpty(source) && source.equals(DETAIL_SOURCE)) {
                        Utils.statEvent2(FcAddKeywordMatchBatchActivity.this,
                                "FC_优化中心_关键词推荐_详情_修改匹配方式_确定");
                        Intent intent = new Intent();
                        intent.putExtra(REQUEST_KEY, request);
                        intent.putExtra(MATCH_NAME_KEY, matchName);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Utils.statEvent2(FcAddKeywordMatchBatchActivity.this,
                                "FC_优化中心_关键词推荐_批量_修改匹配方式_确定并采纳");
                        showWaitingDialog();
                        addKeywordPresenter.acceptKeyword(request);
                    }
                } else {
                    ToastUtil.showToast(this, "请求参数异常，请返回到上一页重新操作");
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("match_type", matchType);
                intent.putExtra("phrase_type", phraseType);
                intent.putExtra("match_name", matchName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (viewId == R.id.activity_fc_batch_layout1) { //智能匹配
            selectLayout(smartLayout);
        }

        if (viewId == R.id.activity_fc_batch_layout3) { //短语匹配
            selectLayout(shortPhraseLayout);
        }

        if (viewId == R.id.activity_fc_batch_layout4) { //隐藏
            selectLayout(hiddenLayout);
        }

        if (viewId == R.id.activity_fc_batch_layout5) { //精确匹配
            selectLayout(exactLayout);
        }
    }

    // match_type | phrase_type | match_name

    // 2       | 3           | 智能匹配
    // 2       | 1           | 短语匹配
    // 1       | 1           | 精确匹配
    public final void refreshMatchOptions() {
        // Tags hold {matchType, phraseType} pairs, which updateOption reads when a row is checked,
        // so they must be set before the calls below. hiddenLayout gets no tag and is hidden.
        smartLayout.setTag(new int[] {
            2, 3
        });
        shortPhraseLayout.setTag(new int[] {
            2, 1
        });
        exactLayout.setTag(new int[] {
            1, 1
        });

        int position = 0;
        int matchNameIndex = 0;
        // With no incoming name, the first row is checked and the count label shown; otherwise the
        // count label is hidden. Example: 精确匹配 gives index 2, which checks exactLayout and sets
        // matchType 1 and phraseType 1. An unknown name falls back to index 0.
        if (TextUtils.isEmpty(matchName)) {
            position = 0;
            selectPlanText.setVisibility(View.VISIBLE);
        } else {
            matchNameIndex = "智能匹配".equals(matchName) ? 0 : matchNameIndex;
            matchNameIndex = "短语匹配".equals(matchName) ? 1 : matchNameIndex;
            matchNameIndex = "精确匹配".equals(matchName) ? 2 : matchNameIndex;
            position = matchNameIndex;
            selectPlanText.setVisibility(View.GONE);
        }
        updateOption(smartLayout, smartCheck, "智能匹配", position == 0);
        updateOption(shortPhraseLayout, shortPhraseCheck, "短语匹配", position == 1);
        hiddenLayout.setVisibility(View.GONE);
        updateOption(exactLayout, exactCheck, "精确匹配", position == 2);
    }

    /**
     * Returns the first direct child that is a TextView, without searching nested views. Returns
     * null if there is none or parent is not a ViewGroup.
     */
    public final TextView findTextView(View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) parent;
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = root.getChildAt(i);
                if (child instanceof TextView) {
                    return (TextView) child;
                }
            }
        }

        return null;
    }

    //选中目标选项，取消其余选项
    public final void selectLayout(View target) {
        if (target == null) {
            return;
        }
        // A null name leaves labels untouched; only the target row is checked, so only its tag and
        // label update the current choice.
        int count = layoutViews.length;
        for (int i = 0; i < count; i++) {
            View layout = layoutViews[i];
            updateOption(layout, checkViews[i], null, layout == target);
        }
    }

    /**
     * When checked is true, the row's tag must be an int pair and the row must contain a TextView,
     * since both are read. The parameter shadows the matchName field, hence the qualified
     * assignment.
     */
    public final void updateOption(View layout, ImageView check, String matchName, boolean checked) {
        if (matchName != null) {
            TextView textView = findTextView(layout);
            textView.setText(matchName);
        }
        if (checked) {
            int[] idx = (int[]) layout.getTag();
            matchType = idx[0];
            phraseType = idx[1];
            TextView textView = findTextView(layout);
            FcAddKeywordMatchBatchActivity.this.matchName = textView.getText().toString();
        }
        check.setSelected(checked);
    }
}
