/*
 * Shows a three-row list of keyword match types, preselects the row decoded from the incoming
 * "recmwmatch" and "recmwctrl" extras, and returns the chosen type to the caller. parseMatchType
 * turns the caller's codes into a row position, and createMatchIntent turns a tapped position back
 * into codes under the same extra keys. Tapping a row other than the current selection sets
 * RESULT_OK with those codes and finishes. Tapping the selected row, or the left title button,
 * finishes without a result. Every exit goes through finish, which plays the slide-down animation
 * that mirrors the slide-up started in onCreate.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

/**
 * 添加关键词时修改匹配方式的页面
 */
public class AddKeywordModifyMatch extends UmbrellaBaseActiviy {

    /**
     * Built in initView with the parsed selection; the click listener compares its selected
     * position with the tapped row.
     */
    public CornerListViewAdapter matchTypeAdapter;
    public CornerListView matchTypeListView = null;
    public static final int NO_MATCH_TYPE= -1;
    /**
     * The values 0 to 2 equal the row positions of the strings built in initView, so
     * parseMatchType returns a list index and createMatchIntent takes one.
     */
    public static final int MATCH_TYPE_INTELLIGENT= 0;  // 智能匹配
    public static final int MATCH_TYPE_SHORT_PHRASE= 1;  // 短语匹配
    public static final int MATCH_TYPE_EXACT= 2; // 精确匹配
    public static final int MATCH_TYPE_OTHER= 4; // 其它匹配

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides this screen up from the bottom; finish plays the matching slide-out.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_match_type_layout);
        setTitle();
        initView();
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        this.finish();
    }

    // 将匹配方式和匹配控制解析为列表中的位置,无法识别时返回 NO_MATCH_TYPE
    public final int parseMatchType(String matchType, String matchCtrl) {
        // A null or non-numeric matchType makes parseInt throw, and that case returns
        // NO_MATCH_TYPE.
        int type =NO_MATCH_TYPE;
        try {
            type = Integer.parseInt(matchType);
        } catch (NumberFormatException e) {
            return type;
        }

        switch (type) {
            case 15:
            case 313:
                return MATCH_TYPE_INTELLIGENT;
            case 31:
                // Code 31 needs a control value that parses to 0: ("31","0") gives 1, while
                // ("31","3"), ("31",null) and ("31","-1") give NO_MATCH_TYPE. A digits-only value
                // too large for int fails parseInt, leaves ctrlType at -1, and also gives
                // NO_MATCH_TYPE.
                if(TextUtils.isEmpty(matchCtrl) || !TextUtils.isDigitsOnly(matchCtrl)) {
                    return NO_MATCH_TYPE;
                }
                int ctrlType = -1;
                try {
                    ctrlType = Integer.parseInt(matchCtrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(ctrlType != 0) {
                    return NO_MATCH_TYPE;
                }

                return MATCH_TYPE_SHORT_PHRASE;
            // Code 63 ignores matchCtrl entirely.
            case 63:
                return MATCH_TYPE_EXACT;
            default:
                return NO_MATCH_TYPE;
        }
    }

    public final void initView() {
        Intent data = getIntent();
        // Without a launching intent there is nothing to preselect, so the screen closes at once.
        if(data == null) {
            finish();
            return;
        }
        int matchType = parseMatchType(data.getStringExtra("recmwmatch"), data.getStringExtra("recmwctrl"));
        String[] strArray = {
                getString(R.string.match_type_intell2),
                getString(R.string.match_type_short_phrase2),
                getString(R.string.home_match_type_exact2)
        };
        matchTypeAdapter = new CornerListViewAdapter(this, strArray, matchType);
        matchTypeListView = (CornerListView) findViewById(R.id.match_type_list_view);
        matchTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Re-tapping the current choice finishes without setResult, so the caller receives
                // RESULT_CANCELED and keeps its value.
                if(matchTypeAdapter.getSelectedPosition() == position) {
                    AddKeywordModifyMatch.this.finish();
                    return;
                }
                AddKeywordModifyMatch.this.setResult(RESULT_OK, createMatchIntent(position));
                AddKeywordModifyMatch.this.finish();
            }
        });
        matchTypeListView.setAdapter(matchTypeAdapter);
    }

    public final Intent createMatchIntent(int matchType) {
        Intent intent = new Intent();

        // Each written pair parses back to the same row: 313/3 gives 0 through the 313 case, and
        // 31/0 gives 1. Exact writes only 63 and no control extra. Any other position returns an
        // intent with no extras.
        switch (matchType) {
            case MATCH_TYPE_INTELLIGENT:
                intent.putExtra("recmwmatch", String.valueOf(313));
                intent.putExtra("recmwctrl", String.valueOf(3));
                break;
            case MATCH_TYPE_SHORT_PHRASE:
                intent.putExtra("recmwmatch", String.valueOf(31));
                intent.putExtra("recmwctrl", String.valueOf(0));
                break;
            case MATCH_TYPE_EXACT:
                intent.putExtra("recmwmatch", String.valueOf(63));
                break;
        }

        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    public final void setTitle() {
        getTitleContext();
        setTitleText(R.string.modify_match_type);
        // The left button is handled by onTitlebarLeftButtonClick, which finishes without a
        // result.
        setLeftButtonText(R.string.no);
    }
}
