/*
 * Shows the message center: a title popup picks one of the top message types, and a pager with
 * tabs shows that type's sub-categories. buildCategories fills two static lists that every
 * instance shares: category ids and top types. A list position doubles as the type index used for
 * selection, click-time tracking and new-message flags. Rebuilding runs buildCategories, then the
 * popup, then the tabs and pager. Launch arguments can open a scheme, web page or message detail.
 * A banner asks the user to enable notifications and shows again one week after the user dismisses
 * it.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.datacenter.bean.MessageTopType;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.bean.SmartTabItem;
import com.baidu.uilib.common.wight.textview.CustomMediumTextView;
import com.baidu.uilib.common.wight.viewpager.BaseCommonViewPager;
import com.baidu.umbrella.adapter.MessageNewFragmentAdapter;
import com.baidu.umbrella.ui.activity.MessageCenterSettingActivity;
import com.baidu.umbrella.ui.activity.MessageDetailActivity;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import app.misc.FeatureFlags;
import app.misc.MessageHelper;

import adapter.MessageTypeAdapter;

public class MessageNewMainFragment extends MainFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public static final String LAST_SHOW_NOTIFY_TIME_KEY = "sp_key_last_show_notify_status_time";
    /**
     * 7 * 24 * 3600 * 1000 = 604,800,000 ms, which still fits in an int.
     */
    private static final int WEEK_MILL = 7 * 24 * 3600 * 1000;
    /** 账户消息，搜索推广消息，信息流推广消息分类的id */
    public static List<Integer> messageCategoryIds = new ArrayList<>();
    /** 账户消息，搜索推广消息，信息流推广消息分类，展示在顶部的tab */
    public static List<MessageTopType> messageTopTypes = new ArrayList<>();
    /**
     * Fields assigned in initView are null until onCreateView runs, so onResume and the click
     * handlers rely on the view having been created first.
     */
    public View rootView;
    public View titleContainer;
    public BaseCommonViewPager viewPager;
    public SmartTabLayout tabLayout;
    public List<SmartTabItem> tabItems;
    public LinearLayout titleLayout;
    public PopupWindow typePopup;
    public TextView titleText;
    public ImageView arrowImage;
    /**
     * Indexes messageTopTypes; buildCategories adds type 0 at position 0 and type 1 at position 1,
     * and adds type 2 at position 2 only when feed is enabled.
     */
    public int selectedIndex = 0; // 0账号，1搜索，2信息流
    public MessageTypeAdapter typeAdapter;
    /**
     * Posts the delayed popup dismissal that the popup's touch interceptor schedules.
     */
    public Handler handler = new Handler();
    /**
     * Cached result of FeatureFlags.isFeedEnabled from the last buildCategories or
     * refreshCategories.
     */
    public boolean isFeedEnabled;

    public LinearLayout notifyStatusLayout;
    public TextView notifyOpenText;
    public View notifyCloseView;
    /**
     * Set in onStart so onStop can report how long the screen stayed visible.
     */
    public long startTimeMillis;
    /**
     * The three values below are simply the last strings read from the arguments; handleArguments
     * acts on them immediately.
     */
    public String h5Url;
    public String pushMsgId;
    public String androidScheme;

    @Override
    public void onTitleAttach() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        StatWrapper.onEvent(getSafeContext(), "进入消息中心首页");

        // The layout is inflated before initView and initData, because both look up and fill views
        // from it.
        rootView = inflater.inflate(R.layout.message_center_main_layout, container, false);

        // Runs before the views exist, so it may start another activity or page while this screen
        // is still being built.
        handleArguments();

        initView(rootView);

        initData();

        return rootView;
    }

    public final void initView(View rootView) {

        titleContainer = rootView.findViewById(R.id.title_container);
        ImmersiveUtils.updateImmersiveTitleBarHeight(titleContainer);

        tabLayout = rootView.findViewById(R.id.message_tab);
        tabLayout.setOnClickListener(this);
        viewPager = rootView.findViewById(R.id.message_viewpager);
        viewPager.setOnClickListener(this);
        viewPager.setScrollEnable(false);
        viewPager.setSmoothScrollEnable(false);

        // This view, the tab layout and the pager fall through to the final branch of onClick,
        // which only closes the type popup.
        rootView.findViewById(R.id.message_all).setOnClickListener(this);

        titleLayout = rootView.findViewById(R.id.msg_title_layout);
        titleLayout.setOnClickListener(this);
        titleText = rootView.findViewById(R.id.msg_title);

        arrowImage = rootView.findViewById(R.id.msg_arrow);

        rootView.findViewById(R.id.message_setting).setOnClickListener(this);

        notifyStatusLayout = rootView.findViewById(R.id.message_notify_status_layout);
        notifyOpenText = rootView.findViewById(R.id.message_notify_open);
        notifyCloseView = rootView.findViewById(R.id.message_notify_close);
        notifyOpenText.setOnClickListener(this);
        notifyCloseView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.msg_title_layout) {
            // typePopup is only null before initData has run, so taps that early are ignored.
            if (typePopup == null) {
                return;
            }
            if (typePopup.isShowing()) {
                dismissTypePopup();
            } else {
                // The arrow flips up here and flips back down in dismissTypePopup, so the two must
                // stay paired.
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_up_black));
                showTypePopup();
            }
        } else if (view.getId() == R.id.message_setting) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), MessageCenterSettingActivity.class);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.message_notify_open) {
            if (getActivity() != null) {
                Navigator.toAppSetting(getActivity());
            }
            saveNotifyStatusTime(System.currentTimeMillis());
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_消息中心_列表页_点击通知提醒去开启");
        } else if (view.getId() == R.id.message_notify_close) {
            notifyStatusLayout.setVisibility(View.GONE);
            saveNotifyStatusTime(System.currentTimeMillis());
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_消息中心_列表页_点击通知提醒叉号");
        } else {
            // Tapping any other registered view closes the popup if it is open.
            dismissTypePopup();
        }

    }

    public final void dismissTypePopup() {
        if (typePopup == null) {
            return;
        }
        // The arrow is only reset when the popup was really showing, which makes repeated calls
        // harmless.
        if (typePopup.isShowing()) {
            typePopup.dismiss();
            arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_down_black));
        }
    }

    public final void initData() {

        // Rebuilding always returns to the first type; resetTitle below sets the matching title
        // text.
        selectedIndex = 0;

        buildCategories();

        initTypePopup();

        updateTabItems();

        setupViewPager();

        updateClickTime(selectedIndex);

        resetTitle();

        if (getActivity() instanceof UmbrellaMainActivity) {
            ((UmbrellaMainActivity)getActivity()).getEmiUnreadMsgNum();
        }

    }

    public final void buildCategories() {
        // Both lists are static and are cleared first, so a rebuild never duplicates ids or types
        // left over from an earlier call or instance.
        messageCategoryIds.clear();
        messageTopTypes.clear();
        isFeedEnabled = FeatureFlags.isFeedEnabled();

        // 添加账户类消息
        for (int key : ProductMessageManager.getInstance().CATEGORIES_ACCOUNT) {
            messageCategoryIds.add(key);
        }
        // Type ids added here equal their list positions, which is what lets onItemClick store the
        // clicked position directly in selectedIndex.
        messageTopTypes.add(new MessageTopType(0, "账户消息"));

        // 添加搜索推广类消息
        for (int key : ProductMessageManager.getInstance().CATEGORIES_MELVILIX) {
            messageCategoryIds.add(key);
        }
        messageTopTypes.add(new MessageTopType(1, "搜索推广消息"));

        if (isFeedEnabled) {  // 信息流类消息
            for (int key : ProductMessageManager.getInstance().CATEGORIES_FEED) {
                messageCategoryIds.add(key);
            }
            messageTopTypes.add(new MessageTopType(2, "信息流推广消息"));
        }
    }

    public final void updateTabItems() {
        tabItems = MessageHelper.buildTabItems(selectedIndex, messageTopTypes);
    }


    public final void setupViewPager() {
        // A new adapter is created on every call, so switching type replaces all child pages with
        // the new tab items.
        MessageNewFragmentAdapter adapter = new MessageNewFragmentAdapter(getChildFragmentManager(), tabItems);

        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);

        // The listener is set on the tab layout, which passes on page changes from the pager it is
        // bound to.
        tabLayout.setOnPageChangeListener(pageChangeListener);

        // After a rebuild, the first tab is the one drawn as selected.
        highlightTab(0);

        resetTabMargins();
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Restyles every tab so that only the newly selected one is large, then logs the tab
            // click.
            highlightTab(i);
            Utils.statEvent2(getActivity(), R.string.stat_event_message_center_click_tab_sub_category);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public final void highlightTab(int index) {
        // Styles the tab at index with size 16sp and width type 1, and every other tab with 14sp
        // and width type 0. A tab view that is not a CustomMediumTextView throws a
        // ClassCastException inside the try; it is swallowed, so that tab keeps its old style.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            try{
                CustomMediumTextView textView = (CustomMediumTextView) tabLayout.getTabAt(i);
                if (textView != null) {
                    textView.setTextWidthType(i == index ? 1 : 0);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == index ? 16 : 14);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * 重新设置tab的margin，去掉第一和最后一个的margin
     */
    public final void resetTabMargins() {
        // With three tabs, tab 0 loses its left margin, tab 2 loses its right margin and tab 1
        // keeps both. With a single tab, only the first branch runs, so its right margin stays.
        // Params are reapplied only when a value changes, which avoids needless relayouts.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            try{
                TextView textView = (TextView) tabLayout.getTabAt(i);
                if (textView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    if (i == 0) {
                        if (params.leftMargin != 0) {
                            params.leftMargin = 0;
                            textView.setLayoutParams(params);
                        }
                    } else if (i == count - 1) {
                        if (params.rightMargin != 0) {
                            params.rightMargin = 0;
                            textView.setLayoutParams(params);
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    public final void initTypePopup() {

        // The content view is inflated with no parent, so its size is only known after the measure
        // in showTypePopup.
        View popView = getLayoutInflater().inflate(R.layout.pop_message_type_layout, null);

        ListView typeList = popView.findViewById(R.id.msg_type_list);
        typeList.setOnItemClickListener(this);

        typePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // !important, make outside click can dismiss popupWindow
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        typePopup.setOutsideTouchable(true);
        // Every touch schedules a dismissal 300 ms later. Only ACTION_OUTSIDE is consumed; touches
        // inside return false and still reach the list, so item clicks are delivered.
        typePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissTypePopup();
                    }
                }, 300);
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });

        // The adapter receives whatever list messageTopTypes refers to right now; because initData
        // rebuilds it, the popup reflects the latest categories after each rebuild.
        typeAdapter = new MessageTypeAdapter(getSafeContext(), messageTopTypes);

        typeList.setAdapter(typeAdapter);
        typeAdapter.notifyDataSetChanged();

    }

    public final void showTypePopup() {
        // Refreshes selection and new-message flags right before showing, so the list reflects the
        // latest click times.
        updateTypeStates();
        int[] locations = new int[2];
        titleLayout.getLocationOnScreen(locations);
        // 展示的时候居中
        //noinspection ResourceType
        if (typePopup.getContentView().getMeasuredHeight() <= 0) {
            // The popup's width is needed to center it, so it is measured with unconstrained specs
            // if it has no height yet.
            typePopup.getContentView().measure(0, 0);
        }
        // Gravity 0 means the coordinates are absolute on screen. x = titleX - (popupWidth -
        // titleWidth) / 2; for a title at x = 300 that is 200 wide and a 400-wide popup, x = 200,
        // so the popup spans 200 to 600 around the title's center at 400. y sits 4dp below the
        // title's bottom edge.
        typePopup.showAtLocation(titleLayout, 0, locations[0] - (typePopup.getContentView().getMeasuredWidth() - titleLayout.getWidth()) / 2, locations[1] + titleLayout.getHeight() + ConstantFunctions.dp2px(getSafeContext(), 4, false));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Utils.statEvent2(getActivity(), R.string.stat_event_message_center_click_top_category);
        // The popup closes even when the position turns out to be invalid below.
        dismissTypePopup();
        if (messageTopTypes == null || messageTopTypes.size() <= position) {
            return;
        }
        MessageTopType type = messageTopTypes.get(position);
        if (type == null) {
            return;
        }
        // An empty type name is shown as "--".
        titleText.setText(TextUtils.isEmpty(type.msgTypeName) ? "--" : type.msgTypeName);
        // The tabs and pager are rebuilt for the chosen type, and that type's click time is
        // recorded so its new-message flag clears.
        selectedIndex = position;
        updateTabItems();
        setupViewPager();

        updateClickTime(selectedIndex);
    }

    public final void updateTypeStates() {
        if (EmptyUtils.isEmpty(messageTopTypes)) {
            return;
        }

        for (int i = 0; i < messageTopTypes.size(); i ++) {
            MessageTopType type = messageTopTypes.get(i);

            if (type == null) {
                continue;
            }

            // Position i is passed as the type index, so this relies on list order matching the
            // type ids.
            type.setHasNewMsgFromLastClick(ProductMessageManager.getInstance().hasNewMsgFromLastClick(i));

            if (selectedIndex == i) {
                type.isSelected = true;
            } else {
                type.isSelected = false;
            }
        }

        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

    }

    public final void updateClickTime(int index) {
        // The update is asynchronous, so a popup opened right afterwards may still show the
        // earlier new-message state.
        ProductMessageManager.getInstance().asyncUpdateClickTime(index);
    }

    public final void resetTitle() {
        // reset title
        selectedIndex = 0;
        if (titleText != null) {
            titleText.setText("账户消息");
        }
    }

    /**
     * Only the first non-empty argument is acted on, in this order: scheme, then web URL, then
     * push message id.
     */
    public final void handleArguments() {
        if (getArguments() == null) {
            return;
        }
        androidScheme = getArguments().getString("key_android_scheme");
        if (!TextUtils.isEmpty(androidScheme)) {
            ProtocolParser.parse("pushMsg", androidScheme);
            return;
        }

        h5Url = getArguments().getString("key_h5_url");
        if (!TextUtils.isEmpty(h5Url)) {
            Navigator.openWebAppActivity(getActivity(), "", h5Url);
            return;
        }

        pushMsgId = getArguments().getString("key_push_msg_id");
        if (!TextUtils.isEmpty(pushMsgId)) {
            // A push id such as "123" opens detail for 123L. A value like "abc" throws
            // NumberFormatException, which is caught, leaving 0, so nothing opens; zero or
            // negative ids are skipped the same way.
            long msgId = 0;
            try {
                msgId = Long.valueOf(pushMsgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msgId > 0) {
                Intent intent = new Intent(getSafeContext(), MessageDetailActivity.class);
                intent.putExtra("key_push_msg_id", msgId);
                getActivity().startActivity(intent);
            }
        }
    }

    public final Context getSafeContext() {
        // Falls back to the context held by DataManager while the fragment is detached, which is
        // why stat calls can still run without an activity.
        return getActivity() == null ? DataManager.getInstance().getContext() : getActivity();
    }

    @Override
    public void onShow() {}

    public void refreshData() {
        // Skips the rebuild when isFragmentDestroy reports true, since initData touches views.
        if (isFragmentDestroy()) {
            return;
        }
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible. handleArguments reads the arguments it
        // currently holds again, and refreshCategories may rebuild everything if the feed flag
        // changed.
        if (!hidden) {
            handleArguments();

            updateClickTime(selectedIndex);

            refreshCategories();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "enabled" event is logged whenever a visible banner is now judged unnecessary, for
        // example after returning from app settings.
        if (notifyStatusLayout.getVisibility() == View.VISIBLE) {
            if (!shouldShowNotifyBanner()) {
                Utils.statEvent2(DataManager.getInstance().getContext(), "消息中心_消息设置_开启消息提醒成功");
            }
        }
        // shouldShowNotifyBanner is called a second time here. If the week had expired, the first
        // call already stored 0, so this call still returns true through its first-show branch.
        notifyStatusLayout.setVisibility(shouldShowNotifyBanner() ? View.VISIBLE : View.GONE);
        if (notifyStatusLayout.getVisibility() == View.VISIBLE) {
            Utils.statEvent2(DataManager.getInstance().getContext(), "消息中心_消息设置_展示开启消息提醒");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        DataManager.getInstance().isLeavedMessageFragment = true;
        // The dwell time is reported in whole seconds; 95,400 ms since onStart is sent as "95".
        Utils.statEvent2(getSafeContext(), "消息中心首页停留时长",
                Utils.getSingleStatEventMap("actionTargetProps", String.valueOf((System.currentTimeMillis() - startTimeMillis) / 1000L)));
    }

    public final void saveNotifyStatusTime(long time) {
        SharePreferencesUtil.putLong(DataManager.getInstance().getContext(), LAST_SHOW_NOTIFY_TIME_KEY, time);
    }

    public final boolean shouldShowNotifyBanner() {
        Context context = DataManager.getInstance().getContext();
        // Once notifications are enabled the banner is never shown, whatever time is stored.
        if (NotificationUtils.isNotificationEnabled(context)) { // if enabled, return false
            return false;
        }
        // A stored value of 0 or a missing value both mean the banner should show. Tapping open or
        // close stores the current time, which hides the banner until a week passes.
        long lastShowStatusTime = SharePreferencesUtil.getLong(context, LAST_SHOW_NOTIFY_TIME_KEY, 0);
        if (lastShowStatusTime <= 0) {  // first show status
            return true;
        }

        // Dismissed 8 days ago: 691,200,000 ≥ 604,800,000, so the stored time is reset to 0 and
        // the banner keeps showing until the next tap stores a new time.
        if (System.currentTimeMillis() - lastShowStatusTime >= WEEK_MILL) {
            saveNotifyStatusTime(0);
            return true;
        }

        return false;
    }

    public final void refreshCategories() {
        boolean hasModified = false;
        // Updates the cached flag and compares the flag with the current lists, so a rebuild
        // happens only when feed categories have to be added or removed.
        boolean isEnabled = isFeedEnabled = FeatureFlags.isFeedEnabled();
        if (isEnabled) {
            int[] feedCategories = ProductMessageManager.getInstance().CATEGORIES_FEED;
            for (int category : feedCategories) {
                // Any feed id missing from the list counts as a change; the type-2 entry is
                // appended once, not once per id.
                if (messageCategoryIds.contains(category)) {
                    continue;
                } else {
                    messageCategoryIds.add(category);
                    hasModified = true;
                }
            }
            if (hasModified) {
                messageTopTypes.add(new MessageTopType(2, "信息流推广消息"));
                resetTitle();
            }
        } else {
            List<Integer> tempList = new ArrayList<>();
            for (int category : messageCategoryIds) {
                // The literal ids 18 and 19 are the ones removed when feed is disabled.
                if (category != 18 && category != 19 ) {
                    tempList.add(category);
                }
            }
            // A new list object is assigned instead of editing the shared static list in place.
            messageCategoryIds = tempList;

            List<MessageTopType> typeTempList = new ArrayList<>();
            for (MessageTopType type : messageTopTypes) {
                if (type == null) {
                    continue;
                }
                if (type.msgType == 2) {
                    hasModified = true;
                } else {
                    typeTempList.add(type);
                }
            }
            messageTopTypes = typeTempList;
            if (hasModified) {
                resetTitle();
            }
        }

        if (hasModified) {
            // initData rebuilds both lists from scratch through buildCategories, so the edits
            // above only decide whether that rebuild happens.
            initData();
        }
    }
}
