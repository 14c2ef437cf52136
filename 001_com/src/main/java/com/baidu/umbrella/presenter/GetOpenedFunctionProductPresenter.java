/*
 * Loads the user's apps through SyncManager, orders them and hands them to a NetCallBack view, and
 * fetches their icons through ConfigManager. showLaunchers sends the request with this presenter
 * as listener. onSuccess handles code 117 by sorting the list, keeping it in apps, passing it to
 * the view and saving it, and handles code 151 by passing an icon map to the view. refreshIcons
 * uses the kept list, so it depends on an earlier successful load.
 */
package com.baidu.umbrella.presenter;

import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.umbrella.bean.GetMyAppsRequest;
import com.baidu.commonlib.umbrella.bean.GetMyAppsResponse;
import com.baidu.umbrella.constant.CustomizedProductsConstants;
import com.baidu.umbrella.controller.ConfigManager;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.umbrella.controller.SyncManager;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.umbrella.iview.NetCallBack;

import java.util.List;
import java.util.Map;

public class GetOpenedFunctionProductPresenter extends BaseFragmentPresenter {

    private static final String TAG = "GetOpenedFunctionProductPresenter";

    /**
     * Passed to ThreadManager.getThreadWithWeightManager when building the manager used for icon
     * requests.
     */
    private static final int MAX_THREAD_COUNT = 3;

    /**
     * Owned by this instance, with this presenter as its listener.
     */
    private ConfigManager configManager;

    private NetCallBack<Object> view;

    /**
     * Null until the first reply that has code 0 and a non-null list.
     */
    private List<LocalAppInfo> apps;

    private ThreadWithWeightManager threadWithWeightManager;

    public GetOpenedFunctionProductPresenter(NetCallBack<Object> view) {
        configManager = new ConfigManager(UmbrellaApplication.getInstance(), this);
        threadWithWeightManager = ThreadManager.getThreadWithWeightManager(MAX_THREAD_COUNT);
        this.view = view;
    }

    public void showLaunchers() {
        SyncManager syncManager = SyncManager.getInstance(UmbrellaApplication.getInstance());
        GetMyAppsRequest request = new GetMyAppsRequest();
        // Platform 1, the session id and the UCID fill the request; the two trailing arguments to
        // getMyApps are null and -1.
        request.setPlatform(1);
        request.setSessionId(UmbrellaApplication.SESSIONID);
        request.setUserid(UmbrellaApplication.UCID);
        syncManager.getMyApps(request, this, null, -1);
    }

    public void refreshIcons() {
        // Weight 5 is passed along with the kept list, which is still null if showLaunchers has
        // not yet succeeded.
        configManager.getIcons(apps, threadWithWeightManager, 5);
    }

    @Override
    public boolean isActivityNull() {
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity() == null;
        }
        return false;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        switch (method) {
            case 117:
                if (obj != null && obj instanceof GetMyAppsResponse) {
                    LogUtil.D(TAG, "getMyApps onSuccess");
                    GetMyAppsResponse appRes = (GetMyAppsResponse) obj;
                    List<LocalAppInfo> myApps = appRes.getLocalData();
                    // Code 0 with a null list sends nothing to the view; a null or non-zero code
                    // reports -3.
                    if (appRes.getCode() != null && appRes.getCode().intValue() == 0) {
                        if (myApps != null) {
                            sortProducts(myApps);
                            this.apps = myApps;
                            view.onReceivedData(myApps);
                            configManager.saveMyApps(myApps);
                        }
                    } else {
                        view.onReceivedDataFailed(-3);
                    }
                }
                break;
            case 151:
                if (obj != null && obj instanceof Map<?, ?>) {
                    // Unchecked cast: only the check that obj is a Map is made, not the types of
                    // its keys and values.
                    Map<String, Bitmap> icons = (Map<String, Bitmap>) obj;
                    view.onReceivedData(icons);
                }
                break;
        }
    }

    /**
     * Sort the product list by the customized product index.
     *
     * @param products The product list to sort.
     */
    public static void sortProducts(List<LocalAppInfo> products) {
        // A null or empty list is left as it is.
        if (products == null || products.size() == 0) {
            return;
        }

        int size = products.size();
        for (int i = 0; i < size; i++) {
            // Bubble sort: each pass walks j from the end down to i + 1 and swaps neighbours whose
            // product index is lower than the one before, so the lowest index reaches position i.
            // Example with indexes [3, 1, 2]: pass 0 swaps 1 and 3, giving [1, 3, 2]; pass 1 swaps
            // 2 and 3, giving [1, 2, 3].
            for (int j = size - 1; j > i; j--) {
                LocalAppInfo appTemp = products.get(j);
                LocalAppInfo appTemp2 = products.get(j - 1);
                // The strict < keeps equal indexes in their order, and a null item or null appInfo
                // is never swapped with its neighbour.
                if (appTemp != null && appTemp.appInfo != null && appTemp2 != null && appTemp2.appInfo != null
                        && CustomizedProductsConstants.getProductIndex(appTemp.appInfo.name)
                        < CustomizedProductsConstants.getProductIndex(appTemp2.appInfo.name)) {
                    products.set(j, appTemp2);
                    products.set(j - 1, appTemp);
                }
            }
        }
    }
}
