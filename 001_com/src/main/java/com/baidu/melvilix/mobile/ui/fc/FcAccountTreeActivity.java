/*
 * Shows one tab fragment listing the items under a single plan, unit, keyword or project, chosen
 * by the page type and feed id in the launching intent. parseIntent reads page, feedId and
 * feedName before base setup. createFragment then picks the fragment type, its id bundle key and
 * the caption for titleView, and onCreate adds that fragment to fragment_container. The title-bar
 * buttons either hand a batch-edit intent to the fragment through setExtra2 or open
 * FcSearchActivity with a search index and an id key derived from the same page value.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.fengchaolib.R;

/**
 * 计划、单元、关键词、项目下的物料账户树
 */
public class FcAccountTreeActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a launcher uses to pass the page type, the parent id and its display name.
     */
    public static final String KEY_PAGE = "keyPage";
    public static final String KEY_FEED_ID = "keyFeedID";
    public static final String KEY_FEED_NAME = "keyFeedName";

    /**
     * Page types, one per parent-and-child combination; 0 or any other value yields no fragment.
     */
    public static final int PAGE_PLAN_UNIT = 1;
    public static final int PAGE_PLAN_KEYWORD = 2;
    public static final int PAGE_PLAN_CREATIVE = 3;
    public static final int PAGE_UNIT_KEYWORD = 4;
    public static final int PAGE_UNIT_CREATIVE = 5;
    public static final int PAGE_KEYWORD_CREATIVE = 6;
    public static final int PAGE_PROJECT_PLAN = 7; // 项目内方案

    public TextView titleView;
    public TextView valueView;
    public int page = 0;
    public long feedId = 0;
    public String feedName;
    public FcBaseTabFragment fragment;
    public ImageView batchEditorButton;
    public ImageView searchButton;

    /**
     * Leaves fragment null when page or feedId is below 1, or when page matches no case. Plan
     * pages put the id under "keyPlanId", the unit and keyword-creative pages under "keyUnitId",
     * and the project page under "key_project_id". Each case sets the caption to its string
     * followed by a colon.
     */
    public final void createFragment() {
        if (page < 1) {
            return;
        }
        if (feedId < 1) {
            return;
        }

        switch (page) {
            case PAGE_PLAN_UNIT: {
                fragment = new FcUnitTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyPlanId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.plan_belong_to)));
                break;
            }
            case PAGE_PLAN_KEYWORD: {
                fragment = new FcKeywordsTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyPlanId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.plan_belong_to)));
                break;
            }
            case PAGE_PLAN_CREATIVE: {
                fragment = new FcCreativeTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyPlanId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.plan_belong_to)));
                break;
            }
            case PAGE_UNIT_KEYWORD: {
                fragment = new FcKeywordsTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyUnitId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.unit_belong_to)));
                break;
            }
            case PAGE_UNIT_CREATIVE: {
                fragment = new FcCreativeTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyUnitId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.unit_belong_to)));
                break;
            }
            // Uses the unit id key and the unit caption, the same as PAGE_UNIT_CREATIVE.
            case PAGE_KEYWORD_CREATIVE: {
                fragment = new FcCreativeTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyUnitId", feedId);
                fragment.setExtra(bundle);

                titleView.setText(String.format("%s:", getString(R.string.unit_belong_to)));
                break;
            }
            case PAGE_PROJECT_PLAN: {
                fragment = new FcPlanTabFragment();
                String key = "key_project_id";
                Bundle bundle = new Bundle();
                bundle.putLong(key, feedId);
                fragment.setExtra(bundle);
                titleView.setText(String.format("%s:", getString(R.string.project_belong_to)));
                break;
            }
            default:
        }
    }

    public final void initTitleRight() {
        // Cleared first so that repeated calls do not stack copies of the buttons.
        getRightLayout().removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        // With attachToRoot true, inflate returns the right layout itself, so the lookups below
        // search within it.
        View rightView = inflater.inflate(R.layout.account_tree_title_right, getRightLayout(), true);
        batchEditorButton = (ImageView) rightView.findViewById(R.id.account_tree_batch_editor);
        batchEditorButton.setOnClickListener(this);
        searchButton = (ImageView) rightView.findViewById(R.id.account_tree_feed_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_tree_batch_editor) {
            // Nothing is started here. The fragment receives the page, the name and the
            // tree-source flag through setExtra2 and acts on them.
            Intent intent = new Intent();
            intent.putExtra(KEY_PAGE, page);
            intent.putExtra(KEY_FEED_NAME, feedName);
            intent.putExtra("batch_is_tree_from_source", true);
            fragment.setExtra2(intent);
            Utils.statEvent2(this, "FC账户树-进入批量编辑");
        } else if (view.getId() == R.id.account_tree_feed_search) {
            Intent intent = new Intent();
            intent.putExtra("search_index", getSearchIndex());
            // An unknown page gives an empty key, and then no id is put in the search intent.
            if (!TextUtils.isEmpty(getSearchKey())) {
                intent.putExtra(getSearchKey(), feedId);
            }
            intent.setClass(this, FcSearchActivity.class);
            Navigator
                    .startActivity(this, intent);
            overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
            Utils.statEvent2(this, "FC账户树-进入搜索");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that page, feedId and feedName are already set whenever
        // getTitleString or another override is consulted.
        parseIntent();

        super.onCreate(savedInstanceState);

        initTitleRight();

        titleView = (TextView) findViewById(R.id.plan_belong_title);
        valueView = (TextView) findViewById(R.id.plan_belong_value);

        // feedName is null when the extra is absent.
        valueView.setText(feedName);

        createFragment();

        // without a valid page or feed id no fragment is created and the activity is finishing
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragment);
            transaction.commit();
        }
    }

    /**
     * Missing extras default to 0. A zero page or id calls finish(), but onCreate still carries
     * on. Negative values pass here and are rejected later in createFragment.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        page = intent.getIntExtra(KEY_PAGE, 0);
        feedId = intent.getLongExtra(KEY_FEED_ID, 0);
        feedName = intent.getStringExtra(KEY_FEED_NAME);
        if (page == 0 || feedId == 0) {
            finish();
        }
    }

    /**
     * Search tab index per page: 1 for project plans, 2 for units, 3 for keywords, 4 for creatives
     * and -1 for an unknown page.
     */
    public final int getSearchIndex() {
        switch (page) {
            case PAGE_PLAN_UNIT:
                return 2;
            case PAGE_PLAN_KEYWORD:
            case PAGE_UNIT_KEYWORD:
                return 3;
            case PAGE_PLAN_CREATIVE:
            case PAGE_UNIT_CREATIVE:
            case PAGE_KEYWORD_CREATIVE:
                return 4;
            case PAGE_PROJECT_PLAN:
                return 1;
            default:
        }
        return -1;
    }

    /**
     * Extra name under which feedId goes to the search screen, matching the kind of parent the
     * page sits under.
     */
    public final String getSearchKey() {
        switch (page) {
            case PAGE_PLAN_UNIT:
                return "plan_id_key";
            case PAGE_PLAN_KEYWORD:
                return "plan_id_key";
            case PAGE_UNIT_KEYWORD:
                return "unit_id_key";
            case PAGE_PLAN_CREATIVE:
                return "plan_id_key";
            case PAGE_UNIT_CREATIVE:
                return "unit_id_key";
            case PAGE_KEYWORD_CREATIVE:
                return "unit_id_key";
            case PAGE_PROJECT_PLAN:
                return "project_id_key";
            default:
        }
        return "";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_account_tree;
    }

    @Override
    public String getTitleString() {
        switch (page) {
            case PAGE_PLAN_UNIT:
                return "计划内单元";
            case PAGE_PLAN_KEYWORD:
                return "计划内关键词";
            case PAGE_PLAN_CREATIVE:
                return "计划内创意";
            case PAGE_UNIT_KEYWORD:
                return "单元内关键词";
            case PAGE_UNIT_CREATIVE:
                return "单元内创意";
            case PAGE_KEYWORD_CREATIVE:
                return "关键词内创意";
            case PAGE_PROJECT_PLAN:
                return "项目内方案";
            default:
        }
        return "";
    }
}
