/*
 * Shows a list of tool apps in a RecyclerView and launches the app that is tapped. newInstance
 * puts the app list into the arguments and sets the tab index. onCreateView reads the list back,
 * builds the adapter and a layout manager with a span count of 4, and seeds one badge from
 * TipDataSourceManager. A local broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, and it turns tip messages into badge updates on the adapter. A tap goes through
 * itemClickListener to startApp, which asks AppManagerFactory for a manager for that app and
 * starts it.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.controller.AppManagerFactory;
import com.baidu.commonlib.controller.IllegalManagerException;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.bean.AppInfo;
import com.baidu.commonlib.umbrella.controller.AbstractAppManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.ILauncherEvent;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.tipprovider.TipDataSourceManager;
import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;
import com.baidu.melvilix.mobile.ui.adapters.ToolsRecyclerAdapter;
import com.baidu.melvilix.mobile.ui.adapters.ToolsRecycleLayoutManager;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class FeedOverviewToolsFragment extends BaiduFragment implements ILauncherEvent {

    private static final String TAG = "FeedOverviewToolsFragment";
    /**
     * Arguments key under which newInstance stores the app list and onCreateView reads it back.
     */
    public static final String PRODUCT_SERVICE_DATA_KEY = "key_product_service_data";
    private static final int SPAN_COUNT = 4;

    private RecyclerView recyclerView;
    private List<LocalAppInfo> appList;
    private ToolsRecyclerAdapter adapter;
    /**
     * Set by newInstance directly on the instance and not kept in the arguments, so a fragment
     * rebuilt by the system through the no-arg constructor starts with 0 here.
     */
    private int tabIndex;
    private ToolsRecycleLayoutManager layoutManager;

    public static FeedOverviewToolsFragment newInstance(ArrayList<LocalAppInfo> appList, int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(PRODUCT_SERVICE_DATA_KEY, appList);
        FeedOverviewToolsFragment fragment = new FeedOverviewToolsFragment();
        fragment.setArguments(bundle);
        fragment.tabIndex = tabIndex;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReceiver();
    }

    /**
     * Before onCreateView the adapter is null, and the update is dropped rather than stored.
     */
    public void updateBadge(String uid, BadgeView.BadgeType type, int nums) {
        if (adapter != null) {
            adapter.setBadge(uid, type, nums);
        }
    }

    private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action return here, so the equals calls below never see a null
            // action.
            if (intent == null || TextUtils.isEmpty(intent.getAction()))
                return;

            if (intent.getAction().equals("businessBridgeMessage")) {
                // An intent without the extra gives 0, and that value is passed on to the badge.
                int unReadNum = intent.getIntExtra("tipCount", 0);
                updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, unReadNum);
            } else if (intent.getAction().equals("ACTION_TIP_CHANGE")) {
                // Tip changes without a uid are ignored, since they name no item to badge.
                if(!TextUtils.isEmpty(intent.getStringExtra("uid"))){
                    updateBadge(intent.getStringExtra("uid"), BadgeView.BadgeType.TYPE_REDHOT, intent.getIntExtra("count", 0));
                }
            }
        }
    };

    private void initReceiver() {
        IntentFilter tipFilter = new IntentFilter();
        tipFilter.addAction("businessBridgeMessage");
        tipFilter.addAction("ACTION_TIP_CHANGE");
        DataManager.registerLocalReceiver(tipReceiver, tipFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments, appList keeps whatever it already held, which may be null, and that
        // value goes to the adapter.
        if (getArguments() != null) {
            appList = getArguments().getParcelableArrayList(PRODUCT_SERVICE_DATA_KEY);
        }
        View view = inflater.inflate(R.layout.tool_fragment_layout, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.tools_recycler);

        // The layout manager gets DataManager's context rather than the fragment's own context.
        layoutManager = new ToolsRecycleLayoutManager(DataManager.getInstance().getContext(), SPAN_COUNT);
        adapter = new ToolsRecyclerAdapter(getContext(), appList, itemClickListener);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Turned off so the list does not dispatch its scroll gestures as nested scrolls to a
        // parent.
        recyclerView.setNestedScrollingEnabled(false);

        // The badge is seeded from the stored count because broadcasts that arrived before the
        // adapter existed were dropped by updateBadge.
        int count = TipDataSourceManager.getInstance().getMessageCount(8);

        updateBadge("10333", BadgeView.BadgeType.TYPE_NUMBER, count);

        return view;
    }

    @Override
    public void onTitleAttach() {

    }

    /**
     * Stores the list even when there is no adapter yet, but onCreateView replaces it with the
     * arguments' list whenever arguments exist.
     */
    public void setAppList(List<LocalAppInfo> appList) {
        this.appList = appList;
        if (adapter != null) {
            adapter.refreshItems(appList);
        }
    }

    private ToolsRecyclerAdapter.ItemClickListener itemClickListener = new ToolsRecyclerAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Rejects out-of-range positions; with 3 items, both -1 and 3 return here.
            if (position < 0 || position >= adapter.getItemCount())
                return;
            LocalAppInfo info = adapter.getItem(position);
            startApp(info);
        }
    };

    private void startApp(LocalAppInfo info) {

        // Skips entries with no app info, and any app whose name equals the fixed string in the
        // literal.
        if (info == null || info.appInfo == null || "测试".equals(info.appInfo.name)) {
            return;
        }

        AppInfo inf = info.appInfo;
        // The hook runs before the manager lookup, so it fires even when no manager is found or
        // the lookup throws.
        onAppLaunched(inf, getHostContext());

        if (inf == null) {
            return;
        }

        try {
            // A lookup can fail in two ways, a null manager or IllegalManagerException. Each is
            // logged and the app is not started.
            AbstractAppManager appManager = AppManagerFactory.getManager(info, this);
            if (appManager == null) {
                LogUtil.E(TAG, "App manager is null !");
                return;
            }
            appManager.start(false, null);
        } catch (IllegalManagerException e) {
            LogUtil.E(TAG, "App type isn't exist!");
        }
    }

    /**
     * Empty hook that startApp calls for every app that passes its checks; it is public, so a
     * subclass can override it.
     */
    public void onAppLaunched(AppInfo appInfo, Context launchcontext) {
    }

    @Override
    public void startFinished(String uid, String result) {

    }

    @Override
    public Context getApplicationContext() {
        // Falls back to DataManager's context while the fragment is not attached to an activity.
        if (getActivity() != null) {
            return getActivity().getApplicationContext();
        } else {
            return DataManager.getInstance().getContext();
        }
    }

    /**
     * Uses the same fallback as getApplicationContext, but returns the fragment's own context when
     * one exists.
     */
    private Context getHostContext() {
        if (getContext() == null) {
            return DataManager.getInstance().getContext();
        } else {
            return getContext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onCreate, so it is unregistered here in onDestroy rather
        // than when the view is destroyed.
        if (tipReceiver != null) {
            DataManager.unregisterLocalReceiver(tipReceiver);
        }

    }

}
