/*
 * Hosts a product home screen whose main fragment and title both depend on a product code read
 * from the launching intent. onCreate turns on the immersive status bar, binds the navigation bar
 * through ButterKnife, reads the code, swaps in the matching fragment, sets the title and then
 * calls initPresenter. initPresenter may fetch the app list from the network, and on success it
 * sends a local broadcast with action "ACTION_RECEIVE_APP_INFOS" so other parts of the app can
 * react.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.onesite.presenter.UmbrellaAppsPresenter;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.feed.fragment.FeedMainFragment;
import com.baidu.melvilix.mobile.ui.fc.FcMainFragment;
import com.baidu.fengchaolib.R;

import java.util.List;

public class ProductHomeActivity extends UmbrellaBaseActiviy {

    public UmbrellaAppsPresenter appsPresenter;
    public ThreadWithWeightManager threadManager;

    /**
     * Stays 0 unless the intent supplies a code; any value other than 422 or 3 gives an empty
     * title and no fragment.
     */
    public int productCode = 0;

    /**
     * Assigned by the generated binding when ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.navigation_bar)
    public NavigationBarView navigationBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.activity_home_feed);
        hideActionBar();
        ButterKnife.bind(this);
        // Must run before showMainFragment and resolveTitle, because both switch on productCode.
        initIntent();
        showMainFragment();
        String title = resolveTitle();
        navigationBarView.setTitle(title);
        navigationBarView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, so normal back handling applies.
                onBackPressed();
            }
        });

        initPresenter();
    }

    /**
     * Maps the product code to a title string; an unknown code returns the empty string.
     */
    public final String resolveTitle() {
        String title = "";
        switch (productCode) {
            case 422: {
                title = getString(R.string.feed_home_title);
                break;
            }
            case 3: {
                title = getString(R.string.fc_home_title);
                break;
            }
            default: {
                break;
            }
        }
        return title;
    }

    /**
     * With an unknown code the container is left empty; commitAllowingStateLoss lets the replace
     * go through without throwing even if state was already saved.
     */
    public final void showMainFragment() {
        BaseCommonFragment mainFragment = createMainFragment();
        if (mainFragment == null)
            return;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.feed_main_fragment, mainFragment).commitAllowingStateLoss();
    }

    public final BaseCommonFragment createMainFragment() {
        switch (productCode) {
            case 422:
                // The activity's extras are forwarded to the fragment factory.
                return FeedMainFragment.newInstance(getExtras());
            case 3:
                return FcMainFragment.newInstance(getExtras());
        }
        return null;
    }

    public final void initIntent() {
        // Overwrites productCode only when the key is present, so a missing key keeps 0.
        if (intentContainsKey("key_product_home_product_code")) {
            productCode = getIntent().getIntExtra("key_product_home_product_code", 0);
        }
    }

    public final void initPresenter() {
        // The fetch is skipped only when app infos are already cached and no target user name is
        // set; with a target user name, or with no cache, it goes ahead.
        if (HomePageDataManager.getInstance().getAppInfos() != null
                && TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            return;
        }
        // The presenter and its thread manager are created on the first call and reused
        // afterwards.
        if (appsPresenter == null) {
            threadManager = ThreadManager.getThreadWithWeightManager(8);
            appsPresenter = new UmbrellaAppsPresenter(threadManager, new UmbrellaAppsPresenter.AppsCallBack() {
                @Override
                public void onSuccess(List<LocalAppInfo> appList) {
                    // The fetched list is not put in the broadcast; receivers get only the action.
                    broadcastAppInfos();
                }

                @Override
                public void onError() {
                }
            });
        }
        appsPresenter.getUmbrellaAppsFromNet();
    }


    public final void broadcastAppInfos() {
        Intent updateIntent = new Intent();
        updateIntent.setAction("ACTION_RECEIVE_APP_INFOS");
        // LocalBroadcastManager delivers only to receivers registered within this app process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
    }
}
