/*
 * Hosts one feed tab fragment for a plan or unit chosen by the launching intent: units in a plan,
 * creatives in a plan, or creatives in a unit. The page type and id are read before creation. Next
 * come the "belongs to" header and the right-side batch-edit and search buttons, and then the
 * matching fragment is built and added to fragment_container. Search opens FeedSearchActivity for
 * a result, and the status fields of the returned item are copied onto the matching entry in the
 * fragment's list.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.fragment.FeedCreativeTabFragment;
import com.baidu.feed.fragment.FeedUnitTabFragment;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.melvilix.mobile.ui.FeedSearchActivity;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.List;

public class FeedAccountTreeActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys; KEY_PAGE takes one of the PAGE_ constants below.
     */
    public static final String KEY_PAGE = "keyPage";
    public static final int PAGE_UNIT_IN_PLAN = 1;
    public static final int PAGE_PLAN_CREATIVE = 2;
    public static final int PAGE_UNIT_CREATIVE = 3;
    public static final String KEY_FEED_ID = "keyFeedID";
    public static final String KEY_FEED_NAME = "keyFeedName";

    public static final int PAGE_DEFAULT = PAGE_UNIT_IN_PLAN;

    /**
     * Zero means unset; parseIntent closes the screen on it, and initTabFragment skips building a
     * fragment.
     */
    public int mPageType = 0;
    public long mFeedID = 0;
    public String mFeedName;

    public FeedBaseTabFragment mTabFragment;

    public TextView mPlanBelongTitle;
    public TextView mPlanBelongValue;
    public ImageView mBatchEditorBtn;
    public ImageView mSearchBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the page type, id and name are in place before base-class
        // setup.
        parseIntent();

        super.onCreate(savedInstanceState);

        // setTitleBelongTo has to come before initTabFragment, which writes the title label it
        // finds. A finish() call in parseIntent does not stop this method, so the null check below
        // is what keeps a bad intent from adding a fragment.
        initRightLayout();
        setTitleBelongTo();
        initTabFragment();
        // Null when the page type is below 1 or above 3, or the id is below 1.
        if (mTabFragment == null) {
            finish();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_container, mTabFragment);
        ft.commit();
    }

    private void setTitleBelongTo() {
        mPlanBelongTitle = (TextView) findViewById(R.id.plan_belong_title);
        mPlanBelongValue = (TextView) findViewById(R.id.plan_belong_value);
        mPlanBelongValue.setText(mFeedName);
    }

    public final void initTabFragment() {
        // Each case passes the id to the fragment under keyPlanId or keyUnitId and sets the label
        // prefix to plan or unit. Both creative pages use the same fragment class and differ only
        // by that key.
        if (mPageType < PAGE_UNIT_IN_PLAN || mFeedID < 1) {
            return;
        }

        switch (mPageType) {
            case PAGE_UNIT_IN_PLAN:
                mTabFragment = new FeedUnitTabFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("keyPlanId", mFeedID);
                mTabFragment.setExtra(bundle);
                mPlanBelongTitle.setText(String.format("%s:",getString(R.string.plan_belong_to)));
                break;
            case PAGE_PLAN_CREATIVE:
                mTabFragment = new FeedCreativeTabFragment();
                bundle = new Bundle();
                bundle.putLong("keyPlanId", mFeedID);
                mTabFragment.setExtra(bundle);
                mPlanBelongTitle.setText(String.format("%s:",getString(R.string.plan_belong_to)));
                break;
            case PAGE_UNIT_CREATIVE:
                mTabFragment = new FeedCreativeTabFragment();
                bundle = new Bundle();
                bundle.putLong("keyUnitId", mFeedID);
                mTabFragment.setExtra(bundle);
                mPlanBelongTitle.setText(String.format("%s:",getString(R.string.unit_belong_to)));
                break;
            default:
                break;
        }
    }

    public final void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mPageType = intent.getIntExtra(KEY_PAGE, 0);
        mFeedID = intent.getLongExtra(KEY_FEED_ID, 0);
        mFeedName = intent.getStringExtra(KEY_FEED_NAME);

        // finish() only marks the activity to close; onCreate still continues, and
        // initTabFragment's checks catch the same values.
        if (mPageType == 0 || mFeedID == 0) {
            finish();
        }
    }

    public final void initRightLayout() {
        // Existing right-side views are removed so only the inflated batch-edit and search icons
        // remain.
        getRightLayout().removeAllViews();
        View layout = getLayoutInflater().inflate(R.layout.account_tree_title_right, getRightLayout(), true);
        mBatchEditorBtn = (ImageView) layout.findViewById(R.id.account_tree_batch_editor);
        mBatchEditorBtn.setOnClickListener(this);
        mSearchBtn = (ImageView) layout.findViewById(R.id.account_tree_feed_search);
        mSearchBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_tree_batch_editor) {
            // Batch editing is handed to the fragment's loadData; this activity keeps no edit
            // state of its own.
            mTabFragment.loadData();
            Utils.statEvent2(this, "FEED账户树-进入批量编辑");
        } else if (v.getId() == R.id.account_tree_feed_search) {
            // Search is scoped by page type: it carries the search index and, when getFeedIdKey is
            // non-empty, the plan or unit id under that key. Request code 1 is what
            // onActivityResult checks.
            Intent searchIntent = new Intent();
            searchIntent.putExtra("search_index", getSearchIndex());
            if (!TextUtils.isEmpty(getFeedIdKey())) {
                searchIntent.putExtra(getFeedIdKey(), mFeedID);
            }
            searchIntent.setClass(this, FeedSearchActivity.class);
            Navigator.startActivityForResult(this, searchIntent, 1);
            this.overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
            Utils.statEvent2(this, "FEED账户树-进入搜索");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            Serializable searchBean = null;
            if (data != null) {
                // The returned item is matched by id against the fragment's current list; if its
                // class does not match the fragment kind, nothing happens.
                searchBean = data.getSerializableExtra("key_update_info");
            }

            if (mTabFragment instanceof FeedUnitTabFragment) {
                if (!(searchBean instanceof FeedUnitInfoV3)) {
                    return;
                }
                List<FeedUnitInfoV3> list = ((FeedUnitTabFragment) mTabFragment).getUnitList();
                if (list == null || list.size() == 0) {
                    return;
                }

                FeedUnitInfoV3 updateInfo = (FeedUnitInfoV3) searchBean;
                // Only the first unit with a matching id gets the pause and status values.
                for (FeedUnitInfoV3 unitBean : list) {
                    if (unitBean != null && unitBean.unitid == updateInfo.unitid) {
                        unitBean.pausestat = updateInfo.pausestat;
                        unitBean.unitstat = updateInfo.unitstat;
                        break;
                    }
                }

            } else if (mTabFragment instanceof FeedCreativeTabFragment) {
                if (!(searchBean instanceof FeedCreativeInfoV3)) {
                    return;
                }
                List<FeedCreativeInfoV3> list = ((FeedCreativeTabFragment) mTabFragment).getAdapterItems();
                if (list == null || list.size() == 0) {
                    return;
                }

                FeedCreativeInfoV3 updateInfo = (FeedCreativeInfoV3) searchBean;
                // Unlike the unit loop, this one does not break, so every entry with the same
                // ideaid is updated.
                for (FeedCreativeInfoV3 creativeBean : list) {
                    if (creativeBean != null && creativeBean.ideaid == updateInfo.ideaid) {
                        creativeBean.pausestatus = updateInfo.pausestatus;
                        creativeBean.ideastatus = updateInfo.ideastatus;
                    }
                }
            }
        }
    }

    /**
     * Page 1 maps to 2, pages 2 and 3 map to 3, and anything else maps to -1.
     */
    public final int getSearchIndex() {
        if (mPageType == PAGE_UNIT_IN_PLAN) {
            return 2;
        } else if (mPageType == PAGE_PLAN_CREATIVE || mPageType == PAGE_UNIT_CREATIVE) {
            return 3;
        }
        return -1;
    }

    /**
     * Both plan pages send the plan id and the unit page sends the unit id; an empty string makes
     * onClick skip the id extra.
     */
    public final String getFeedIdKey() {
        if (mPageType == PAGE_UNIT_IN_PLAN || mPageType == PAGE_PLAN_CREATIVE) {
            return "plan_id_key";
        } else if (mPageType == PAGE_UNIT_CREATIVE) {
            return "unit_id_key";
        }
        return "";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_account_tree;
    }

    @Override
    public String getTitleString() {
        switch (mPageType) {
            case PAGE_UNIT_IN_PLAN:
                return "计划内单元";
            case PAGE_PLAN_CREATIVE:
                return "计划内创意";
            case PAGE_UNIT_CREATIVE:
                return "单元内创意";
            default:
                return "";
        }
    }
}
