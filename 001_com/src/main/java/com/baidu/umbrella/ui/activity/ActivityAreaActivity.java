/*
 * Hosts a two-page pager, an events list and a coupons list, under two custom tab labels. onCreate
 * binds views first, then reads the start page from the intent, switches off pager scrolling,
 * builds the adapter and selects the start page. Last, it marks a new-function flag and broadcasts
 * a zero count. A tap on either tab background goes through clickTabView, which keeps the bold
 * label, the underline and the pager item in step, and it also records two stat events.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.adapter.SmartWithFragmentAdapter;
import com.baidu.uilib.common.bean.SmartTabFragmentItem;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.baidu.umbrella.ui.fragment.CouponsListFragment;
import com.baidu.umbrella.ui.fragment.SaleEventsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动专区
 */
public class ActivityAreaActivity extends UmbrellaWhiteBaseActivity {

    @BindView(R.id.item_area_tab_layout)
    public RelativeLayout tabLayout;

    @BindView(R.id.item_area_tab_text_activity)
    public TextView tabActivity;//运营活动

    @BindView(R.id.item_area_tab_text_coupon)
    public TextView tabCoupon;

    @BindView(R.id.item_area_tab_text_activity_bg)
    public LinearLayout tabActivityBg;

    @BindView(R.id.item_area_tab_text_coupon_bg)
    public LinearLayout tabCouponBg;

    @BindView(R.id.area_tab_line_1)
    public View tabLine1;

    @BindView(R.id.area_tab_line_2)
    public View tabLine2;

    @BindView(R.id.activity_area_viewpager)
    public BaseCommonViewPager msgViewPager;            //Viewpager


    private SmartWithFragmentAdapter adapter;

    /**
     * Page selected first; taken from the "page_index" extra and kept within 0..1 by
     * initIntentData.
     */
    private int intentPageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the init methods, because they all dereference fields injected by
        // ButterKnife.
        ButterKnife.bind(this);

        // Runs before the pager is built, because initSmartTabLayoutAndViewPager reads
        // intentPageIndex.
        initIntentData();
        initView();
        initSmartTabLayoutAndViewPager();
        initData();

    }

    @Override
    public int getContentResId() {
        return R.layout.activity_area_activity_layout;
    }

    /**
     * TabLayout的宽度固定，重新设置LayoutParams
     */
    private void changeTabLayoutParams() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)tabLayout.getLayoutParams();
        // Width is a fixed 228dp converted to pixels. The cast expects the tab layout's parent to
        // be a LinearLayout and throws ClassCastException otherwise.
        param.width = UIUtils.dp2px(this, 228.0f);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        tabLayout.setLayoutParams(param);
    }

    @OnClick(R.id.item_area_tab_text_activity_bg)
    public void clickTabActivity(View view) {
        clickTabView(0);
        // Each tap records both an enter event and a click event; initIntentData also logs the
        // enter event once for the starting page.
        Utils.statEvent2(this, R.string.stat_enter_activity_area_activity);
        Utils.statEvent2(this, R.string.stat_click_activity_area_activity_tab);
    }

    @OnClick(R.id.item_area_tab_text_coupon_bg)
    public void clickTabCoupon(View view) {
        clickTabView(1);
        Utils.statEvent2(this, R.string.stat_enter_activity_area_coupon);
        Utils.statEvent2(this, R.string.stat_click_activity_area_coupon_tab);
    }


    /**
     * Returns null when there is no intent or no extras; both fragments receive this same source
     * bundle.
     */
    private Bundle getIntentBundle() {
        if (getIntent() == null) {
            return null;
        }
        return getIntent().getExtras();
    }

    private void clickTabView(int position) {
        if (position >= adapter.getCount() || position < 0) {
            return;
        }
        tabActivity.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        tabCoupon.setTypeface(null, position == 0 ? Typeface.NORMAL : Typeface.BOLD);
        tabLine1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tabLine2.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        msgViewPager.setCurrentItem(position);
    }

    private void initSmartTabLayoutAndViewPager() {
        List<SmartTabFragmentItem> pages = new ArrayList<>();

        // Page order fixes what an index means: 0 is the events list and 1 the coupons list,
        // matching clickTabView and the page_index extra.
        pages.add(SmartTabFragmentItem.newInstance("运营活动",
                SaleEventsListFragment.newInstance(
                        getIntentBundle())));

        pages.add(SmartTabFragmentItem.newInstance("优惠券",
                CouponsListFragment.newInstance(
                        getIntentBundle())));

        adapter = new SmartWithFragmentAdapter(getSupportFragmentManager(), pages);
        msgViewPager.setAdapter(adapter);

        changeTabLayoutParams();
        // Must come after the adapter is created, because clickTabView calls adapter.getCount and
        // would throw on a null adapter.
        clickTabView(intentPageIndex);
    }

    private void initView() {
        msgViewPager.setScrollEnable(false);
        msgViewPager.setSmoothScrollEnable(false);
    }


    private void initData() {
        // Marks new-function flag 1 as clicked, then sends ACTION_TIP_CHANGE as a local broadcast
        // with the "uid" extra and a count of 0, so receivers of that action get a zero count.
        NewFunctionFlagUtils.setClicked(1);
        Intent numIntent = new Intent();
        numIntent.setAction("ACTION_TIP_CHANGE");
        numIntent.putExtra("uid", "10348");
        numIntent.putExtra("count", 0);
        DataManager.sendLocalBroadcast(numIntent);
    }

    private void initIntentData() {
        if (getIntent() == null) {
            return;
        }
        // Hands the intent to the push manager's tracker before any extra is read.
        MelviLixPushManager.getInstance().sendTracker(getIntent());

        intentPageIndex = getIntent().getIntExtra("page_index", 0);
        // A missing extra gives 0, and out-of-range values also fall back to 0; for example,
        // page_index 5 or -1 both become 0.
        if (intentPageIndex < 0 || intentPageIndex > 1) {
            intentPageIndex = 0;
        }

        if (intentPageIndex == 0) {
            Utils.statEvent2(this, R.string.stat_enter_activity_area_activity);
        } else {
            Utils.statEvent2(this, R.string.stat_enter_activity_area_coupon);
        }
    }

    @Override
    public String getTitleString() {
        return getString(R.string.activity_area_title);
    }
}
