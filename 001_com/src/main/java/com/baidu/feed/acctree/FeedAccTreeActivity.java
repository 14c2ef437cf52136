/*
 * Hosts one material list fragment for a feed plan or unit, chosen by the page number in the
 * launching intent. onCreate reads the page, id and name through parseIntent, shows the name in
 * the header, lets initFragment build the fragment and set the header label, then adds it to
 * fragment_container. A missing intent, page 0, an id below 1, or a page with no case leaves no
 * fragment, and the activity finishes. Title attach events are passed on to the hosted fragment.
 */
package com.baidu.feed.acctree;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.feed.base.FeedMaterialBaseFragment;
import com.baidu.feed.creative.FeedCreativeListFragment;
import com.baidu.feed.unit.FeedUnitListFragment;
import com.baidu.fengchaolib.R;

/**
 * 进入各级结构树
 */
public class FeedAccTreeActivity extends UmbrellaBaseActiviy implements IFeedProduct {

    /**
     * Intent extra keys a caller sets to choose the page, the plan or unit id, and the name shown
     * in the header.
     */
    public static final String KEY_PAGE = "keyPage";                //页面编号
    public static final String KEY_FEED_ID = "keyFeedID";           //编号
    public static final String KEY_FEED_NAME = "keyFeedName";       //名称

    //三个界面
    public static final int KEY_PAGE_ADGINPLAN = 1;
    public static final int KEY_PAGE_CREINPLAN = 2;
    public static final int KEY_PAGE_CREINADG = 3;

    /*==============对象==============*/
    private FeedMaterialBaseFragment treeFragment;

    /*==============变量==============*/
    private int page = 0;
    private long feedId = 0L;
    private String feedName;

    /*==============控件==============*/
    private TextView accHeader;
    private TextView accHeaderValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_acctree);
        // Calling finish inside parseIntent does not stop onCreate; for a bad intent, the null
        // treeFragment check below ends it.
        parseIntent();

        accHeader = (TextView) findViewById(R.id.plan_belong_title);
        accHeaderValue = (TextView) findViewById(R.id.plan_belong_value);
        accHeaderValue.setText(feedName);


        // Must run after the header views are found, because it sets accHeader's label.
        initFragment();
        if (treeFragment == null) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, treeFragment);
        transaction.commit();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        page = intent.getIntExtra(KEY_PAGE, 0);
        feedId = intent.getLongExtra(KEY_FEED_ID, 0L);
        feedName = intent.getStringExtra(KEY_FEED_NAME);

        // Only zero is rejected here; a negative id passes and is refused later by initFragment.
        if (page == 0 || feedId == 0) {
            finish();
        }
    }

    private void initFragment() {
        if (page < KEY_PAGE_ADGINPLAN || feedId < 1) {
            return;
        }

        // Pages 1 and 2 pass the id as a plan id and page 3 passes it as a unit id; e.g. page 3
        // with id 42 opens FeedCreativeListFragment with keyUnitId 42 under the unit label. Other
        // page values match no case and leave treeFragment null.
        switch (page) {
            case KEY_PAGE_ADGINPLAN:
                treeFragment = new FeedUnitListFragment();
                Bundle b1 = new Bundle();
                b1.putLong("keyPlanId", feedId);
                treeFragment.setArguments(b1);

                accHeader.setText(getString(R.string.plan_belong_to) + ":");
                break;
            case KEY_PAGE_CREINPLAN:
                treeFragment = new FeedCreativeListFragment();
                Bundle b2 = new Bundle();
                b2.putLong("keyPlanId", feedId);
                treeFragment.setArguments(b2);

                accHeader.setText(getString(R.string.plan_belong_to) + ":");
                break;
            case KEY_PAGE_CREINADG:
                treeFragment = new FeedCreativeListFragment();
                Bundle b3 = new Bundle();
                b3.putLong("keyUnitId", feedId);
                treeFragment.setArguments(b3);

                accHeader.setText(getString(R.string.unit_belong_to) + ":");
                break;
        }
    }


    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleAttach() {
        super.onTitleAttach();

        // Null when onCreate finished early, so the forward is skipped.
        if (treeFragment != null) {
            treeFragment.onTitleAttach();
        }
    }
}
