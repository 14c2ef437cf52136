/*
 * Shows a grid of app entry tiles, four per row, and launches the matching app when a tile is
 * tapped. The entry list travels in the arguments bundle from newInstance and is read back when
 * the layout is inflated, which is also where the adapter is created. Taps go from
 * itemClickListener to startApp, which records statistics through reportAppClick and then asks
 * AppManagerFactory for a manager to start the app. A local broadcast receiver is registered in
 * onInit and unregistered in onDestroy, and it pushes badge counts into the adapter through
 * updateBadge.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.controller.AppManagerFactory;
import com.baidu.commonlib.controller.IllegalManagerException;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.adapter.HomeProductRecycleLayoutManager;
import com.baidu.umbrella.adapter.HomeServiceEnterRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页平台的应用入口和常用功能入口
 *
 */
public class HomeServiceEnterFragment extends BaseCommonFragment implements ILauncherEvent {
    private static final String TAG = "HomeServiceEnterFragment";
    /**
     * recyclerview单行显示数
     */
    private static final int spanCount = 4;
    /**
     * 传递业务线数据key值
     */
    public static final String productServiceDataKey = "key_product_service_data";
    /**
     * Null until onInflateLayoutFinish runs, so any badge or list update made before then is
     * dropped by the null checks.
     */
    private HomeServiceEnterRecyclerAdapter adapter;
    private HomeProductRecycleLayoutManager layoutManager;
    private List<LocalAppInfo> appInfos;
    private RecyclerView recyclerView;
    /**
     * Set only by newInstance directly on the instance; unlike the entry list, it is not put into
     * the arguments bundle.
     */
    private int productType;

    /**
     * 初始化Fragment
     * @param appInfos 菜单列表
     * @param productType 菜单类型
     */
    public static HomeServiceEnterFragment newInstance(ArrayList<LocalAppInfo> appInfos, int productType) {
        Bundle arg = new Bundle();
        // Read back in onInflateLayoutFinish under the same key; this is the only way the initial
        // list reaches the adapter.
        arg.putParcelableArrayList(productServiceDataKey, appInfos);
        HomeServiceEnterFragment fragment = new HomeServiceEnterFragment();
        fragment.setArguments(arg);
        fragment.productType = productType;
        return fragment;
    }

    @Override
    public void onInit(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInit(inflater, container, savedInstanceState);
        // The receiver registered here stays active until onDestroy unregisters it.
        initReceiver();
    }

    @Override
    public void onTitleAttach() {

    }

    @Override
    public int onLayoutResId() {
        return R.layout.home_service_enter_fragment_layout;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // When arguments exist, this replaces any list passed earlier through setAppInfos;
            // without arguments the field keeps its old value, which may be null, and that value
            // goes to the adapter.
            appInfos = getArguments().getParcelableArrayList(productServiceDataKey);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.service_recycler);
        layoutManager = new HomeProductRecycleLayoutManager(DataManager.getInstance().getContext(), spanCount);
        adapter = new HomeServiceEnterRecyclerAdapter(getContext(), appInfos, itemClickListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // After the adapter is attached, the number badge is seeded from TipDataSourceManager, so
        // it shows a count before any broadcast arrives.
        recyclerView.setNestedScrollingEnabled(false);
        //获取首页Emi角标数
        int messageCount = TipDataSourceManager.getInstance().getMessageCount(8);
        //更新Emi角标数
        updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, messageCount);
    }

    /**
     * 角标更新接口
     *
     * @param uid       角标的标识
     * @param badgeType 角标类型
     * @param total     角标的数字
     */
    public void updateBadge(String uid, BadgeView.BadgeType badgeType, int total) {
        // Calls made before the adapter exists are ignored rather than queued.
        if (adapter != null) {
            adapter.setBadge(uid, badgeType, total);
        }
    }

    private void initReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // EMI消息推送
        intentFilter.addAction("businessBridgeMessage");
        //首页Msg角标更新
        intentFilter.addAction("ACTION_TIP_CHANGE");
        // The receiver is a field initializer, so it already exists when onInit registers it.
        DataManager.registerLocalReceiver(tipReceiver, intentFilter);
    }

    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action cannot match either branch, so they are dropped early.
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals("businessBridgeMessage")) {
                //接收Emi角标显示
                int tipCount = intent.getIntExtra("tipCount", 0);
                // A missing tipCount extra reads as 0, so the number badge is set to zero rather
                // than left as it was.
                updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, tipCount);
            } else if (intent.getAction().equals("ACTION_TIP_CHANGE")) {
                // Red-dot badges are keyed by uid, so a broadcast without one has no target and is
                // ignored; a missing count extra reads as 0.
                if (TextUtils.isEmpty(intent.getStringExtra("uid"))) {
                    return;
                }
                //接收首页MSG角标显示
                updateBadge(intent.getStringExtra("uid"), BadgeView.BadgeType.TYPE_REDHOT,
                        intent.getIntExtra("count", 0));
            }
        }
    };

    /**
     * 刷新菜单列表
     *
     * @param appInfos 更新菜单后的列表
     */
    public void setAppInfos(List<LocalAppInfo> appInfos) {
        // The list is stored even when the adapter does not exist yet, but onInflateLayoutFinish
        // overwrites it if arguments are present.
        this.appInfos = appInfos;
        if (adapter != null) {
            adapter.updateApps(appInfos);
        }
    }

    /**
     * 子菜单点击跳转逻辑
     *
     * @param localAppInfo 需要跳转的产品
     */
    private void startApp(LocalAppInfo localAppInfo) {
        // Null entries, and the entry whose app name equals this fixed string, return before any
        // statistics are recorded or any launch is attempted.
        if (localAppInfo == null || localAppInfo.appInfo == null || "测试".equals(localAppInfo.appInfo.name)) {
            return;
        }
        AppInfo info = localAppInfo.appInfo;
        // Statistics are recorded before the launch attempt, so a click is counted even if no
        // manager is found or the factory throws.
        reportAppClick(info, getSafeContext());
        try {
            // This fragment is passed as the ILauncherEvent; an unknown app type makes the factory
            // throw IllegalManagerException, which is caught and logged below.
            AbstractAppManager appManager = AppManagerFactory.getManager(localAppInfo, this);
            if (appManager == null) {
                LogUtil.E(TAG, "App manager is null !");
                return;
            }
            appManager.start(false, localAppInfo.bundle);
        } catch (IllegalManagerException e) {
            LogUtil.E(TAG, "App type isn't exist!");
        }

        // Runs after the launch attempt whether or not it succeeded; the label ends with the
        // homepage, or with nothing when the app name is empty.
        Utils.statEvent2(getActivity(), "首页更多服务-点击" + ((TextUtils.isEmpty(info.name)) ? "" : info.getHomepage()));

    }

    @Override
    public void startFinished(String appType, String tag) {

    }


    @Override
    public Context getApplicationContext() {
        // Falls back to the DataManager context when the fragment is not attached to an activity.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        } else {
            return DataManager.getInstance().getContext();
        }
    }

    /**
     * 子项点击监听
     */
    private HomeServiceEnterRecyclerAdapter.OnItemClickListener itemClickListener = new HomeServiceEnterRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Rejects stale or invalid positions, for example -1 when the tapped item is no longer
            // bound, before any adapter lookup.
            if (position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            LocalAppInfo info = adapter.getAppAt(position);
            startApp(info);
        }
    };

    /**
     * 启动产品数据统计
     *
     * @param info    数据统计依赖数据
     * @param context 应用context
     */
    public void reportAppClick(AppInfo info, Context context) {

        // The first event needs the same three values that the guard below checks, so it is sent
        // exactly when the rest of the method runs.
        if (null != info && null != info.name && context != null) {

            Utils.statEvent(context,
                    context.getString(R.string.home_statistics_start_app_label_prefix)
                            + info.name + info.getUid());
        }

        if (info == null || info.name == null || context == null) {
            return;
        }

        // The name is compared against localized string resources, and at most one branch fires; a
        // name that matches none still gets the two surrounding events.
        if (context.getString(R.string.businessBridge).equals(info.name)) {
            Utils.statEventWithCallCenterUser(context,
                    R.string.umbrella_business_bridge_click_id);
        } else if (context.getString(R.string.service_jiedu).equals(info.name)) {
            //解读按钮
            Utils.statEventWithCallCenterUser(context, R.string.home_page_tuiguang_report_click);
        } else if (context.getString(R.string.self_service).equals(info.name)) {
            //自助服务
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_self_service);
        } else if (context.getString(R.string.marketing_center).equals(info.name)) {
            //营销中心
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_marketing_center);
        } else if (context.getString(R.string.service_shangqiao).equals(info.name)) {
            //商桥
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_shangqiao);
        } else if (context.getString(R.string.service_tongji).equals(info.name)) {
            //统计
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_tongji);
        } else if (context.getString(R.string.service_lxb).equals(info.name)) {
            //联系宝
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_lxb);
        } else if (context.getString(R.string.service_shangdun).equals(info.name)) {
            //商盾
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_shangdun);
        } else if (context.getString(R.string.service_live).equals(info.name)) {
            //直播
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_live);
        } else if (context.getString(R.string.service_style).equals(info.name)) {
            Utils.statEventWithCallCenterUser(context, R.string.onesite_click_style);
        }

        // Reached for every call with a non-null info, name and context.
        StatWrapper.onEvent(context,
                context.getString(R.string.umbrella_statistics_start_app_click_id),
                context.getString(R.string.umbrella_statistics_start_app_label_prefix)
                        + info.name, 1);
    }

    /**
     * 获取安全的context
     */
    private Context getSafeContext() {
        // getContext returns null while the fragment is detached, so the DataManager context is
        // used instead.
        if (getContext() == null) {
            return DataManager.getInstance().getContext();
        } else {
            return getContext();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipReceiver != null) {
            // Pairs with the registration in initReceiver.
            DataManager.unregisterLocalReceiver(tipReceiver);
        }
    }

    @Override
    public boolean isUseViewCache() {
        return true;
    }
}
