/*
 * Builds the home screen's list rows and binds data to them. createViewHolder maps an integer view
 * type to an inflated layout or a card view built in code, and wraps it in one of the inner
 * holders; the adapter then passes each HomeMainListItem to that holder's bind. The holders draw
 * the balance and budget area, product tabs, data and plan cards, advice cards, service pages, a
 * banner, a project entry and a rotating notice strip. Clicks go back to the host through
 * HomeActionListener, open activities, or show popups. The data and plan cards share
 * handleCardClick and handleCardItemClick, which read the top activity and app context from
 * DataManager statics.
 */
package com.baidu.umbrella.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.PluginNavigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.mobile.ui.fc.FcSxtBuildBasicSettingsActivity;
import com.baidu.melvilix.mobile.ui.kwexpansion.KeywordExpansionActivity;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.ui.OptCenterAddKeywordActivity;
import com.baidu.optcenter.ui.OptCenterValnoLiaDetailActivity;
import com.baidu.optcenter.ui.OptCenterKeywordBidUpgradeActivity;
import com.baidu.optcenter.ui.OptCenterPlanAvoidLimitedPresentationActivity;
import com.baidu.optcenter.ui.OptCenterPlanBudgetUpgradeActivity;
import com.baidu.uilib.common.wight.textview.BaiduNumberTextView;
import com.baidu.uilib.common.wight.textview.CustomMediumTextView;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentAdapter;
import com.baidu.uilib.common.wight.viewpager.HomeMainMoreServiceViewPager;
import com.baidu.uilib.melvilix.widget.SwitchBtn;
import com.baidu.uilib.fengchao.widget.recycler.decoration.OptCenterSpacesItemDecoration;
import com.baidu.umbrella.adapter.OptimizationAdviceAdapter;
import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.bean.HomeMainProductTabBean;
import com.baidu.umbrella.bean.HomeMainProphetResponse;
import com.baidu.umbrella.bean.HomeMainTopBean;
import com.baidu.umbrella.ui.activity.AccountRechargeActivity;
import com.baidu.umbrella.ui.activity.BudgetCenterNewActivity;
import com.baidu.umbrella.ui.activity.FcBudgetDayActivity;
import com.baidu.umbrella.ui.activity.PayWithoutPermissionView;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.main.adapter.HomeMainListAdapter;
import com.baidu.umbrella.widget.cardview.CardData;
import com.baidu.umbrella.widget.cardview.HomeMainBannerCardView;
import com.baidu.umbrella.widget.cardview.HomeMainEduCardView;
import com.baidu.umbrella.widget.cardview.HomeMainFcTaskHubCardView;
import com.baidu.umbrella.widget.cardview.HomeMainNoticeContentView;
import com.baidu.umbrella.widget.cardview.ItemData;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import card.CardCallback;
import valnolia.AdviceRegistry;
import app.misc.FeatureFlags;
import app.misc.ServiceEnterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建view的工具类
 */
public class HomeMainListItemCreator {

    /**
     * Shared by every HomeMoreServiceHolder through the outer instance. refreshPages builds the
     * pager adapter only when this is non-null, so it must be set before those holders bind.
     */
    public FragmentManager fragmentManager;

    /**
     * 根据viewType创建对应的ViewHolder
     */
    public HomeMainListAdapter.BaseHolder createViewHolder(ViewGroup parent, int viewType,
            HomeActionListener actionListener) {
        // Types 4 and 5 share the data-card layout. Types 1 and 10 both produce a HomeTipHolder,
        // which binds nothing. Types 6, 11 and 12 build card views in code instead of inflating a
        // layout. Any other value gives a HomeDefaultHolder wrapping a null view.
        View view;
        switch (viewType) {
            case 0:
                // Inflating with the parent but attachToRoot false gives the row the parent's
                // layout params while leaving the actual attach to the RecyclerView.
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_top, parent, false);
                return new HomeBalanceHolder(view);

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_product_tab_view_layout, parent, false);
                return new HomeProductTabHolder(view, actionListener);

            case 4:
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_new_product_data_view_layout, parent, false);
                return new HomeTodayDataHolder(view, actionListener);

            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_new_plan_overview_data_layout, parent, false);
                return new HomePlanOverviewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_tip_view_layout, parent, false);
                return new HomeTipHolder(view);
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_new_more_service_layout, parent, false);
                return new HomeMoreServiceHolder(view);
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_balance_bottom_space_layout, parent, false);
                return new HomeTipHolder(view);
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_advice_layout, parent, false);
                return new HomeAdviceHolder(view);
            case 6:
                // The banner card is created in code with the parent's context; its binding is
                // done by the card itself through HomeBannerHolder.bind.
                HomeMainBannerCardView cardView = new HomeMainBannerCardView(parent.getContext());
                return new HomeBannerHolder(cardView);
            case 11:
                HomeMainEduCardView listView = new HomeMainEduCardView(parent.getContext());
                // No parent is involved when the edu card is constructed, so its width (full) and
                // height (wrap content) are set here explicitly.
                listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // The same card object is both the holder's itemView and its ItemBinder, so
                // HomeListCardHolder.bind hands the item straight to the card.
                return new HomeListCardHolder(listView, listView);
            case 13:
                View projectView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.home_main_top_sxt_project_build_layout, parent, false);
                return new HomeProjectHolder(projectView);
            case 12:
                HomeMainFcTaskHubCardView fcTaskHubCardView = new HomeMainFcTaskHubCardView(parent.getContext());
                // The task hub card gets the same HomeActionListener as the other rows, so its
                // item clicks reach the host screen.
                fcTaskHubCardView.setItemClickListener(actionListener);
                return new HomeListCardHolder(fcTaskHubCardView, fcTaskHubCardView);
            default:
                return new HomeDefaultHolder(null);
        }
    }

    public String getStringById(int resId) {
        // Returns an empty string instead of failing when DataManager has no context yet. The
        // callers here use the result as a stats event name.
        if (DataManager.getInstance().getContext() == null) {
            return "";
        }
        return DataManager.getInstance().getContext().getString(resId);
    }

    /**
     * 点击卡片中的单项数据
     */
    private void handleCardItemClick(CardData cardData, ItemData itemData) {
        // Handles a tap on one cell of a card. For plan cards, the cell's info text picks a plan
        // tab, and the item's product code picks the product; the main activity then shows that
        // fragment. For enabled clue cards, the info text picks a clue time range, and the clue
        // list opens. A null card or item, or a missing or destroyed top activity, ends the call
        // with no effect.
        if (cardData == null || itemData == null) {
            return;
        }
        Activity activity = DataManager.getTopActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Defaults: tabIndex stays -1 when the cell text matches no case, clueRange 2 is kept only
        // by the second clue label, and productIndex stays 0 unless the item's code is 422.
        int tabIndex = -1;
        int clueRange = 2;
        int productIndex = 0;
        if (cardData.callback == CardCallback.PRODUCT_PLAN) {
            int productCode = itemData.productCode;
            // The action-target property is one of two fixed escaped labels, for product codes 3
            // and 422. Any other code gets an empty string.
            String productName = productCode == 3 ? "\u641c\u7d22\u63a8\u5e7f"
                    : productCode == 422 ? "\u4fe1\u606f\u6d41\u63a8\u5e7f" : "";
            Map<String, String> map = new HashMap<>();
            map.put("actionTargetProps", productName);
            // FeatureFlags.getTabIndex turns the card type into the tab value reported with the
            // event. The same map goes with whichever status event below is sent.
            map.put("tabIndex", "" + FeatureFlags.getTabIndex(cardData.type));
            String info = itemData.info;
            // info must be non-null, because a switch on a String dereferences it. Each of the
            // three matched labels sets a tab and logs its own event. Unmatched text leaves
            // tabIndex at -1 and logs nothing, but the fragment is still shown below.
            switch (info) {
                case "\u6709\u6548":
                    Utils.statEvent2(activity,
                            activity.getResources().getString(R.string.stat_event_home_plan_card_click_on), map);
                    tabIndex = 1;
                    break;
                case "\u6682\u505c\u63a8\u5e7f":
                    // The paused tab depends on the card type: type 3 uses tab 2, and every other
                    // type uses tab 3.
                    if (cardData.type == 3) {
                        tabIndex = 2;
                    } else {
                        tabIndex = 3;
                    }
                    Utils.statEvent2(activity,
                            activity.getResources().getString(R.string.stat_event_home_plan_card_click_pause), map);
                    break;
                case "\u9884\u7b97\u4e0d\u8db3":
                    tabIndex = 5;
                    Utils.statEvent2(activity,
                            activity.getResources().getString(R.string.stat_event_home_plan_card_click_not_enough_budget),
                            map);
                    break;
                default:
                    break;
            }
            if (itemData.productCode == 422) {
                productIndex = 1;
            }
            // Navigation happens only when the top activity is UmbrellaMainActivity. From any
            // other activity, the stats event has already been sent but nothing opens.
            if (activity instanceof UmbrellaMainActivity) {
                // The role depends on the product index. For index 0 it is 2 when
                // DataManager.fcPackageToProjectRole is set and 1 otherwise, so a true flag gives
                // (1)+1 = 2. For index 1 it is always 1.
                int role = productIndex == 0 ? (DataManager.fcPackageToProjectRole ? 1 : 0) + 1 : 1;
                ((UmbrellaMainActivity) activity).showFragment(1, tabIndex, productIndex, role);
            }
        } else if (cardData.callback == CardCallback.PRODUCT_CLUB && cardData.enabled) {
            String info = itemData.info;
            // The three clue labels map to tabs 0, 1 and 2 in the order listed. Any other text
            // leaves tabIndex at -1.
            switch (info) {
                case "\u6628\u65e5\u7ebf\u7d22":
                    tabIndex = 0;
                    break;
                case "\u4e03\u65e5\u7ebf\u7d22":
                    tabIndex = 1;
                    break;
                case "\u4eca\u65e5\u7ebf\u7d22":
                    tabIndex = 2;
                    break;
                default:
                    break;
            }
            String rangeName;
            // Turns the tab into a range and a label. Tab 0 gives range 1, and tab 1 keeps the
            // default range 2. Any other value, which includes tab 2 and the unmatched -1, gives
            // range 0. For example, the second label gives tabIndex 1, which leads to clueRange 2.
            if (tabIndex == 0) {
                rangeName = "\u6628\u5929";
                clueRange = 1;
            } else if (tabIndex == 1) {
                rangeName = "\u8fd17\u5929";
            } else {
                rangeName = "\u4eca\u65e5";
                clueRange = 0;
            }
            // The clue list opens with the chosen range, and the stats event carries the matching
            // range label.
            PluginNavigator.toClueDataListActivity(activity, clueRange);
            Utils.statEvent2(activity,
                    activity.getResources().getString(R.string.stat_event_home_clue_card_click),
                    Utils.getSingleStatEventMap("actionTargetProps", rangeName));
        }
    }

    /**
     * 点击整张卡片
     */
    private void handleCardClick(CardData cardData) {
        // Handles a tap on the whole card, routed by cardData.callback, and expects a non-null
        // card. Data cards open either a sub-product page or the main data fragment with a stored
        // time-switch setting. Plan cards open the plan fragment at tab 0. Enabled clue cards open
        // the clue list at range 0. A missing or destroyed top activity ends the call.
        Activity activity = DataManager.getTopActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        String prefKey = "";
        if (cardData.callback == CardCallback.PRODUCT_DATA) {
            int productCode = cardData.type;
            // Product codes other than 3 and 422 go to a separate sub-product page. They all share
            // one time-switch preference keyed per account by ucid, which defaults to false.
            if (productCode != 3 && productCode != 422) {
                PluginNavigator.toSubProductDataActivity(activity, productCode, 0,
                        SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                                "home_all_card_time_switch_" + Utils.getUcid(DataManager.getInstance().getContext()),
                                false));
            } else {
                // Codes 3 and 422 each have their own per-account time-switch key. For example,
                // code 422 reads "home_feed_card_time_switch_" followed by the ucid, and uses
                // productIndex 1.
                int productIndex = productCode == 422 ? 1 : 0;
                if (productCode == 3) {
                    prefKey = "home_fc_card_time_switch_";
                } else if (productCode == 422) {
                    prefKey = "home_feed_card_time_switch_";
                }
                boolean timeSwitch = SharePreferencesUtil.getBoolean(DataManager.getInstance().getContext(),
                        prefKey + Utils.getUcid(DataManager.getInstance().getContext()), false);
                // This five-argument showFragment opens data tab 0 and passes along the stored
                // time switch. Outside UmbrellaMainActivity nothing opens, but the event below is
                // still sent.
                if (activity instanceof UmbrellaMainActivity) {
                    ((UmbrellaMainActivity) activity).showFragment(1, 0, productIndex, 0, timeSwitch);
                }
            }
            Utils.statEvent2(activity,
                    activity.getResources().getString(R.string.stat_event_home_data_card_click),
                    Utils.getSingleStatEventMap("actionTargetProps", FeatureFlags.getProductName(cardData.type)));
        } else if (cardData.callback == CardCallback.PRODUCT_PLAN) {
            // Plan cards open tab 0 of the plan fragment for their product, using the same role
            // rule as handleCardItemClick.
            int productIndex = cardData.type == 422 ? 1 : 0;
            if (activity instanceof UmbrellaMainActivity) {
                int role = productIndex == 0 ? (DataManager.fcPackageToProjectRole ? 1 : 0) + 1 : 1;
                ((UmbrellaMainActivity) activity).showFragment(1, 0, productIndex, role);
            }
            Map<String, String> map = new HashMap<>();
            map.put("actionTargetProps", FeatureFlags.getProductName(cardData.type));
            map.put("tabIndex", "" + FeatureFlags.getTabIndex(cardData.type));
            Utils.statEvent2(activity, activity.getString(R.string.stat_event_home_plan_card_click_all), map);
        } else if (cardData.callback == CardCallback.PRODUCT_CLUB && cardData.enabled) {
            // A whole clue card opens range 0 and reports a fixed escaped label instead of a
            // per-cell range label.
            PluginNavigator.toClueDataListActivity(activity, 0);
            Utils.statEvent2(activity,
                    activity.getResources().getString(R.string.stat_event_home_clue_card_click),
                    Utils.getSingleStatEventMap("actionTargetProps", "\u5168\u90e8"));
        }
    }

    /**
     * Must be called before any HomeMoreServiceHolder binds. Without it, refreshPages shows the
     * section but never sets a pager adapter.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Implemented by card views that bind their own data. HomeListCardHolder forwards its bind
     * call to it.
     */
    public interface ItemBinder {
        void bind(HomeMainListItem item);
    }

    /**
     * Callbacks from the holders to the host screen. The data card's time switch calls
     * onTimeRangeSelected with the bound card, its hint calls onPromotionHintClick, and product
     * tabs call onProductTabSelected. The task hub card receives the whole listener.
     */
    public interface HomeActionListener {
        void onPromotionHintClick();

        void onTimeRangeSelected(CardData cardData, int position);

        void onItemClick(int position);

        void onActionRequested();

        void onItemAction(int type, String value, int position);

        void onTitleClick(String hint);

        void onProductTabSelected(int index);

        void onTabChanged(int tabIndex);
    }

    /**
     * 默认的空holder
     */
    public class HomeDefaultHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * Wraps whatever view it is given; createViewHolder passes null for unknown types. It adds
         * nothing to BaseHolder.
         */
        public HomeDefaultHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 数据绑定交给卡片自身处理的holder
     */
    public class HomeListCardHolder extends HomeMainListAdapter.BaseHolder {
        /**
         * Null when the one-argument constructor is used; bind then runs only BaseHolder.bind.
         */
        ItemBinder cardListener;

        public HomeListCardHolder(@NonNull View itemView) {
            this(itemView, null);
        }

        public HomeListCardHolder(@NonNull View itemView, ItemBinder listener) {
            super(itemView);
            this.cardListener = listener;
        }

        @Override
        public void bind(HomeMainListItem item) {
            // Any exception thrown by the card's own bind is caught and dropped here, so it never
            // reaches the adapter.
            super.bind(item);
            if (itemView == null) {
                return;
            }
            try {
                if (cardListener != null) {
                    cardListener.bind(item);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 顶部余额区域，包含预言家动态
     */
    public class HomeBalanceHolder extends HomeMainListAdapter.BaseHolder implements View.OnClickListener{

        /**
         * Top balance row. It shows the balance and a day budget that can switch between two
         * products through a popup list. It also hosts a HomeNoticeHolder for the notice strip
         * inside the same layout. The holder is the click listener for its own buttons and for the
         * popup's views, and onClick tells them apart by view id.
         */
        TextView balanceView;
        TextView dayBudgetView;
        TextView budgetProductView;
        TextView mainBudgetView;
        TextView rechargeButton;

        /**
         * Created once in the constructor and reused. It fills the screen, so its list content is
         * placed under the product label by margins (see showBudgetPopup).
         */
        PopupWindow budgetPopup;

        /**
         * The last bound bean. It is kept so that a product choice in the popup can change
         * budgetProductIndex and redraw without a new bind.
         */
        HomeMainTopBean topBean;

        /**
         * The notice strip inside this layout. This holder binds it directly; the adapter does
         * not.
         */
        HomeNoticeHolder noticeHolder;

        public HomeBalanceHolder(@NonNull View itemView) {
            super(itemView);
            balanceView = itemView.findViewById(R.id.account_balance);

            budgetProductView = itemView.findViewById(R.id.day_budget_product);
            dayBudgetView = itemView.findViewById(R.id.day_budget);
            mainBudgetView = itemView.findViewById(R.id.main_budget);

            rechargeButton = itemView.findViewById(R.id.recharge_btn);

            // These three views and the popup's views all route to onClick below.
            budgetProductView.setOnClickListener(this);
            mainBudgetView.setOnClickListener(this);
            rechargeButton.setOnClickListener(this);

            View header = itemView.findViewById(R.id.home_top_notice_bg);
            noticeHolder = new HomeNoticeHolder(header);

            ((BaiduNumberTextView)dayBudgetView).setScrollEnable(true);
            initBudgetPopup();
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            // A bind with empty item data leaves the previous balance, budget and notice content
            // on screen.
            if (!EmptyUtils.notEmpty(item.itemData)) {
                return;
            }
            HomeMainTopBean topBean = (HomeMainTopBean)item.itemData;
            if (this.topBean == null || this.topBean != topBean) {
                this.topBean = topBean;
            }

            balanceView.setText(topBean.balance);

            // false means redraw without a stats event; only a product change chosen in the popup
            // logs one.
            updateBudgetViews(false);

            // The notice strip is shown only when the bean carries a non-empty ProphetTobList;
            // otherwise it is removed from the layout.
            if (this.topBean.noticeInfo != null
                    && EmptyUtils.notEmpty(this.topBean.noticeInfo.ProphetTobList)) {
                noticeHolder.itemView.setVisibility(View.VISIBLE);
                noticeHolder.bindProphetInfo(this.topBean.noticeInfo);
            } else {
                noticeHolder.itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Turns the product label's arrow back to down before hiding the popup. Any exception is
         * ignored.
         */
        void dismissBudgetPopup() {
            try {
                if (budgetPopup != null) {
                    budgetProductView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_title_down, 0);
                    budgetPopup.dismiss();
                }
            } catch (Exception e) {
            }
        }

        void initBudgetPopup() {
            if (itemView == null || itemView.getContext() == null) {
                return;
            }
            // Inflated with no root because it becomes the popup's content. Taps on the root and
            // on both product rows reach onClick, where product_content_bg closes the popup and
            // each product row selects its product.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.home_budget_change_product_pop, null);
            view.setOnClickListener(this);
            view.findViewById(R.id.product_content_fc).setOnClickListener(this);
            view.findViewById(R.id.product_content_feed).setOnClickListener(this);
            // The popup is full size and touchable outside. Clipping is turned off, so the window
            // may extend past the screen bounds.
            budgetPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            budgetPopup.setOutsideTouchable(true);
            budgetPopup.setClippingEnabled(false);
        }

        /**
         * Picks the label and the budget by budgetProductIndex: 0 uses fcDayBudget, and any other
         * value uses feedDayBudget. It then sizes both numbers by their combined length, shows the
         * product label only when hasFeed is set, and logs the switch when statEvent is true.
         */
        void updateBudgetViews(boolean statEvent) {
            if (topBean == null) { return; }
            String budget = "";
            if (topBean.budgetProductIndex == 0) {
                budgetProductView.setText("搜索");
                budget = topBean.fcDayBudget;
            } else {
                budgetProductView.setText("信息流");
                budget = topBean.feedDayBudget;
            }
            try {
                // A combined length of 18 or more shrinks both numbers to 16sp. For example, a
                // 14-character balance plus a 7-character budget gives 21, so both are 16sp. Under
                // 18, the balance is 20sp, and the budget is 20sp unless it equals the not-set
                // string, which stays 16sp.
                int length = topBean.balance.length() + budget.length();
                if (length >= 18) {
                    balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    dayBudgetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    balanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    dayBudgetView.setTextSize(TypedValue.COMPLEX_UNIT_SP, budget.equalsIgnoreCase(itemView.getContext().getString(R.string.home_main_budget_not_set))?16:20);
                }
                budgetProductView.setVisibility(topBean.hasFeed ? View.VISIBLE : View.GONE);
                dayBudgetView.setText(budget);
                // The event name is a fixed prefix plus the label now shown, and it is sent to two
                // trackers. A failure in the second tracker is printed, not rethrown.
                if (statEvent) {
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "首页_日预算_点击产品线" + budgetProductView.getText());
                    try {
                        StatsFengxi.getInstance().onManualEvent("首页_日预算_点击产品线" + budgetProductView.getText(),
                                null,null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Turns the arrow up and shows the full-screen popup at 0,0. The product list inside is
         * placed under the anchor by setting its margins from the anchor's position on screen.
         */
        void showBudgetPopup(View anchor) {
            if (budgetPopup == null || anchor == null) {
                return;
            }
            try {
                budgetProductView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.msg_title_up, 0);
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                LinearLayout contentView = budgetPopup.getContentView().findViewById(R.id.product_content_view);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)contentView.getLayoutParams();
                // The list is centred on the anchor with a 60dp half-width, so an anchor at x=300
                // with width 120 gives left = 360 minus 60dp. Its top is the anchor's bottom,
                // minus the status bar height, plus 5dp.
                lp.leftMargin = location[0] + anchor.getWidth() / 2 - UIUtils.dp2px(anchor.getContext(), 60);
                lp.topMargin = location[1] + anchor.getHeight() - Utils.getStatusBarHeight(DataManager.getTopActivity()) + UIUtils.dp2px(anchor.getContext(), 5);
                budgetPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View view) {
            // The recharge, budget and product-label actions need the view's context. The three
            // popup actions run without it.
            Context context = view.getContext();
            if (view.getId() == R.id.recharge_btn) {
                if (context != null) {
                    Utils.statEvent(context, getStringById(R.string.home_statistics_recharge_btn));
                    String agentKey = Utils.getSharedPreferencesValue(context,
                            "agent_key" + DataManager.getInstance().getUCID());
                    // The preference key is "agent_key" plus the UCID. Only the exact string "0"
                    // opens the no-permission page; any other value opens the recharge page,
                    // tagged with the homepage source extra.
                    if ("0".equals(agentKey)) {
                        Intent intent = new Intent();
                        intent.setClass(context, PayWithoutPermissionView.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("payFromExtra", "homepage");
                        intent.setClass(DataManager.getInstance().getContext(), AccountRechargeActivity.class);
                        context.startActivity(intent);
                    }
                }
            } else if (view.getId() == R.id.main_budget) {
                if (context != null) {
                    Utils.statEvent(context, getStringById(R.string.home_budget));
                    Intent intent = new Intent(DataManager.getInstance().getContext(),
                            BudgetCenterNewActivity.class);
                    context.startActivity(intent);
                }
            } else if (view.getId() == R.id.day_budget_product) {
                if (context != null) {
                    showBudgetPopup(view);
                }
            } else if (view.getId() == R.id.product_content_bg) {
                dismissBudgetPopup();
            } else if (view.getId() == R.id.product_content_fc) {
                dismissBudgetPopup();
                // Only a different product updates the bean and logs. Choosing the current product
                // just closes the popup.
                if (topBean != null && topBean.budgetProductIndex != 0) {
                    topBean.setBudgetProductIndex(0);
                    updateBudgetViews(true);
                }
            } else if (view.getId() == R.id.product_content_feed) {
                dismissBudgetPopup();
                // This is the same rule for index 1: redraw and log only when the index changes.
                if (topBean != null && topBean.budgetProductIndex != 1) {
                    topBean.setBudgetProductIndex(1);
                    updateBudgetViews(true);
                }
            }
        }
    }

    /**
     * 提示区域，不绑定数据
     */
    public class HomeTipHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * Used for view types 1 and 10. It shows a fixed layout and binds nothing beyond
         * BaseHolder.
         */
        public HomeTipHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
        }
    }

    /**
     * 更多服务
     */
    public class HomeMoreServiceHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * A paged grid of service entries. Pages are fragments built from the app list, and an
         * indicator track sized to the page count has a dot that follows the selected page.
         */
        HomeMainMoreServiceViewPager viewPager;
        LinearLayout serviceLayout;
        View serviceIcon;
        RelativeLayout selectedLayout;
        FrameLayout selectedIconContainer;
        /**
         * Index of the shown page. refreshPages resets it to 0 and the page listener updates it;
         * addIndicatorDot uses it for the dot's offset.
         */
        int currentPage;

        /**
         * Tab of the data behind the current pages. A bind with a different tab rebuilds them.
         */
        int tabIndex = 0;
        ArrayList<LocalAppInfo> apps;
        public static final int PAGE_SIZE = 15;

        public HomeMoreServiceHolder(@NonNull View itemView) {
            super(itemView);

            serviceLayout = itemView.findViewById(R.id.more_service_layout);
            viewPager = itemView.findViewById(R.id.service_viewPager);
            // Field initializers run before the constructor body, so pageChangeListener is already
            // assigned here.
            viewPager.addOnPageChangeListener(pageChangeListener);

            selectedIconContainer = itemView.findViewById(R.id.service_selected_icon);
            serviceIcon = itemView.findViewById(R.id.service_icon);
            selectedLayout = itemView.findViewById(R.id.service_selected_layout);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            // Pages are rebuilt only when there is no adapter, the adapter is empty, or the tab
            // changed. A rebind with the same tab and a filled adapter keeps the old pages, even
            // if the list is different.
            if (item.itemData != null && item.itemData instanceof ArrayList) {
                if (viewPager.getAdapter() == null
                        || viewPager.getAdapter().getCount() == 0
                        || tabIndex != item.tabIndex) {
                    apps = (ArrayList)item.itemData;
                    tabIndex = item.tabIndex;
                    refreshPages();
                }
            }
        }

        private void updateIndicator() {
            // 每页8个服务，超过一页才显示指示器
            if (apps != null && apps.size() > 8) {
                selectedLayout.setVisibility(View.VISIBLE);
                // Page count is size divided by 8, rounded up. For example, 20 apps give 2 + 1 = 3
                // pages, so the track is 3 × 15dp = 45dp wide. Its height is kept from the current
                // layout params.
                int pages = apps.size()/8 + (apps.size() % 8 != 0 ? 1 : 0);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.width = ConstantFunctions.dp2px(itemView.getContext(), 15F, false) * pages;
                lp.height = serviceIcon.getLayoutParams().height;
                serviceIcon.setLayoutParams(lp);
                addIndicatorDot();
            } else {
                selectedLayout.setVisibility(View.GONE);
            }
        }

        private void addIndicatorDot() {
            // Clears the old dot first, so the container holds only one dot.
            selectedIconContainer.removeAllViews();
            ImageView indicatorIcon = new ImageView(itemView.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = ConstantFunctions.dp2px(itemView.getContext(), 15F, false);
            params.height = ConstantFunctions.dp2px(itemView.getContext(), 3F , false);
            // Each page owns a 15dp slot on the track, so page 2 puts the 15×3dp dot at a 30dp
            // left margin.
            params.leftMargin = currentPage * ConstantFunctions.dp2px(itemView.getContext(), 15F, false);
            indicatorIcon.setLayoutParams(params);
            indicatorIcon.setImageResource(R.drawable.services_selected_shape);
            selectedIconContainer.addView(indicatorIcon);
        }

        private void refreshPages() {
            // ServiceEnterFactory splits the apps into page fragments. An empty result hides the
            // pager, the indicator and the whole section.
            ArrayList<Fragment> allPages = ServiceEnterFactory.buildPageFragments(apps);
            if (EmptyUtils.isEmpty(allPages)) {
                viewPager.setVisibility(View.GONE);
                selectedLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                return;
            }
            currentPage = 0;
            // The old page views are removed before the new adapter is set, and the dot goes back
            // to page 0.
            viewPager.removeAllViews();
            selectedLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.VISIBLE);
            // With no fragmentManager, the section stays visible but gets no adapter and no
            // indicator.
            if (fragmentManager != null) {
                CommonFragmentAdapter adapter = new CommonFragmentAdapter(fragmentManager, allPages);
                viewPager.setAdapter(adapter);
                viewPager.setResetHeight(true);
                updateIndicator();
            }
        }

        private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot on the selected page by rebuilding it at the new offset.
                currentPage = position;
                addIndicatorDot();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * 搜索，信息流的tab
     */
    public class HomeProductTabHolder extends HomeMainListAdapter.BaseHolder implements View.OnClickListener {
        /**
         * Up to three product tabs, each with an underline. The selection is stored in the bound
         * bean's selectedIndex and reported through listener.onProductTabSelected.
         */
        HomeMainProductTabBean tabBean;
        List<CustomMediumTextView> tabViews = new ArrayList<>();
        List<LinearLayout> tabLines = new ArrayList<>();
        HomeActionListener listener;

        public HomeProductTabHolder(@NonNull View itemView, HomeActionListener listener) {
            super(itemView);
            this.listener = listener;
            TextView tab1 = itemView.findViewById(R.id.product_tab_1);
            tab1.setOnClickListener(this);
            TextView tab2 = itemView.findViewById(R.id.product_tab_2);
            tab2.setOnClickListener(this);
            TextView tab3 = itemView.findViewById(R.id.product_tab_3);
            tab3.setOnClickListener(this);

            tabViews.add((CustomMediumTextView) tab1);
            tabViews.add((CustomMediumTextView) tab2);
            tabViews.add((CustomMediumTextView) tab3);

            // Each underline is looked up inside its tab's background container, so index i in
            // tabLines matches index i in tabViews.
            tabLines.add((LinearLayout) itemView.findViewById(R.id.product_tab_1_bg).findViewById(R.id.tab_line_1));
            tabLines.add((LinearLayout) itemView.findViewById(R.id.product_tab_2_bg).findViewById(R.id.tab_line_2));
            tabLines.add((LinearLayout) itemView.findViewById(R.id.product_tab_3_bg).findViewById(R.id.tab_line_3));
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            if (item.itemData != null && item.itemData instanceof HomeMainProductTabBean) {
                tabBean = (HomeMainProductTabBean)item.itemData;
                // At most three names are bound. With only two names, the third tab keeps the text
                // and style from its earlier bind. An empty name hides its tab, but the tab is
                // still styled.
                for (int index = 0; index < tabBean.tabNames.size() && index <= 2; index++) {
                    String tabTitle = tabBean.tabNames.get(index);
                    CustomMediumTextView tabText = tabViews.get(index);
                    LinearLayout tabLine = tabLines.get(index);
                    if (EmptyUtils.notEmpty(tabTitle)) {
                        tabText.setVisibility(View.VISIBLE);
                        tabText.setText(tabTitle);
                    } else {
                        tabText.setVisibility(View.GONE);
                    }
                    styleTab(tabText, tabLine, index == tabBean.selectedIndex);
                }
            }
        }

        /**
         * Needs tabBean to be bound. Tapping the selected tab does nothing. Otherwise the bean is
         * updated, the listener is told once, and all three tabs are restyled.
         */
        void selectTab(int index) {
            if (index == tabBean.selectedIndex) {
                return;
            }
            for (int i = 0; i < tabViews.size(); i++) {
                CustomMediumTextView tabText = tabViews.get(i);
                LinearLayout tabLine = tabLines.get(i);
                if (i == index) {
                    tabBean.selectedIndex = index;
                    listener.onProductTabSelected(index);
                }
                styleTab(tabText, tabLine, i == index);
            }
        }

        /**
         * A selected tab is 16sp, width type 1, the dark color, with its underline visible. An
         * unselected tab is 14sp, width type 0, the grey color, with its underline gone.
         */
        void styleTab(CustomMediumTextView tabView, LinearLayout tabLine, boolean select) {
            if (select) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tabView.setTextWidthType(1);
                tabView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_282c33));
                tabLine.setVisibility(View.VISIBLE);
            } else {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tabView.setTextWidthType(0);
                tabView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_848B99));
                tabLine.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.product_tab_1) {
                selectTab(0);
            } else if (view.getId() == R.id.product_tab_2) {
                selectTab(1);
            } else if (view.getId() == R.id.product_tab_3) {
                selectTab(2);
            }
        }
    }

    public class HomeClueHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * Binds nothing beyond BaseHolder.
         */
        public HomeClueHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);

        }
    }

    public class HomeTodayDataHolder extends HomeMainListAdapter.BaseHolder implements View.OnClickListener{

        /**
         * Data card for view types 4 and 5: a title, a time switch, a promotion hint, and up to
         * six cells in two rows of three. Whole-card and cell taps go to the outer handlers.
         */
        List<ItemData> items;
        LinearLayout line1;
        LinearLayout line2;
        TextView titleView;
        String title;
        SwitchBtn switchBtn;
        CardData cardData;
        HomeActionListener listener;
        View promotionHint;
        /**
         * True only for itemId 4. It turns on the ratio line in each cell.
         */
        boolean highlighted;

        public HomeTodayDataHolder(@NonNull View itemView, HomeActionListener actionListener) {
            super(itemView);
            this.listener = actionListener;
            titleView = itemView.findViewById(R.id.product_card_title);
            promotionHint = itemView.findViewById(R.id.hint_promotion);
            promotionHint.setOnClickListener(this);
            switchBtn = itemView.findViewById(R.id.switch_time);
            // The switch reports its position together with the card bound at that moment, and the
            // host decides what to reload.
            switchBtn.setSwitchBtnClickListener(new SwitchBtn.SwitchBtnClickListener() {
                @Override
                public void onSelected(int position) {
                    if (listener != null) {
                        listener.onTimeRangeSelected(cardData, position);
                    }
                }
            });

            line1 = itemView.findViewById(R.id.product_card_data_line1);
            line2 = itemView.findViewById(R.id.product_card_data_line2);
            // Each row's weight sum is set to 3, to split it among its three cells.
            line1.setWeightSum(3F);
            line2.setWeightSum(3F);
            // The whole card is clickable. onClick tells the card from a cell by checking identity
            // against itemView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            highlighted = item.itemId == 4;
            if (item.itemData != null && item.itemData instanceof CardData) {
                bindCard((CardData)item.itemData);
            }
        }

        /**
         * Reuses the given cell, or inflates a new one and appends it to the row. A cell is made
         * clickable, with its ItemData as the tag, only when clickEnable is set; onClick reads
         * that tag.
         */
        private void bindItemView(LinearLayout parent, LinearLayout child, ItemData data) {
            if (data == null) { return; }
            if (child == null) {
                child = (LinearLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_view_layout, parent, false);
                parent.addView(child);
            }
            if (data.clickEnable) {
                child.setOnClickListener(this);
                child.setTag(data);
            }

            TextView contentView = child.findViewById(R.id.item_card_data);
            ((BaiduNumberTextView)contentView).setScrollEnable(true);
            TextView infoView = child.findViewById(R.id.item_card_info);
            TextView ratioView = child.findViewById(R.id.item_card_ratio);

            if(highlighted){
                ratioView.setVisibility(View.VISIBLE);
                String ratio = data.getRatioData();
                ratioView.setText(ratio);
                int colorId;
                // "--" "0.00%"字体颜色为 999999
                if ("--".equals(ratio) || "0.00%".startsWith(ratio)) {
                    colorId = R.color.color_999999;
                } else {
                    // A ratio starting with "+" uses color_cc1800, and any other ratio uses
                    // color_00bf5c.
                    colorId = ratio.startsWith("+") ? R.color.color_cc1800 : R.color.color_00bf5c;
                }
                ratioView.setTextColor(ContextCompat.getColor(parent.getContext(), colorId));
            } else {
                ratioView.setVisibility(View.GONE);
            }

            contentView.setText(data.getDisplayData());

            infoView.setText(ItemData.getTextWithDefault(data.info));
        }

        /**
         * Always sets the title, even when items is empty, and then stops. Only PRODUCT_DATA cards
         * show the switch, set to the card's position, and the hint. Row 2 is hidden for three or
         * fewer items. Items 0–2 fill row 1 and 3–5 fill row 2, at i % 3.
         */
        private void refreshViews() {
            titleView.setText(ItemData.getTextWithDefault(title));
            if (EmptyUtils.isEmpty(items)) { return; }
            if (cardData.callback == CardCallback.PRODUCT_DATA) {
                switchBtn.setVisibility(View.VISIBLE);
                switchBtn.setSelectedPosition(cardData.position);
                promotionHint.setVisibility(View.VISIBLE);
            } else {
                switchBtn.setVisibility(View.GONE);
                promotionHint.setVisibility(View.GONE);
            }
            if (items.size() <= 3) {
                line2.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < items.size() && i < 6; i++) {
                ItemData data = items.get(i);
                LinearLayout parent = i < 3 ? line1 : line2;
                int index = i % 3;
                LinearLayout child = null;
                try{
                    // An existing cell is made visible again, because an earlier bind with fewer
                    // items may have hidden it.
                    child = parent.getChildCount() > index ? (LinearLayout)parent.getChildAt(index) : null;
                    if(child != null){
                        child.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
                bindItemView(parent, child, data);
            }
            // Unused slots up to six become INVISIBLE, not GONE, so the cells still shown keep
            // their positions. For example, four items fill row 1 and the first cell of row 2, and
            // hide the other two.
            for (int i = items.size(); i < 6 && i < 6; i++) {
                LinearLayout parent = i < 3 ? line1 : line2;
                int index = i % 3;
                try{
                    if(parent.getChildCount() > index){
                        LinearLayout child = (LinearLayout)parent.getChildAt(index);
                        child.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e){
                }
            }
        }

        public void bindCard(CardData data) {
            // Empty card data is ignored, so the view keeps its earlier card.
            if (EmptyUtils.isEmpty(data)) { return; }
            cardData = data;
            this.title = data.title;
            this.items = data.items;
            refreshViews();
        }

        @Override
        public void onClick(View view) {
            // Without a listener, no tap does anything, including card and cell taps that would
            // not use it.
            if (listener == null) {
                return;
            }
            if (view.getId() == R.id.hint_promotion) {
                listener.onPromotionHintClick();
            } else if (view == itemView) {
                handleCardClick(cardData);
            } else if (view.getTag() instanceof ItemData) {
                handleCardItemClick(cardData, (ItemData)view.getTag());
            }
        }

        /**
         * Title from the last bindCard; null before the first.
         */
        public String getTitle() {
            return title;
        }
    }

    public class HomePlanOverviewHolder extends HomeMainListAdapter.BaseHolder implements View.OnClickListener{

        /**
         * Plan card for view type 7. It uses the same six-cell grid as the data card, but has no
         * switch or hint, and its ratio line is always hidden. Row 2 is shown or hidden through
         * its background container.
         */
        List<ItemData> items;
        LinearLayout line1;
        LinearLayout line2;
        LinearLayout line2Bg;
        TextView titleView;
        TextView productTitle1;
        boolean highlighted;
        String title;
        CardData cardData;

        public HomePlanOverviewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.plan_card_title);
            line1 = itemView.findViewById(R.id.plan_card_data_line1);
            productTitle1 = itemView.findViewById(R.id.plan_product_title_1);
            line2 = itemView.findViewById(R.id.plan_card_data_line2);
            line2Bg = itemView.findViewById(R.id.plan_card_data_line2_bg);
            line1.setWeightSum(3F);
            line2.setWeightSum(3F);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            highlighted = item.itemId == 4;
            if (item.itemData != null && item.itemData instanceof CardData) {
                bindCard((CardData)item.itemData);
            }
        }

        private void bindItemView(LinearLayout parent, LinearLayout child, ItemData data) {
            if (data == null) { return; }
            if (child == null) {
                child = (LinearLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_view_layout, parent, false);
                parent.addView(child);
            }
            if (data.clickEnable) {
                child.setOnClickListener(this);
                child.setTag(data);
            }

            TextView contentView = child.findViewById(R.id.item_card_data);
            ((BaiduNumberTextView)contentView).setScrollEnable(true);
            TextView infoView = child.findViewById(R.id.item_card_info);
            TextView ratioView = child.findViewById(R.id.item_card_ratio);
            ratioView.setVisibility(View.GONE);

            contentView.setText(data.getDisplayData());

            infoView.setText(ItemData.getTextWithDefault(data.info));
        }

        private void refreshViews() {
            titleView.setText(ItemData.getTextWithDefault(title));
            if (EmptyUtils.isEmpty(items)) { return; }
            // With three or fewer items, row 2 is hidden. productTitle1 is hidden too, except for
            // card type 0, which keeps its current visibility.
            if (items.size() <= 3) {
                line2Bg.setVisibility(View.GONE);
                if (cardData.type != 0) {
                    productTitle1.setVisibility(View.GONE);
                }
            } else {
                line2Bg.setVisibility(View.VISIBLE);
                productTitle1.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < items.size() && i < 6; i++) {
                ItemData data = items.get(i);
                LinearLayout parent = i < 3 ? line1 : line2;
                int index = i % 3;
                LinearLayout child = null;

                try{
                    child = parent.getChildCount() > index ? (LinearLayout)parent.getChildAt(index) : null;
                    if(child != null){
                        child.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                }
                bindItemView(parent, child, data);
            }
            // Unused slots up to six are made INVISIBLE, as in the data card, so the cells still
            // shown keep their positions.
            for (int i = items.size(); i < 6 && i < 6; i++) {
                LinearLayout parent = i < 3 ? line1 : line2;
                int index = i % 3;
                try{
                    if(parent.getChildCount() > index){
                        LinearLayout child = (LinearLayout)parent.getChildAt(index);
                        child.setVisibility(View.INVISIBLE);
                    }
                }catch (Exception e){
                }
            }
        }

        public void bindCard(CardData data) {
            if (EmptyUtils.isEmpty(data)) { return; }
            cardData = data;
            this.title = data.title;
            this.items = data.items;
            refreshViews();
        }

        @Override
        public void onClick(View view) {
            // Unlike the data card, it needs no listener. Taps go straight to the outer handlers.
            if (view == itemView) {
                handleCardClick(cardData);
            } else if (view.getTag() instanceof ItemData) {
                handleCardItemClick(cardData, (ItemData)view.getTag());
            }
        }

        public String getTitle() {
            return title;
        }
    }

    public class HomeAdviceHolder extends HomeMainListAdapter.BaseHolder
            implements OptimizationAdviceAdapter.OnAdviceClickListener {

        /**
         * Horizontal row of advice cards. Each bind builds a new adapter from the card's items
         * through FeatureFlags.buildAdviceList, and taps come back as onAdviceClick.
         */
        TextView titleView;
        RecyclerView adviceRecycler;

        public HomeAdviceHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.advice_card_title);
            adviceRecycler = itemView.findViewById(R.id.advice_recycler);
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            adviceRecycler.setLayoutManager(linearLayoutManager);
            adviceRecycler.addItemDecoration(new OptCenterSpacesItemDecoration(
                    UIUtils.dp2px(itemView.getContext(), 10),
                    UIUtils.dp2px(itemView.getContext(), 15)
            ));
            // Nested scrolling is turned off for the inner horizontal list.
            adviceRecycler.setNestedScrollingEnabled(false);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            if (item.itemData != null && item.itemData instanceof CardData) {
                CardData card = (CardData)item.itemData;
                // An empty card title is replaced by a fixed default heading.
                titleView.setText(TextUtils.isEmpty(card.title) ? "优化建议" : card.title);
                OptimizationAdviceAdapter optimizationAdviceAdapter = new OptimizationAdviceAdapter(
                        itemView.getContext(),
                        FeatureFlags.buildAdviceList(card.items, itemView.getContext()),
                        this
                );
                adviceRecycler.setAdapter(optimizationAdviceAdapter);
                optimizationAdviceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAdviceClick(ItemData itemData) {
            // Logs a tap event by product (code 3 or 422; other codes log none), then opens a page
            // chosen by adviceId. Every page is opened with request code 2. A null item or an
            // activity that fails the Navigator check ends the call.
            Activity activity = DataManager.getTopActivity();

            if (itemData == null || !Navigator.checkActivity(activity)) {
                return;
            }

            // The event carries the advice id as a string.
            Map<String, String> extra = Utils.getSingleStatEventMap("actionTargetProps", itemData.adviceId + "");

            // 发送行为
            if (itemData.adviceProduct == 3) {
                Utils.statEvent2(activity,
                        "FC_\u4f18\u5316\u4e2d\u5fc3_\u70b9\u51fb\u641c\u7d22\u63a8\u5e7ftab\u4f18\u5316\u4e2d\u5fc3\u5361\u7247\u6309\u94ae",
                        extra);
            } else if (itemData.adviceProduct == 422) {
                Utils.statEvent2(activity,
                        "FEED_\u4f18\u5316\u4e2d\u5fc3_\u70b9\u51fb\u4fe1\u606f\u6d41\u63a8\u5e7ftab\u4f18\u5316\u4e2d\u5fc3\u5361\u7247\u6309\u94ae",
                        extra);
            }

            // The fixed ids 103, 104, 113, 109 and 110 are checked before the registry, so a
            // registry handler for those ids is never used. Ids 105 and -1000 are reached only if
            // the registry has no handler for them.
            if (itemData.adviceId == 103) {
                // 前往日预算页面
                Intent intent = new Intent(activity, FcBudgetDayActivity.class);
                intent.putExtra("key_is_from_opt_center", true);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == 104) {
                // 前往计划展现受限页面
                Intent intent = new Intent(activity, OptCenterPlanAvoidLimitedPresentationActivity.class);
                intent.putExtra("key_is_from_opt_center", true);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == 113) {
                //前往预算升级页面
                Intent intent = new Intent(activity, OptCenterPlanBudgetUpgradeActivity.class);
                intent.putExtra("key_is_from_opt_center", true);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == 109) {
                // 前往关键词出价升级页面
                Intent intent = new Intent(activity, OptCenterKeywordBidUpgradeActivity.class);
                intent.putExtra("key_opt_center_keyword_advice_type", 1);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == 110) {
                // 前往关键词出价升级页面
                Intent intent = new Intent(activity, OptCenterKeywordBidUpgradeActivity.class);
                intent.putExtra("key_opt_center_keyword_advice_type", 2);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (hasAdviceDetail((int) itemData.adviceId)) {
                // 优化建议详情页面
                Intent intent = new Intent(activity, OptCenterValnoLiaDetailActivity.class);
                intent.putExtra("key_feed_advice_id", itemData.adviceId);
                intent.putExtra("key_feed_advice_KEY", itemData.adviceKey);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == 105) {
                // 前往"添加关键词"页面
                Utils.statEvent2(activity, "FC_\u4f18\u5316\u4e2d\u5fc3_\u70b9\u51fb\u6dfb\u52a0\u5173\u952e\u8bcd");
                Intent intent = new Intent(activity, OptCenterAddKeywordActivity.class);
                Navigator.startActivityForResult(activity, intent, 2);
            } else if (itemData.adviceId == -1000) {
                // 前往拓词页面
                Utils.statEvent2(activity, "FC_\u4f18\u5316\u4e2d\u5fc3_\u70b9\u51fb\u62d3\u8bcd");
                Intent intent = new Intent(activity, KeywordExpansionActivity.class);
                intent.putExtra("from", "\u4f18\u5316\u4e2d\u5fc3");
                Navigator.startActivityForResult(activity, intent, 2);
            }
        }

        /**
         * True when AdviceRegistry has a handler for the id.
         */
        private boolean hasAdviceDetail(int id) {
            return AdviceRegistry.getHandler(id) != null;
        }
    }

    //顶部广告
    public class HomeBannerHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * Used for view type 6 with a HomeMainBannerCardView. The card binds itself from the whole
         * item.
         */
        public HomeBannerHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            if (itemView == null) {
                return;
            }
            // The type check means this holder binds nothing when it wraps any other kind of view.
            if (itemView instanceof HomeMainBannerCardView) {
                HomeMainBannerCardView cardView = (HomeMainBannerCardView)itemView;
                cardView.bindData(item);
            }
        }
    }

    //省心投项目搭建入口
    public class HomeProjectHolder extends HomeMainListAdapter.BaseHolder implements View.OnClickListener {

        /**
         * PROJECT_DESC_CONTENT is split on newlines into three description lines, and styleLabel
         * bolds each line's text up to its full-width colon.
         */
        public static final String PROJECT_DESC_TITLE = "省心投说明";
        public static final String PROJECT_DESC_CONTENT =
                "权益一：智能补全关键词、创意，提升竞争力！\n" +
                "权益二：周期0转化包赔，试得放心，投得安心！\n" +
                "权益三：参与即享曝光加权，快速起量无压力！";

        /**
         * Measured in dp; createPopupView converts it to pixels for the panel's height.
         */
        public static final float POPUP_HEIGHT = 284;
        public static final String COLON = "：";
        public static final String MASK_COLOR = "#4D000000";
        public static final String TEXT_COLOR = "#1F1F1F";

        /**
         * Built on first show and reused afterwards.
         */
        private PopupWindow popup;

        private View buildEntry;
        private View detailEntry;

        public HomeProjectHolder(@NonNull View itemView) {
            super(itemView);
            buildEntry = itemView.findViewById(R.id.fc_project_build_entry);
            detailEntry = itemView.findViewById(R.id.fc_project_detail_entry);

            buildEntry.setOnClickListener(this);
            detailEntry.setOnClickListener(this);
        }

        @Override
        public void bind(HomeMainListItem item) {
            // Sends a display event each time the row is bound, and reads nothing from the item.
            Utils.statEvent2(
                    buildEntry.getContext(),
                    "\u667a\u80fd\u642d\u5efa-\u9996\u9875\u5165\u53e3-\u5c55\u73b0",
                    Utils.getSingleStatEventMap("actionTargetProps", "0")
            );
        }

        private void dismissPopup() {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }

        private void showPopup(Context context) {
            // Builds the popup once. It is focusable and touchable outside, and has a transparent
            // background drawable set.
            if (popup == null) {
                View v = createPopupView(context);
                popup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setOutsideTouchable(true);
                popup.setClippingEnabled(false);
                popup.setFocusable(true);
                popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // showAtLocation does nothing on a popup that is already showing, so dismissing first
            // makes a repeat call show it again.
            if (popup.isShowing()) {
                popup.dismiss();
            }

            // The popup fills the window, so anchoring it at the bottom places the panel along the
            // bottom edge over the mask.
            popup.showAtLocation(
                    itemView,
                    Gravity.BOTTOM,
                    0,
                    0
            );
        }

        private View createPopupView(Context context) {
            // Shared by the mask, the close icon and the handle; each of them closes the popup.
            View.OnClickListener dismissListener = v -> dismissPopup();

            // The layers are a full-screen mask that closes on tap, a white panel of fixed height
            // at the bottom, and inside it a column with the title bar and description lines at
            // the top and a handle bar at the bottom.
            RelativeLayout popupRoot = new RelativeLayout(context);
            popupRoot.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            popupRoot.setBackgroundColor(Color.parseColor(MASK_COLOR));
            popupRoot.setClickable(true);
            popupRoot.setOnClickListener(dismissListener);

            RelativeLayout panel = new RelativeLayout(context);
            int panelPadding = UIUtils.dp2px(context, 20);
            // The top and side padding is 20dp and the bottom padding is 0, so the handle's own
            // 8dp bottom margin sets its distance from the edge.
            panel.setPadding(panelPadding, UIUtils.dp2px(context, 20), panelPadding, 0);
            panel.setBackground(createTopRoundedBackground(context, Color.WHITE, 20));
            // The panel is clickable, so it takes taps inside it and only taps on the mask close
            // the popup.
            panel.setClickable(true);

            RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dp2px(context, POPUP_HEIGHT)
            );
            panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popupRoot.addView(panel, panelParams);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            panel.addView(content, contentParams);

            content.addView(createTitleBar(context, dismissListener));
            addDescriptionLines(context, content);

            View handle = new View(context);
            GradientDrawable handleDrawable = new GradientDrawable();
            handleDrawable.setColor(Color.parseColor(TEXT_COLOR));
            handleDrawable.setCornerRadius(UIUtils.dp2px(context, 2.5F));
            handle.setBackground(handleDrawable);
            handle.setOnClickListener(dismissListener);

            RelativeLayout.LayoutParams handleParams = new RelativeLayout.LayoutParams(
                    UIUtils.dp2px(context, 100),
                    UIUtils.dp2px(context, 5)
            );
            handleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            handleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            handleParams.bottomMargin = UIUtils.dp2px(context, 8);
            panel.addView(handle, handleParams);

            return popupRoot;
        }

        private View createTitleBar(Context context, View.OnClickListener dismissListener) {
            // The icon and title sit on the left and the close icon on the right, all centred
            // vertically in a bar the width of the panel.
            RelativeLayout titleBar = new RelativeLayout(context);
            titleBar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            LinearLayout titleContent = new LinearLayout(context);
            titleContent.setOrientation(LinearLayout.HORIZONTAL);
            titleContent.setGravity(Gravity.CENTER_VERTICAL);

            ImageView titleIcon = new ImageView(context);
            titleIcon.setImageResource(R.drawable.home_main_sxt_desc_question_icon);
            titleContent.addView(titleIcon, new LinearLayout.LayoutParams(
                    UIUtils.dp2px(context, 20),
                    UIUtils.dp2px(context, 20)
            ));

            TextView titleText = new TextView(context);
            titleText.setText(PROJECT_DESC_TITLE);
            titleText.setTextColor(Color.parseColor(TEXT_COLOR));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams titleTextParams =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            titleTextParams.leftMargin = UIUtils.dp2px(context, 8);
            titleContent.addView(titleText, titleTextParams);

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleBar.addView(titleContent, titleParams);

            ImageView close = new ImageView(context);
            close.setImageResource(R.drawable.home_main_sxt_desc_close_icon);
            close.setOnClickListener(dismissListener);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                    UIUtils.dp2px(context, 20),
                    UIUtils.dp2px(context, 20)
            );
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            titleBar.addView(close, closeParams);

            return titleBar;
        }

        private void addDescriptionLines(Context context, LinearLayout panel) {
            String[] lines = PROJECT_DESC_CONTENT.split("\n");
            boolean first = true;
            for (String line : lines) {
                if (line == null || TextUtils.isEmpty(line.trim())) {
                    continue;
                }
                TextView item = new TextView(context);
                item.setText(styleLabel(line.trim()));
                item.setTextColor(Color.parseColor(TEXT_COLOR));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setLineSpacing(0, 1.3F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.topMargin = UIUtils.dp2px(context, first ? 24 : 20);
                panel.addView(item, params);
                first = false;
            }
        }

        private CharSequence styleLabel(String line) {
            // Bolds from the start through the first full-width colon; a line without one is
            // returned unchanged. For example, "A：B" has the colon at index 1, so the span covers
            // 0 to 2, which is "A：".
            int index = line.indexOf(COLON);
            if (index < 0) {
                return line;
            }
            SpannableString spannableString = new SpannableString(line);
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    index + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return spannableString;
        }

        private GradientDrawable createTopRoundedBackground(Context context,
                                                            int color,
                                                            float radiusDp) {
            float radius = UIUtils.dp2px(context, radiusDp);
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            // GradientDrawable reads the radii as x,y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners, so only the top two corners are rounded.
            background.setCornerRadii(new float[] {
                    radius, radius,
                    radius, radius,
                    0, 0,
                    0, 0
            });
            return background;
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            if (context == null) { return; }

            // 点击省心投说明
            if (view.getId() == R.id.fc_project_detail_entry) {
                showPopup(context);
                return;
            }

            // 点击省心投建设
            Utils.statEvent2(
                    context,
                    "\u667a\u80fd\u642d\u5efa-\u9996\u9875\u5165\u53e3-\u70b9\u51fb",
                    Utils.getSingleStatEventMap("actionTargetProps", "0")
            );
            Intent intent = new Intent(itemView.getContext(), FcSxtBuildBasicSettingsActivity.class);
            intent.putExtra("key_sxt_build_from", "0");
            context.startActivity(intent);
        }
    }

    //信息预言家
    public class HomeNoticeHolder extends HomeMainListAdapter.BaseHolder {

        /**
         * The bound notice data. bindProphetInfo replaces it only when its contents differ.
         */
        private HomeMainProphetResponse.ProphetInfo prophetInfo;

        /**
         * A ticker of notice titles, with a red dot shown while the newest entry's id differs from
         * the last seen id kept in preferences. Tapping a title or "more" opens its URL through
         * ProtocolParser.
         */
        HomeMainNoticeContentView noticeContent;
        LinearLayout moreLayout;
        ImageView redDot;
        public static final String PROPHET_ID_SAVE_KEY = "home_prophet_id_save_key";
        public static final String BEFORE_PROPHET_ID_KEY = "home_before_prophet_id_key";
        /**
         * Last seen id, loaded at construction. It changes when the first entry is tapped or
         * "more" is tapped.
         */
        long lastProphetId = 0;

        public HomeNoticeHolder(@NonNull View itemView) {
            super(itemView);
            noticeContent = itemView.findViewById(R.id.notice_content);
            moreLayout = itemView.findViewById(R.id.notice_more);
            redDot = itemView.findViewById(R.id.red_dot_image);
            // The ticker text is set to 12F in white. Each title is held for 3000 ms.
            noticeContent.setTextStyle(12F, 5,
                    ContextCompat.getColor(itemView.getContext(), R.color.color_white));
            noticeContent.setTextStillTime(3000L);
            noticeContent.setOnItemClickListener(new HomeMainNoticeContentView.RecommendTitleContract() {
                @Override
                public void onItemClick(int index) {
                    openProphetContent(index);
                }
            });
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProphetMore();
                }
            });
            lastProphetId = loadLastProphetId();
        }

        @Override
        public void bind(HomeMainListItem item) {
            super.bind(item);
            try {
                if (item.itemData != null && item.itemData instanceof HomeMainProphetResponse.ProphetInfo) {
                    bindProphetInfo((HomeMainProphetResponse.ProphetInfo)item.itemData);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Ignores an index outside the list. Only a tap on entry 0 marks it as seen. Opening needs
         * a non-empty URL and a live top activity; the cookie session is cleared before the URL is
         * parsed, and the event carries the entry id.
         */
        private void openProphetContent(int index) {
            try {
                if (this.prophetInfo != null
                        && EmptyUtils.notEmpty(prophetInfo.ProphetTobList)
                        && this.prophetInfo.ProphetTobList.size() > index) {
                    HomeMainProphetResponse.ProphetContent prophetContent = this.prophetInfo.ProphetTobList.get(index);
                    if (index == 0) {
                        saveProphetId(prophetContent.id);
                    }
                    String url = prophetContent.mdUrl;
                    if (!TextUtils.isEmpty(url)) {
                        Activity activity = DataManager.getTopActivity();
                        if (activity != null && !activity.isDestroyed()) {
                            ProtocolParser.clearCookieSession();
                            ProtocolParser.parse("prophet", url, "");
                            JSONObject json = new JSONObject();
                            json.put("actionTargetProps", prophetContent.id + "");
                            StatsFengxi.getInstance().onManualEvent(
                                    "\u9996\u9875_\u4ea7\u54c1\u52a8\u6001_\u70b9\u51fb\u4ea7\u54c1\u52a8\u6001_\u5355\u6761",
                                    json.toString(),null);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Marks the first entry as seen even though the tap was on "more". It opens the more URL
         * only when that URL is present and the top activity is alive.
         */
        private void openProphetMore() {
            try {
                if (prophetInfo != null) {
                    if (EmptyUtils.notEmpty(prophetInfo.ProphetTobList)) {
                        saveProphetId(prophetInfo.ProphetTobList.get(0).id);
                    }
                    String url = prophetInfo.more;
                    if (!TextUtils.isEmpty(url)) {
                        Activity activity = DataManager.getTopActivity();
                        if (activity != null && !activity.isDestroyed()) {
                            ProtocolParser.clearCookieSession();
                            ProtocolParser.parse("prophet", url, "");
                            StatsFengxi.getInstance().onManualEvent(
                                    "\u9996\u9875_\u4ea7\u54c1\u52a8\u6001_\u70b9\u51fb\u4ea7\u54c1\u52a8\u6001_\u66f4\u591a",
                                    null,null);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Reads a long stored under the two fixed keys, with a default of 0. A missing context or
         * a read error also gives 0.
         */
        private long loadLastProphetId() {
            long value = 0;
            Context context = DataManager.getInstance().getContext();
            if (context != null) {
                try {
                    value = Utils.getLongSharedPreferencesValue(context,
                            BEFORE_PROPHET_ID_KEY, PROPHET_ID_SAVE_KEY, 0L);
                } catch (Exception e) {
                }
            }
            return value;
        }

        /**
         * The dot is hidden when the first entry's id equals the last seen id, and shown
         * otherwise. With no list, it keeps its current state.
         */
        private void updateRedDot() {
            if (this.prophetInfo != null && EmptyUtils.notEmpty(prophetInfo.ProphetTobList)) {
                redDot.setVisibility(lastProphetId == this.prophetInfo.ProphetTobList.get(0).id ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Does nothing when the id is already the last seen. Otherwise it updates the field,
         * writes the id as a string to preferences, and recomputes the red dot.
         */
        private void saveProphetId(int prophetId) {
            if (lastProphetId == prophetId) {
                return;
            }
            lastProphetId = prophetId;
            Context context = DataManager.getInstance().getContext();
            if (context != null) {
                try {
                    Utils.saveSharedPreferencesValue(context, BEFORE_PROPHET_ID_KEY,
                            PROPHET_ID_SAVE_KEY, String.valueOf(prophetId));
                } catch (Exception e) {
                }
            }
            updateRedDot();
        }

        /**
         * Null titles become empty strings. With no list, the ticker keeps its old text.
         */
        private void refreshNoticeList() {
            try {
                ArrayList<String> list = new ArrayList<>();
                if (this.prophetInfo != null && EmptyUtils.notEmpty(prophetInfo.ProphetTobList)) {
                    for (HomeMainProphetResponse.ProphetContent content : this.prophetInfo.ProphetTobList) {
                        String title = content.title == null ? "" : content.title;
                        list.add(title);
                    }
                    noticeContent.setTextList(list);
                    updateRedDot();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Skips the update when both lists are non-empty, the same size, and match pair by pair on
         * id and on modTime ignoring case. For example, three entries with the same ids and times
         * return early, while a changed modTime on any entry replaces the data and refreshes the
         * ticker.
         */
        public void bindProphetInfo(HomeMainProphetResponse.ProphetInfo info) {
            try {
                boolean same = false;
                if (this.prophetInfo != null
                        && EmptyUtils.notEmpty(this.prophetInfo.ProphetTobList)
                        && info != null
                        && EmptyUtils.notEmpty(info.ProphetTobList)
                        && info.ProphetTobList.size() == this.prophetInfo.ProphetTobList.size()) {
                    same = true;
                    for (int i = 0; i < this.prophetInfo.ProphetTobList.size(); i++) {
                        HomeMainProphetResponse.ProphetContent c1 = this.prophetInfo.ProphetTobList.get(i);
                        HomeMainProphetResponse.ProphetContent c2 = info.ProphetTobList.get(i);
                        if (c1.id != c2.id || !c1.modTime.equalsIgnoreCase(c2.modTime)) {
                            same = false;
                            break;
                        }
                    }
                }
                if (same) {
                    return;
                }
                this.prophetInfo = info;
                refreshNoticeList();
            } catch (Exception e) {
            }
        }
    }
}
