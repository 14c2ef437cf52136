/*
 * Renders one product tab of the home screen: a vertical stack of product data cards and
 * optimization-advice cards, followed by a paged grid of service entries with a one-bar page
 * indicator. readArguments pulls the product code, card list and service list from a Bundle kept
 * in a field, then rebuilds the cards and the service pager. It dereferences the view fields that
 * onInflateLayoutFinish assigns, so that lookup must have run first. Card taps flow through
 * cardClickListener and advice taps through onAdviceClick, and each logs a stat event before it
 * hands off to the main activity, the parent HomeMainFragment, a plugin page or an opt-center
 * activity.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.ui.OptCenterValnoLiaDetailActivity;
import com.baidu.optcenter.ui.OptCenterKeywordBidUpgradeActivity;
import com.baidu.optcenter.ui.OptCenterPlanAvoidLimitedPresentationActivity;
import com.baidu.optcenter.ui.OptCenterPlanBudgetUpgradeActivity;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentAdapter;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;
import com.baidu.uilib.fengchao.widget.recycler.decoration.OptCenterSpacesItemDecoration;
import com.baidu.umbrella.adapter.OptimizationAdviceAdapter;
import com.baidu.umbrella.ui.activity.FcBudgetDayActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.widget.cardview.CardData;
import com.baidu.umbrella.widget.cardview.HomeProductDataCardView;
import com.baidu.umbrella.widget.cardview.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.misc.ServiceEnterFactory;
import app.misc.FeatureFlags;

import valnolia.AdviceRegistry;

import static card.CardCallback.PRODUCT_ADVICE;
import static card.CardCallback.PRODUCT_CLUB;
import static card.CardCallback.PRODUCT_DATA;
import static card.CardCallback.PRODUCT_PLAN;

/**
 * 首页通用 Fragment
 */

public class HomeProductFragment extends BaseCommonFragment implements OptimizationAdviceAdapter.OnAdviceClickListener {
    /**
     * Bundle keys read in readArguments: an int product code, a parcelable list of CardData and a
     * parcelable list of LocalAppInfo.
     */
    public static final String EXTRA_PRODUCT_CODE = "key_product_code";
    public static final String EXTRA_PRODUCT_DATA = "key_product_data";
    public static final String EXTRA_MORE_SERVICE_DATA = "key_more_service_data";

    /**
     * Width in dp of one indicator segment, which is also the step between segments. The track is
     * this times the page count, and the bar's left margin is pageIndex times it, so page 2 sits
     * at 30dp.
     */
    public static final int INDICATOR_SPACING_DP = 15;

    /**
     * Set by newInstance or storeArguments. It is held in a plain field rather than in the
     * Fragment's own arguments, and readArguments skips field loading while it is null.
     */
    public Bundle arguments;

    /**
     * Stays 0 when no code is passed, because getInt defaults to 0. onAdviceClick treats 0 as the
     * all-accounts tab and 3 or 422 as the search and feed tabs.
     */
    public int productCode = 0;
    public ArrayList<CardData> cardDataList;
    /**
     * Service entries after filtering by product code; both the pager pages and the indicator page
     * count come from this list.
     */
    public ArrayList<LocalAppInfo> services;

    public LinearLayout cardContainer;

    public RelativeLayout serviceSwitchLayout ;
    public FullHeightViewPager serviceViewPager;
    public LinearLayout moreServiceLayout;
    public FrameLayout indicatorContainer;

    public View serviceIconView;
    /**
     * Index of the selected service page, starting at 0. pageChangeListener writes it and
     * addIndicatorIcon reads it to place the bar.
     */
    public int pageIndex;

    public static HomeProductFragment newInstance(Bundle args) {
        HomeProductFragment fragment = new HomeProductFragment();
        fragment.storeArguments(args);
        return fragment;
    }

    public void storeArguments(Bundle args) {
        arguments = args;
    }

    /**
     * Only replaces the stored Bundle; nothing is re-read until readArguments runs again.
     */
    public void restoreArguments(Bundle args) {
        storeArguments(args);
    }

    public Bundle getArgs() {
        return arguments;
    }

    @Override
    public boolean isUseViewCache() {
        return true;
    }

    /**
     * Only page selection matters here: it records the position and redraws the indicator bar at
     * the new offset.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
            addIndicatorIcon();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Receives clicks from every HomeProductDataCardView and whole-card clicks on advice cards,
     * which addCardView routes to onCardClick.
     */
    public HomeProductDataCardView.CardListener cardClickListener = new HomeProductDataCardView.CardListener() {
        @Override
        public void onItemClick(CardData cardData, ItemData itemData) {
            // 取到card 数据
            if (cardData == null || itemData == null) {
                return;
            }
            // A tap on a number in a plan card. The label sent with the stat is the search or feed
            // promotion name, chosen by card type 3 or 422, and it is empty for any other type.
            if (PRODUCT_PLAN == cardData.callback) {
                String actionTargetProps = "";
                if (cardData.type == 3) {
                    actionTargetProps = "搜索推广";
                } else if (cardData.type == 422) {
                    actionTargetProps = "信息流推广";
                }
                Map<String, String> argMap = new HashMap<>();
                argMap.put("actionTargetProps", actionTargetProps);
                argMap.put("tabIndex", FeatureFlags.getTabIndex(productCode) + "");
                // 点击数字跳转到计划列表
                int tab = -1;
                // Maps the tapped label to a plan-list tab: valid gives 1, paused gives 2 for type
                // 3 and 3 otherwise, and budget-short gives 5. Any other label leaves tab at -1
                // and logs nothing, but navigation still happens. info must be non-null, since a
                // switch on a null String throws.
                switch (itemData.info) {
                    case "有效":
                        tab = 1;
                        Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_plan_card_click_on), argMap);
                        break;
                    case "暂停推广":
                        if (cardData.type == 3) {
                            tab = 2;
                        } else {
                            tab = 3;
                        }
                        Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_plan_card_click_pause), argMap);
                        break;
                    case "预算不足":
                        tab = 5;
                        Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_plan_card_click_not_enough_budget), argMap);
                        break;
                }
                // The third showFragment argument is 1 for feed cards (422) and 0 otherwise, the
                // same rule used in onCardClick.
                int planTab = 0;
                if (cardData.type == 422) {
                    planTab = 1;
                }

                // Navigation only happens when the host is UmbrellaMainActivity; under any other
                // host the tap only logs.
                if (getActivity() instanceof UmbrellaMainActivity) {
                    UmbrellaMainActivity activity1 = (UmbrellaMainActivity)getActivity();
                    activity1.showFragment(1, tab, planTab);
                }

            } else if ((PRODUCT_CLUB == cardData.callback) &&  cardData.enabled) {
                // Clue cards react only when enabled. Today, yesterday and seven-day labels map to
                // dateType 0, 1 and 2. An unmatched label falls back to 0 with the today stat
                // label.
                int dateType = 0;
                String actionTarget = "今日";
                switch (itemData.info) {
                    case "今日线索":
                        dateType = 0;
                        actionTarget = "今日";
                        break;
                    case "昨日线索":
                        dateType = 1;
                        actionTarget = "昨天";
                        break;
                    case "七日线索":
                        dateType = 2;
                        actionTarget = "近7天";
                        break;
                }

                PluginNavigator.toClueDataListActivity(getActivity(), dateType);
                Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_clue_card_click),
                        Utils.getSingleStatEventMap("actionTargetProps", actionTarget));

            }
        }

        @Override
        public void onHintClick() {
            Utils.statEvent2(getContext(), "首页卡片点击数据说明");
            ((HomeMainFragment)getParentFragment()).showHintPopup();
        }

        // value 1 means the switch is on. The card type and flag are forwarded only when the
        // parent is HomeMainFragment, and a null card is ignored.
        @Override
        public void onSwitchSelected(CardData cardData, int value) {
            if (cardData != null) {
                boolean checked = value == 1;
                if (getParentFragment() instanceof HomeMainFragment) {
                     ((HomeMainFragment) getParentFragment()).onCardSwitch(cardData.type, checked);
                }
            }

        }

        @Override
        public void onCardClick(CardData cardData) {
            // Whole-card tap, routed by callback. cardData is dereferenced without a null check,
            // unlike onItemClick.
            if (PRODUCT_DATA == cardData.callback) {
                //明细数据页面来源统计
                // 数据页面跳转到三个产品的 对应的策略产品
                if ((cardData.type == 3) || (cardData.type == 422))

                {
                    int planTab = 0;
                    if (cardData.type == 422) {
                        planTab = 1;
                    }
                    // The date-compare flag comes from shared preferences under a per-product,
                    // per-account key. Type 3 with ucid 42 reads "home_fc_card_time_switch_42" and
                    // defaults to false, and the flag is the fifth showFragment argument.
                    boolean dataCompareChecked = false;
                    String ucid = String.valueOf(Utils.getUcid(DataManager.getInstance().getContext()));
                    if (cardData.type == 3) {
                        dataCompareChecked = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                                "home_fc_card_time_switch_" + ucid,
                                false);
                    } else if (cardData.type == 422) {
                        dataCompareChecked = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                                "home_feed_card_time_switch_" + ucid,
                                false);
                    }

                    if (getActivity() instanceof UmbrellaMainActivity) {
                        UmbrellaMainActivity activity1 = (UmbrellaMainActivity)getActivity();
                        activity1.showFragment(1, 0 ,planTab, 0 , dataCompareChecked);
                    }

                } else {
                    // 总账户数据跳转到 子产品明细页面
                    boolean dateCompareChecked = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                            "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                            false);
                    // Any type other than 3 or 422 reads the all-accounts compare key and opens
                    // the sub-product data page for that type, with 0 as its third argument.
                    PluginNavigator.toSubProductDataActivity(getActivity(), cardData.type, 0, dateCompareChecked);
                }
                // 埋点
                String param = FeatureFlags.getProductName(cardData.type);
                // The stat label is the product name FeatureFlags derives from the card type; it
                // is logged for both branches above.
                Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_data_card_click), Utils.getSingleStatEventMap("actionTargetProps", param));

            } else if (PRODUCT_PLAN == cardData.callback) {
                // 计划 跳转的具体什么地方,
                int planTab = 0;

                // A whole plan card opens the plan fragment on tab 0 and logs the product name
                // together with this fragment's tab index.
                if (cardData.type == 422) {
                    planTab = 1;
                }

                if (getActivity() instanceof UmbrellaMainActivity) {
                    UmbrellaMainActivity activity1 = (UmbrellaMainActivity)getActivity();
                    activity1.showFragment(1, 0, planTab);
                }

                String param = FeatureFlags.getProductName(cardData.type);
                Map<String, String> cidMap = new HashMap<>();
                cidMap.put("actionTargetProps", param);
                cidMap.put("tabIndex", FeatureFlags.getTabIndex(productCode) + "");

                Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_plan_card_click_all),
                        cidMap);
            } else if (PRODUCT_CLUB == cardData.callback) {

                // A disabled clue card ignores the tap. An enabled one opens the clue list at
                // dateType 0 with the "all" stat label.
                if (cardData.enabled) {
                    PluginNavigator.toClueDataListActivity(getActivity(), 0);
                    Utils.statEvent2(getActivity(), getResources().getString(R.string.stat_event_home_clue_card_click),
                            Utils.getSingleStatEventMap("actionTargetProps", "全部"));
                }
            }
        }
    };

    public HomeProductFragment() {
        // Required empty public constructor
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All setup here depends on the views already found in onInflateLayoutFinish.
        readArguments();
    }

    /**
     * When the Bundle is null, the fields keep their current values (0 and null the first time),
     * yet cards and pager are still rebuilt from them.
     */
    public final void readArguments() {
        if (getArgs() != null) {
            productCode = getArgs().getInt(EXTRA_PRODUCT_CODE);
            cardDataList = getArgs().getParcelableArrayList(EXTRA_PRODUCT_DATA);
            ArrayList<LocalAppInfo> outerServicesData = getArgs().getParcelableArrayList(EXTRA_MORE_SERVICE_DATA);
            // The raw service list is narrowed by product code before anything is shown, so the
            // pager and indicator only ever see the filtered list.
            services = ServiceEnterFactory.filterServiceList(productCode, outerServicesData);
        }
        // 产品数据卡片 & 优化中心建议卡片 Card 的添加
        addCardViews();

        bindServicePager();
    }

    /**
     * With no page fragments, the pager, the indicator row and the more-services block are all
     * hidden. Otherwise all three are shown and a new adapter is attached.
     */
    public void bindServicePager() {
        ArrayList<Fragment> pagerData = ServiceEnterFactory.buildPageFragments(services);

        if (EmptyUtils.isEmpty(pagerData)) {
            serviceViewPager.setVisibility(View.GONE);
            serviceSwitchLayout.setVisibility(View.GONE);
            moreServiceLayout.setVisibility(View.GONE);
        } else {
            serviceViewPager.removeAllViews();

            serviceSwitchLayout.setVisibility(View.VISIBLE);
            serviceViewPager.setVisibility(View.VISIBLE);
            moreServiceLayout.setVisibility(View.VISIBLE);

            // Built on the child fragment manager, so the page fragments are nested inside this
            // fragment.
            CommonFragmentAdapter pagerAdapter = new CommonFragmentAdapter(getChildFragmentManager(), pagerData);
            serviceViewPager.setAdapter(pagerAdapter);

            // May hide the indicator row again when there are eight or fewer services.
            updateIndicatorVisibility();
        }
    }

    // 修改首页数据卡片上的数据
    public void updateCardData(CardData cardData) {

        // The first card whose non-empty title equals cardData.title gets the new data, and later
        // duplicates are left alone. The scan stops at the first child that is not a
        // HomeProductDataCardView, so cards after an advice view are never reached.
        if (cardContainer == null) {
            return;
        }
        for (int i = 0; i < cardContainer.getChildCount(); i++) {
            View childAt = cardContainer.getChildAt(i);
            if (!(childAt instanceof HomeProductDataCardView)) {
                return;
            }

            HomeProductDataCardView subCard = (HomeProductDataCardView)childAt;
            String title = subCard.getTitle();
            if (!TextUtils.isEmpty(title)
                    && !TextUtils.isEmpty(cardData.title)
                    && cardData.title.equals(title)) {
                View view = cardContainer.getChildAt(i);
                ((HomeProductDataCardView)view).setData(cardData);
                break;
            }
        }

    }

    public final void addCardViews() {
        // An empty or null list returns before the container is cleared, so any cards already
        // shown stay in place.
        if (EmptyUtils.isEmpty(cardDataList)) {
            return;
        }

        cardContainer.removeAllViews();
        for (CardData cardData : cardDataList) {
            addCardView(cardData);
        }
    }

    public final void addCardView(CardData cardData) {
        // Cards that are null or have no items are dropped. PRODUCT_ADVICE cards get the inflated
        // advice layout, and every other callback gets a HomeProductDataCardView whose flag is
        // true only for PRODUCT_DATA.
        if (cardData == null || EmptyUtils.isEmpty(cardData.items)) {
            return;
        }
        LinearLayout.LayoutParams params = null;
        if (cardData.callback != PRODUCT_ADVICE) {
            HomeProductDataCardView cardView = new HomeProductDataCardView(getContext(), (cardData.callback == PRODUCT_DATA));

            cardView.setItemClickListener(cardClickListener);
            cardView.setData(cardData);

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 4dp gap goes only between cards, never above the first child.
            if (cardContainer.getChildCount() != 0) {
                params.topMargin = UIUtils.dp2px(getContext(), 4);
            }
            cardContainer.addView(cardView, params);
        } else {
            LayoutInflater inflater = LayoutInflater.from(getSaveContext());

            // Inflated with a null root, so the XML root's layout params are ignored and replaced
            // by the params set below.
            View advice = inflater.inflate(R.layout.home_advice_layout, null);
            advice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cardClickListener != null) {
                        cardClickListener.onCardClick(cardData);
                    }
                }
            });


            TextView adviceTitle = advice.findViewById(R.id.advice_card_title);
            // An empty title falls back to the default advice heading.
            adviceTitle.setText(TextUtils.isEmpty(cardData.title) ? "优化建议" : cardData.title);

            RecyclerView adviceRecycler = advice.findViewById(R.id.advice_recycler);
            adviceRecycler.setLayoutManager(new LinearLayoutManager(getSaveContext(), LinearLayoutManager.HORIZONTAL, false));
            // Spacing of 10dp and 15dp between the horizontal advice items.
            adviceRecycler.addItemDecoration(new OptCenterSpacesItemDecoration(UIUtils.dp2px(getSaveContext(), 10), UIUtils.dp2px(getSaveContext(), 15)));

            // This fragment is passed as the listener, so taps on single advice items arrive in
            // onAdviceClick rather than in cardClickListener.
            final OptimizationAdviceAdapter adviceAdapter = new OptimizationAdviceAdapter(getSaveContext(),
                    FeatureFlags.buildAdviceList(cardData.items, getSaveContext()), this);
            adviceRecycler.setAdapter(adviceAdapter);
            adviceAdapter.notifyDataSetChanged();
            adviceRecycler.setNestedScrollingEnabled(false);

            // Card 背景约束
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Advice cards get no extra gap, unlike the 4dp used between data cards.
            if (cardContainer.getChildCount() != 0) {
                params.topMargin = UIUtils.dp2px(getContext(), 0);
            }
            cardContainer.addView(advice, params);

        }
    }

    //是否显示服务分页指示器
    public final void updateIndicatorVisibility() {
        // The indicator is shown only with more than eight services. Pages are counted by ceiling
        // division, eight per page: 17 services gives 2 + 1 = 3 pages and a track 45dp wide.
        if(services != null && services.size()>8) {
            serviceSwitchLayout.setVisibility(View.VISIBLE);
            int page = services.size()/8 + ((services.size()%8 == 0) ? 0 : 1);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.width = ConstantFunctions.dp2px(getContext(), INDICATOR_SPACING_DP, false) * page;
            // Only the width changes; the height is copied from the track's existing layout
            // params.
            params.height = serviceIconView.getLayoutParams().height;

            serviceIconView.setLayoutParams(params);

            addIndicatorIcon();

        } else {
            serviceSwitchLayout.setVisibility(View.GONE);
        }

    }

    public final void addIndicatorIcon() {
        // Rebuilt from scratch on each call, so the container holds exactly one bar, 15dp by 3dp,
        // offset by pageIndex segments.
        indicatorContainer.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = ConstantFunctions.dp2px(getContext(), INDICATOR_SPACING_DP, false);
        params.height = ConstantFunctions.dp2px(getContext(), 3, false);
        params.leftMargin = pageIndex * ConstantFunctions.dp2px(getContext(), INDICATOR_SPACING_DP, false);
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.services_selected_shape);
        indicatorContainer.addView(imageView);
    }

    @Override
    public int onLayoutResId() {
        return R.layout.home_product_fragment_layout;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The page listener is added once per inflation, and every field that readArguments and
        // bindServicePager use is assigned here.
        moreServiceLayout = rootView.findViewById(R.id.more_service_layout);
        serviceViewPager = rootView.findViewById(R.id.service_viewPager);
        serviceViewPager.addOnPageChangeListener(pageChangeListener);
        cardContainer = rootView.findViewById(R.id.home_product_card_layout);

        indicatorContainer = rootView.findViewById(R.id.service_selected_icon);
        serviceIconView = rootView.findViewById(R.id.service_icon);
        serviceSwitchLayout = rootView.findViewById(R.id.service_selected_layout);

    }

    // 跳转优化中心建议
    @Override
    public void onAdviceClick(ItemData item) {
        // A null item, or an activity that Navigator rejects, is ignored before any stat is
        // logged.
        if (item == null || !Navigator.checkActivity(getActivity())) {
            return;
        }
        Map<String, String> argsMap = Utils.getSingleStatEventMap("actionTargetProps", item.adviceId + "");
        // 优化建议卡片点击埋点

        if (productCode == 0) {
            // On the all-accounts tab, advice product 3 picks the search stat and anything else
            // picks the feed stat. Product codes other than 0, 3 and 422 log nothing, but
            // navigation below still runs.
            String stat = (item.adviceProduct == 3) ?
                    "FC_优化中心_点击全部账户tab搜索推广优化中心卡片按钮"
                    : "FEED_优化中心_点击全部账户tab信息流优化中心卡片按钮";
            Utils.statEvent2(getActivity(), stat, argsMap);
        } else if (productCode == 3) {
            Utils.statEvent2(getActivity(), "FC_优化中心_点击搜索推广tab优化中心卡片按钮"
                    , argsMap);
        } else if (productCode == 422) {
            Utils.statEvent2(getActivity(), "FEED_优化中心_点击信息流推广tab优化中心卡片按钮", argsMap);
        }
        // Ids 103, 104, 113, 109 and 110 open fixed screens. 109 and 110 share the keyword bid
        // screen with advice type 1 or 2, and every launch uses request code 2.
        if (item.adviceId == 103L) {
            Intent intent = new Intent(getActivity(), FcBudgetDayActivity.class);
            intent.putExtra("key_is_from_opt_center", true);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        } else if (item.adviceId == 104L) {
            Intent intent = new Intent(getActivity(), OptCenterPlanAvoidLimitedPresentationActivity.class);
            intent.putExtra("key_is_from_opt_center", true);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        } else if (item.adviceId == 113L) {
            //计划优化
            Intent intent = new Intent(getActivity(), OptCenterPlanBudgetUpgradeActivity.class);
            intent.putExtra("key_is_from_opt_center", true);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        } else if (item.adviceId == 109L) {
            Intent intent = new Intent(getActivity(), OptCenterKeywordBidUpgradeActivity.class);
            intent.putExtra("key_opt_center_keyword_advice_type", 1);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        } else if (item.adviceId == 110L) {
            Intent intent = new Intent(getActivity(), OptCenterKeywordBidUpgradeActivity.class);
            intent.putExtra("key_opt_center_keyword_advice_type", 2);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        } else if (isAdviceDetailAvailable((int) item.adviceId)) {
            //信息流建议详情跳转
            Intent intent = new Intent(getActivity(), OptCenterValnoLiaDetailActivity.class);
            // Reached only for ids that have a registry handler; any other id opens nothing. The
            // full long id and the advice key go in the extras.
            intent.putExtra("key_feed_advice_id", item.adviceId);
            intent.putExtra("key_feed_advice_KEY", item.adviceKey);
            Navigator.startActivityForResult(getActivity(), intent, 2);
        }
    }

    /**
     * True when AdviceRegistry has a handler for the id; onAdviceClick uses it as the last
     * fallback after the fixed ids.
     */
    public final boolean isAdviceDetailAvailable(int adviceId) {
        return AdviceRegistry.getHandler(adviceId) != null;
    }
}
