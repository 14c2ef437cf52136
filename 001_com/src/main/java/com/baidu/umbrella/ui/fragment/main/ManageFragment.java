package com.baidu.umbrella.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.base.BaseTabFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.util.Navigator;
import adapter.TopTypeAdapter;
import com.baidu.datacenter.bean.ManageTopType;
import com.baidu.feed.fragment.FeedMainFragment;
import com.baidu.melvilix.mobile.ui.fc.FcMainFragment;
import com.baidu.mainuilib.R;
import app.misc.FeatureFlags;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理页
 *
 */

public class ManageFragment extends MainFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Bundle extra;
    private TextView titleView;
    private ImageView arrowView;
    private LinearLayout titleLayout;
    private PopupWindow popWindow;
    private View rootView;
    private int selectedTypeIndex = 0;
    private BaseTabFragment currentFragment;
    private BaseTabFragment fcFragment;
    private BaseTabFragment feedFragment;
    private List<ManageTopType> topTypes = new ArrayList<>();
    private boolean feedEnabled;
    private Handler handler = new Handler();
    private BadgeView emiBadge;

    public Bundle getExtra() {
        return extra;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public static ManageFragment newInstance(Bundle bundle) {
        ManageFragment fragment = new ManageFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        StatWrapper.onEvent(getSafeContext(), "进入首页管理页面");
        rootView = inflater.inflate(R.layout.manage_main_layout, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onTitleAttach(){

    }

    public void refresh() {
        if (isFragmentDestroy()) {
            return;
        }
        initData();
    }

    private void initData() {
        readProductCodeFromExtra();
        rebuildTopTypes();
        selectTopType(selectedTypeIndex);
    // The unread count is requested only when the host is UmbrellaMainActivity.
    if (getActivity() instanceof UmbrellaMainActivity){
            ((UmbrellaMainActivity)getActivity()).getEmiUnreadMsgNum();
        }
    }

    private void initView(View view) {
        view.findViewById(R.id.manage_all).setOnClickListener(this);
        titleLayout = (LinearLayout) view.findViewById(R.id.manage_title_layout);
        titleLayout.setOnClickListener(this);
        titleView = (TextView) view.findViewById(R.id.manage_title);
        arrowView = (ImageView) view.findViewById(R.id.manage_arrow);
        view.findViewById(R.id.manage_emi).setOnClickListener(this);
        ImageView emiIcon = (ImageView) view.findViewById(R.id.icon_manage_emi);
        emiBadge = new BadgeView(getContext());
        emiBadge.setTargetView(emiIcon);
        emiBadge.setType(BadgeView.BadgeType.TYPE_REDHOT);
        emiBadge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
        IntentFilter filter = new IntentFilter();
        filter.addAction("emi_enter_badge_action");
        // A receiver is registered every time the view is created.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(emiBadgeReceiver, filter);
    }

    private void updateArrowState() {
        arrowView.setVisibility(feedEnabled ? View.VISIBLE : View.GONE);
        titleLayout.setEnabled(feedEnabled);
    }

    /**
     * 从 extra 中读取产品信息
     */
    private void readProductCodeFromExtra() {

        if (getExtra() == null) {
            return;
        }

        if (getExtra().containsKey("key_product_home_product_code")) {
            // The value is a position in topTypes. For example, 1 while the feed is disabled, so
            // only one type exists, makes selectTopType do nothing, although selectedTypeIndex is
            // still updated.
            selectedTypeIndex = getExtra().getInt("key_product_home_product_code", 0);
            // The key is consumed once. Later refresh or onHiddenChanged calls then keep the
            // user's current selection instead of reapplying the requested index.
            getExtra().remove("key_product_home_product_code");
        }
    }

    private void rebuildTopTypes() {
        feedEnabled = FeatureFlags.isFeedEnabled();
        updateArrowState();
        topTypes.clear();

        // Both children are removed and the references cleared, so the next switchContent always
        // creates fresh instances. currentFragment is left as it is, but it cannot equal a null
        // child.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fcFragment != null && fcFragment.isAdded()) {
            transaction.remove(fcFragment);
        }

        if (feedFragment != null && feedFragment.isAdded()) {
            transaction.remove(feedFragment);
        }
        transaction.commitAllowingStateLoss();
        fcFragment = null;
        feedFragment = null;

        topTypes.add(new ManageTopType(0, "搜索推广"));

        // With the feed off there is one type and no popup is built. onClick also checks
        // feedEnabled, so an older popWindow is never shown.
        if (!feedEnabled) {
            return;
        }
        topTypes.add(new ManageTopType(1, "信息流推广"));
        initPopWindow();

    }

    private void initPopWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_message_type_layout, null);
        ListView listview = (ListView) view.findViewById(R.id.msg_type_list);
        listview.setOnItemClickListener(this);
        popWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the popup schedules a dismiss 300 ms later. Returning false for
                // touches inside still lets the list receive item clicks, and outside touches are
                // consumed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissPopWindow();
                    }
                }, 300);
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        TopTypeAdapter adapter = new TopTypeAdapter(getSafeContext(), topTypes);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private Context getSafeContext() {
        return (getActivity() == null) ? DataManager.getInstance().getContext() : getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Utils.statEvent2(getActivity(), R.string.stat_event_manage_click_top_category);
        dismissPopWindow();
        selectTopType(i);
    }

    private void selectTopType(int index) {
        if (topTypes == null || topTypes.size() <= index) {
            return;
        }

        ManageTopType type = topTypes.get(index);
        if (type == null || isFragmentDestroy()) {
            return;
        }
        titleView.setText(TextUtils.isEmpty(type.msgTypeName) ? "--" : type.msgTypeName);
        selectedTypeIndex = index;
        switchContent(index);
    }

    private void switchContent(int index) {
        int type = 0;
        String tag = "搜索推广";
        if (index >= 0 && index < topTypes.size()) {
            type = topTypes.get(index).msgType;
            tag = topTypes.get(index).msgTypeName;
        }
        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        BaseTabFragment f;
        if (type == 1) {
            f = feedFragment;
        } else {
            f = fcFragment;
        }

        // If the requested child is already current, only its extra is refreshed. The transaction
        // begun above is dropped without a commit.
        if (currentFragment == f && currentFragment != null) {
            currentFragment.setExtra(getExtra());
            return;
        }
        if (f == null) {
            if (type == 1) {
                f = FeedMainFragment.newInstance(getExtra());
                feedFragment = f;
            } else {
                f = FcMainFragment.newInstance(getExtra());
                fcFragment = f;
            }
            // Children are added lazily, tagged with the type name, and then only hidden or shown.
            // Switching back keeps their state.
            transaction.add(R.id.manage_content, f, tag);
        } else {
            transaction.show(f);
        }

        if (type == 1 && fcFragment != null) {
            transaction.hide(fcFragment);
        } else if (type == 0 && feedFragment != null) {
            transaction.hide(feedFragment);
        }

        // The child receives the current extra before the commit, whether it was just created or
        // only shown again.
        f.setExtra(getExtra());
        transaction.commitAllowingStateLoss();
        currentFragment = f;
    }

    /**
     * click event
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v.getId() == R.id.manage_emi) {
            dismissPopWindow();
            Navigator.openEmiWebAppActivity(getActivity());
            //管理页面Emi点击统计
            Utils.statEvent2(DataManager.getInstance().getContext(), "管理页-点击Emi");
            //点击Emi消除角标
            if(getActivity() instanceof UmbrellaMainActivity){
                ((UmbrellaMainActivity)getActivity()).resetEmiUnreadNum();
            }
        } else if (v.getId() == R.id.manage_title_layout) {
            // The title click is forwarded to the current child even when no popup opens.
            if (currentFragment instanceof  FcMainFragment){
                ((FcMainFragment)currentFragment).onTitleClick(v);
            } else if (currentFragment instanceof FeedMainFragment) {
                ((FeedMainFragment)currentFragment).onTitleClick(v);
            }
            if (popWindow == null || !feedEnabled) {
                return;
            }
            if (popWindow.isShowing()) {
                dismissPopWindow();
            } else {
                // The arrow points up only while the popup is showing; dismissPopWindow turns it
                // back down.
                arrowView.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_up));
                showPopWindow();
            }
        } else {
            dismissPopWindow();
        }
    }

    private void dismissPopWindow() {
        if (popWindow == null) {
            return;
        }

        if (popWindow.isShowing()) {
            popWindow.dismiss();
            arrowView.setImageDrawable(getResources().getDrawable(R.drawable.msg_title_down));
        }
    }

    private void showPopWindow() {
        int[] loc = new int[2];
        titleView.getLocationOnScreen(loc);
        // Measuring once before the first show makes the popup width available for centring.
        if (popWindow.getContentView().getMeasuredHeight() <= 0) {
            popWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        }

        // The popup is centred under the title, 10dp below it. For example, a title at x=100 and
        // 80 wide with a 200-wide popup gives x = 100 - (200-80)/2 = 40.
        popWindow.showAtLocation(titleView, Gravity.NO_GRAVITY,
                loc[0] - (popWindow.getContentView().getMeasuredWidth() - titleView.getWidth()) / 2,
                loc[1] + titleView.getHeight() + ConstantFunctions.dp2px(getSafeContext(), 10f, false));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || isFragmentDestroy()) {
            return;
        }

        readProductCodeFromExtra();
        selectTopType(selectedTypeIndex);

        if (currentFragment != null && currentFragment.isFragmentActive()) {
            // The selected child receives onHiddenChanged(false) when this fragment becomes
            // visible again.
            currentFragment.onHiddenChanged(false);
        }

        // The feed type can only be added here, never removed. If the switch turned on while this
        // fragment was hidden, the second type is added and the popup built without recreating the
        // children.
        if (feedEnabled) {
            return;
        }

        if (!FeatureFlags.isFeedEnabled()) {
            return;
        }

        topTypes.clear();
        topTypes.add(new ManageTopType(0, "搜索推广"));
        topTypes.add(new ManageTopType(1, "信息流推广"));
        feedEnabled = true;
        initPopWindow();
        updateArrowState();
    }

    @Override
    public void onShow() {

    }

    //接收Emi广播
    private BroadcastReceiver emiBadgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || emiBadge == null){
                return;
            }

            // -1 marks a missing count and is ignored. 0 is passed through and clears the badge.
            int emiUnreadNum = intent.getIntExtra("emi_enter_badge_num", -1);
            if(emiUnreadNum == -1){
                return;
            }
            emiBadge.setCount(emiUnreadNum);
            }
        };
    }
