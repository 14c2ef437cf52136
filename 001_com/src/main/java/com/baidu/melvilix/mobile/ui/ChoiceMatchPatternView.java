/*
 * Lets the user pick a new match pattern for one keyword and submits it through
 * UpdateKeywordPresenter. accept reads the current match and phrase pattern ids, the keyword id
 * and an edit-allowed flag from the Intent. Utils.getInitPosition turns the id pair into the
 * preselected list row. On confirm, a stat event is logged; then a flag of 0 shows a refusal
 * dialog, and any other value sends the selected row, converted back to an id pair, to
 * updateKeyword. The presenter holds this activity as its MatchPatternView, and
 * setMatchPatternValue returns the new pair and closes.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.adapter.ChoiceMatchPatternAdapter;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.fengchaolib.R;

import app.callback.MatchPatternView;

import app.presenter3.UpdateKeywordPresenter;

import com.baidu.melvilix.common.ConstantFunctions;

public class ChoiceMatchPatternView extends UmbrellaBlueBaseActivity implements
        MatchPatternView, IFcProduct {

    private static final String TAG = "ChoiceMatchPatternView";

    /**
     * Result keys under which setMatchPatternValue returns the new pair; callers have to read
     * these exact strings.
     */
    public static final String UPDATE_MATCH_PATTERN = "updae_match_pattern";
    public static final String UPDATE_PHRASE_PATTERN = "updae_phrase_pattern";

    /**
     * -1 marks a missing extra. The two pattern ids together choose the initial row through
     * Utils.getInitPosition.
     */
    private int matchPatternId = -1;
    private int phrasePatternId = -1;
    private Long keywordId = -1L;

    private ChoiceMatchPatternAdapter adapter;
    private UpdateKeywordPresenter mChoiceMatchPatternPresenter;

    /**
     * Only 0 blocks the edit. The Intent default of 1 allows it when the caller passes nothing.
     */
    private int acceptUnitBid = 1;// 是否允许修改匹配方式标记

    /**
     * Must run before the adapter is built in onCreate, because the initial row depends on both
     * pattern ids.
     */
    private void accept() {
        matchPatternId = getIntent().getIntExtra("match_pattern", -1);
        phrasePatternId = getIntent().getIntExtra("phrase_pattern", -1);
        keywordId = getIntent().getLongExtra("keyword_id", -1L);
        acceptUnitBid = getIntent().getIntExtra("keyword_accept_unit_bid", 1);
        LogUtil.I(TAG, "keyword_match_pattern_ID====" + matchPatternId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        mChoiceMatchPatternPresenter = new UpdateKeywordPresenter(this);
        final ListView listView = (ListView) findViewById(R.id.pay_choose_province_list_view);
        TextView confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stat event fires on every confirm tap, including the blocked case. It is
                // tagged with the keyword id, which is "-1" when none was passed.
                Utils.statEvent2(
                        DataManager.getInstance().getContext(),
                        "操作_物料_FC_关键词_匹配方式修改",
                        Utils.getSingleStatEventMap("id",
                                String.valueOf(keywordId)));

                if (acceptUnitBid == 0) {
                    ConstantFunctions.createMessageDialog(ChoiceMatchPatternView.this,
                            "该关键词不支持修改匹配方式");
                } else {
                    // The selected row is turned into the match and phrase pattern ids that
                    // updateKeyword sends along with the keyword id.
                    int position = adapter.getSelectedPosition();
                    mChoiceMatchPatternPresenter.updateKeyword(
                            "185",
                            Utils.getMatchPatternId(position),
                            Utils.getPhrasePatternId(position), keywordId);
                }
            }

        });
        // Runs after the confirm listener is set but before the adapter is built. The listener
        // reads the adapter only on click, after onCreate has assigned it.
        accept();
        adapter = new ChoiceMatchPatternAdapter(ChoiceMatchPatternView.this,
                getResources().getStringArray(R.array.keyword_match_types_new),
                Utils.getInitPosition(matchPatternId, phrasePatternId));
        listView.setAdapter(adapter);
        listView.setEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Tapping a row only moves the selection; nothing is sent until the confirm button
                // is pressed.
                adapter.setSelectedPosition(position);

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void loadingProgress() {
        // Keeps the dialog in mProgressDialog so resetState can dismiss it later.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public int getContentResId() {
        return R.layout.choice_match_pattern_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.update_keyword_match_pattern);
    }

    @Override
    public void resetState() {
        // Dismissal is skipped once the activity is finishing. Any failure while dismissing is
        // printed rather than thrown.
        if (!this.isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    this.mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setMatchPatternValue(int matchPattern, int phrasePattern) {
        Intent i = new Intent();
        i.putExtra(UPDATE_MATCH_PATTERN, matchPattern);
        i.putExtra(UPDATE_PHRASE_PATTERN, phrasePattern);
        setResult(Activity.RESULT_OK, i);
        LogUtil.I(TAG, "matchPattern = " + matchPattern + ", phrasePattern = "
                + phrasePattern);
        finish();
    }
}
