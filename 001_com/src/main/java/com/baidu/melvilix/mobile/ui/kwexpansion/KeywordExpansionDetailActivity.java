/*
 * Shows the details of one expanded keyword, which arrives as a serializable map under
 * "item_info", and lets the user change its price and match mode. Tapping price or match opens an
 * editor activity by class name, using request code REQUEST_PRICE or REQUEST_MATCH. Their results
 * update both the on-screen text and the map and set changed. On back, a changed map is returned
 * under "ks_info" with RESULT_OK; otherwise the default back handling runs and no result is set
 * here.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.fengchaolib.R;

import java.util.HashMap;
import java.util.List;

public class KeywordExpansionDetailActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    public static final String TAG = "KeywordExpansionDetailActivity";
    public static final int REQUEST_PRICE = 10001;
    public static final int REQUEST_MATCH = 10002;
    /**
     * Sent as the "source" extra to both editor activities.
     */
    public static final String SOURCE = "ks_expansion_detail";
    public static final String FROM = "from";

    public HashMap<String, Object> keywordInfo;

    /**
     * Set by any accepted price or match result; onBackPressed uses it to decide whether the
     * edited map is returned.
     */
    public boolean changed = false;

    public TextView priceText;

    public TextView matchText;

    public String from;

    @Override
    public String getTitleString() {
        return "关键词拓词详情";
    }

    @Override
    public int getContentResId() {
        return R.layout.ks_expansion_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent there is no keyword map, so the page closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }
        keywordInfo = (HashMap<String, Object>) getIntent().getSerializableExtra("item_info");
        from = getIntent().getStringExtra(FROM);
        initView();
    }

    public final void initView() {
        // A missing map leaves every view at its layout default, with no click listeners set.
        if (keywordInfo == null) {
            return;
        }

        TextView keyword = findViewById(R.id.keyword_name);
        keyword.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "keyword", String.class)));
        // The cast is unchecked. A value of another type throws here and is caught, which leaves
        // the reasons text unset while the rest of the page still fills in.
        try {
            List<String> showReasons = (List<String>) keywordInfo.get("showReasons");
            StringBuilder builder = new StringBuilder();
            if (showReasons != null && showReasons.size() > 0) {
                // Each non-empty reason is followed by a comma, so ["a", "b"] shows "a,b,"; empty
                // entries are dropped.
                showReasons.forEach(s -> appendReason(builder, s));
            } else {
                builder.append("--");
            }
            TextView keywordSpec = findViewById(R.id.keyword_spec);
            keywordSpec.setText(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView competitionDegree = findViewById(R.id.competition_degree);
        // A missing competition value becomes 0, which competitionLabel shows as "--".
        competitionDegree.setText(competitionLabel(orZero(FcListFilterUtils.getTypedValue(keywordInfo, "competition", Integer.class))));
        TextView computerCompetitionDegree = findViewById(R.id.computer_competition_degree);
        computerCompetitionDegree.setText(competitionLabel(orZero(FcListFilterUtils.getTypedValue(keywordInfo, "competitionPc", Integer.class))));
        TextView mobileCompetitionDegree = findViewById(R.id.mobile_competition_degree);
        mobileCompetitionDegree.setText(competitionLabel(orZero(FcListFilterUtils.getTypedValue(keywordInfo, "competitionWise", Integer.class))));

        TextView searchAmountByMonth = findViewById(R.id.search_amount_by_month);
        searchAmountByMonth.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "averageMonthPv", Integer.class)));
        TextView searchAmountByPC = findViewById(R.id.search_amount_by_pc);
        searchAmountByPC.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "averageMonthPvPc", Integer.class)));
        TextView searchAmountByMobile = findViewById(R.id.search_amount_by_mobile);
        searchAmountByMobile.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "averageMonthPvMobile", Integer.class)));

        priceText = findViewById(R.id.keyword_price);
        priceText.setOnClickListener(this);
        priceText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "recommendPrice", Double.class)));
        TextView priceComputerText = findViewById(R.id.computer_keyword_price);
        priceComputerText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "recommendPricePc", Double.class)));
        TextView priceMobileText = findViewById(R.id.mobile_keyword_price);
        priceMobileText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "recommendPriceMobile", Double.class)));

        matchText = findViewById(R.id.keyword_match);
        matchText.setOnClickListener(this);
        // These casts need Integer values in the map; a missing key falls back to 0.
        int matchType = (int) keywordInfo.getOrDefault("matchType", 0);
        int phraseType = (int) keywordInfo.getOrDefault("phraseType", 0);
        matchText.setText(FeedFilterUtils.getMatchTypeTextRes(matchType, phraseType));

        TextView showText = findViewById(R.id.keyword_show);
        showText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "show", Integer.class)));
        TextView clickText = findViewById(R.id.keyword_click);
        clickText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "click", Integer.class)));
        TextView intentionText = findViewById(R.id.keyword_intention);
        intentionText.setText(toDisplayText(FcListFilterUtils.getTypedValue(keywordInfo, "intention", String.class)));
        TextView intentionValue = findViewById(R.id.keyword_intention_value);
        intentionValue.setText(intentionLabel(FcListFilterUtils.getTypedValue(keywordInfo, "intentionLevel", Integer.class)));
    }

    private static int orZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static void appendReason(final StringBuilder builder, final String s) {
        if (!TextUtils.isEmpty(s)) {
            builder.append(s);
            builder.append(",");
        }
    }

    /**
     * Maps levels 1, 2 and 3 to high, medium and low; any other value, including the 0 from
     * orZero, gives "--".
     */
    public final String competitionLabel(int competition) {

        switch (competition) {
            case 1:
                return "高";
            case 2:
                return "中";
            case 3:
                return "低";
        }

        return "--";
    }

    /**
     * Takes Object, so a null lookup result falls through to "--" instead of failing on unboxing.
     */
    public final String intentionLabel(Object data) {
        if (data instanceof Integer) {
            int level = (int) data;
            switch (level) {
                case 1:
                    return "高";
                case 2:
                    return "中";
                case 3:
                    return "低";
            }
        }
        return "--";
    }

    /**
     * Only String, Integer, Double and Boolean values are shown. Null and any other type, such as
     * a Long, give "--"; a Double 1.5 shows "1.5".
     */
    public final String toDisplayText(Object obj) {
        if (obj == null) {
            return "--";
        }
        if (obj instanceof String) {
            return (String) obj;
        }

        if (obj instanceof Integer) {
            return String.valueOf(obj);
        }

        if (obj instanceof Double) {
            return String.valueOf(obj);
        }

        if (obj instanceof Boolean) {
            return String.valueOf(obj);
        }

        return "--";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without RESULT_OK, or one with no data intent, leaves both the page and changed
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PRICE:
                    if (data != null) {
                        // A result with no "multi_price" extra sets the price to 0.0.
                        double price = data.getDoubleExtra("multi_price", 0);
                        priceText.setText(String.valueOf(price));
                        keywordInfo.put("recommendPrice", price);
                        changed = true;
                    }
                    break;
                case REQUEST_MATCH:
                    if (data != null) {
                        String matchName =  data.getStringExtra("match_name");
                        // An empty or absent name shows "--"; the match and phrase types are still
                        // stored, each defaulting to 0.
                        if (TextUtils.isEmpty(matchName)) {
                            matchName = "--";
                        } else {
                            matchName = data.getStringExtra("match_name");
                        }
                        matchText.setText(matchName);
                        keywordInfo.put("matchType", data.getIntExtra("match_type", 0));
                        keywordInfo.put("phraseType", data.getIntExtra("phrase_type", 0));
                        changed = true;
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no edits, this page sets no result data for the caller.
        if (changed) {
            Intent data = new Intent();
            data.putExtra("ks_info", keywordInfo);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keyword_match) {
            Utils.statEvent2(this, "关键词拓词-点击-修改匹配模式-" + (TextUtils.isEmpty(from) ? "" : from));
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.optcenter.ui.FcAddKeywordMatchBatchActivity");
            // The current label is passed so the editor can start from it.
            intent.putExtra("match_name", matchText.getText().toString());
            intent.putExtra("source", SOURCE);

            Navigator.startActivityForResult(this, intent, REQUEST_MATCH);
        } else if (v.getId() == R.id.keyword_price) {
            Utils.statEvent2(this, "关键词拓词-点击-修改出价-" + (TextUtils.isEmpty(from) ? "" : from));
            Intent intent = new Intent();
            intent.setClassName(this, "com.baidu.optcenter.ui.FcAddKeywordPriceBatchActivity");
            intent.putExtra("source", SOURCE);
            // The shown price may be "--", which fails to parse; the catch then sends 0 instead.
            try {
                intent.putExtra("price", Double.parseDouble(priceText.getText().toString()));

            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("price", 0);
            }
            Navigator.startActivityForResult(this, intent, REQUEST_PRICE);
        }
    }
}
