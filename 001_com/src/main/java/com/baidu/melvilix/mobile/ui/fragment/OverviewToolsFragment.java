/*
 * Shows a grid of service entries, four per row, and opens the tapped service through a manager
 * from AppManagerFactory. The entries come from the arguments bundle or from setAppInfos. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, keeps the badges on
 * the entries current. Badge updates go to the adapter and are dropped while no view has been
 * created. A click is bounds-checked, resolved to its LocalAppInfo and then opened and logged to
 * statistics.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.controller.AppManagerFactory;
import com.baidu.commonlib.controller.IllegalManagerException;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;
import com.baidu.melvilix.mobile.ui.adapters.ToolsRecycleLayoutManager;
import com.baidu.melvilix.mobile.ui.adapters.ToolsRecyclerAdapter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据概况，更多服务列表
 *
 */
public class OverviewToolsFragment extends BaiduFragment implements ILauncherEvent {

    public static final String TAG = "OverviewToolsFragment";

    public static final String KEY_SERVICE_DATA = "key_product_service_data";

    /**
     * Set by setAppInfos or read from the arguments in onCreateView; a list already set through
     * setAppInfos wins over the arguments.
     */
    public List<LocalAppInfo> appInfos;

    public RecyclerView toolsRecyclerView;

    public ToolsRecycleLayoutManager layoutManager;

    public ToolsRecyclerAdapter adapter;

    // 网格
    public static final int SPAN_COUNT = 4;

    // 第几项
    public int index;

    /**
     * The list travels in the arguments under KEY_SERVICE_DATA, so onCreateView can read it back.
     */
    public static OverviewToolsFragment newInstance(ArrayList<LocalAppInfo> appInfos, int index) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_SERVICE_DATA, appInfos);

        OverviewToolsFragment fragment = new OverviewToolsFragment();
        fragment.setArguments(args);
        fragment.index = index;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so broadcasts can arrive before the view
        // and adapter exist.
        registerTipReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null && appInfos == null) {
            appInfos = args.getParcelableArrayList(KEY_SERVICE_DATA);
        }
        View v = inflater.inflate(R.layout.tool_fragment_layout, container, false);
        toolsRecyclerView = (RecyclerView) v.findViewById(R.id.tools_recycler);
        layoutManager = new ToolsRecycleLayoutManager(DataManager.getInstance().getContext(), SPAN_COUNT);
        // The adapter is built before the badge call below, because updateBadge does nothing while
        // adapter is null.
        adapter = new ToolsRecyclerAdapter(getContext(), appInfos, itemClickListener);

        toolsRecyclerView.setLayoutManager(layoutManager);
        toolsRecyclerView.setAdapter(adapter);
        toolsRecyclerView.setNestedScrollingEnabled(false);

        // Seeds the badge with the current count before any broadcast arrives.
        int count = TipDataSourceManager.getInstance().getMessageCount(8);
        updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, count);

        return v;
    }

    public ToolsRecyclerAdapter.ItemClickListener itemClickListener = new ToolsRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Positions outside the adapter's range are ignored.
            if (position >= 0 && position < adapter.getItemCount()) {
                LocalAppInfo item = adapter.getItem(position);
                openAppInfo(item);
            }
        }
    };

    /**
     * "businessBridgeMessage" sets a number badge on the fixed entry from its "tipCount" extra,
     * defaulting to 0. "ACTION_TIP_CHANGE" sets a red-dot badge on the entry named by its "uid"
     * extra and is skipped when uid is missing.
     */
    public BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals("businessBridgeMessage")) {
                int count = intent.getIntExtra("tipCount", 0);
                updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, count);
            } else if (intent.getAction().equals("ACTION_TIP_CHANGE")) {
                if (TextUtils.isEmpty(intent.getStringExtra("uid"))) {
                    return;
                }
                updateBadge(intent.getStringExtra("uid"), BadgeView.BadgeType.TYPE_REDHOT, intent.getIntExtra("count", 0));
            }
        }
    };

    public final void openAppInfo(LocalAppInfo localAppInfo) {
        // Null entries and entries named "测试" are not opened.
        if (localAppInfo == null ||
                localAppInfo.appInfo == null ||
                "测试".equals(localAppInfo.appInfo.name)) {
            return;
        }
        AppInfo appInfo = localAppInfo.appInfo;
        // prepareApp is an empty hook in this class that subclasses can override before launch.
        prepareApp(appInfo, getContextOrDefault());
        if (appInfo == null) {
            return;
        }
        AbstractAppManager manager;
        try {
            manager = AppManagerFactory.getManager(localAppInfo, this);
            if (manager != null) {
                // The manager is told to start with false and no extra argument; a null manager is
                // logged and returns before statistics.
                manager.start(false, null);
            } else {
                LogUtil.E(TAG, "App manager is null !");
                return;
            }
        } catch (IllegalManagerException e) {
            // An unknown app type is only logged, and the click statistics below still fire.
            LogUtil.E(TAG, "App type isn't exist!");
        }

        // The event label gets the homepage appended only when the app name is non-empty.
        Utils.statEvent2(getActivity(), "概况页更多服务-点击" +
                (TextUtils.isEmpty(appInfo.name) ? "" : appInfo.getHomepage()));
    }

    public void prepareApp(AppInfo appInfo, Context context) {
    }

    public final void registerTipReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("businessBridgeMessage");
        filter.addAction("ACTION_TIP_CHANGE");
        DataManager.registerLocalReceiver(tipReceiver, filter);
    }

    @Override
    public Context getApplicationContext() {
        // Falls back to the shared DataManager context when the fragment has no activity.
        return getActivity() != null ? getActivity().getApplicationContext() : DataManager.getInstance().getContext();
    }

    public final Context getContextOrDefault() {
        Context context = getContext();
        return context == null ? DataManager.getInstance().getContext() : context;
    }

    @Override
    public void onTitleAttach() {
    }

    /**
     * Before onCreateView only the list is stored; after it the adapter is refreshed too.
     */
    public void setAppInfos(List<LocalAppInfo> appInfos) {
        this.appInfos = appInfos;
        if (adapter != null) {
            adapter.setApps(appInfos);
        }
    }

    @Override
    public void startFinished(String requiredVersion, String downloadUrl) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        if (tipReceiver != null) {
            DataManager.unregisterLocalReceiver(tipReceiver);
        }
    }

    /**
     * Called from the receiver and onCreateView; before the adapter exists the update is dropped.
     */
    public void updateBadge(String uid, BadgeView.BadgeType type, int count) {
        if (adapter != null) {
            adapter.setBadge(uid, type, count);
        }
    }

}
