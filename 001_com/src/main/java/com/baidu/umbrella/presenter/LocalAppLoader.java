package com.baidu.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.onesite.presenter.UmbrellaAppsPresenter;
import com.baidu.commonlib.umbrella.controller.ConfigManager;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.common.Constants;

import java.util.List;
import java.util.Map;

/**
 * Loads the account's opened apps for the function tab of the customizing screen, in two steps
 * that both answer through the view's onReceivedData: loadData gives the app list, loadDetails
 * then gives the icons of that list (a Map from app id to Bitmap).
 */
public class LocalAppLoader implements UmbrellaAppsPresenter.AppsCallBack, ApiRequestListener {

    private final NetCallBack<Object> view;
    private final UmbrellaAppsPresenter appsPresenter;
    private final ConfigManager configManager;
    private List<LocalAppInfo> apps;

    public LocalAppLoader(NetCallBack<Object> view) {
        this.view = view;
        appsPresenter = new UmbrellaAppsPresenter(null, this);
        configManager = new ConfigManager(DataManager.getInstance().getContext(), this);
    }

    public void loadData() {
        appsPresenter.getUmbrellaApps();
    }

    public void loadDetails() {
        configManager.getIcons(apps, null, 0);
    }

    @Override
    public void onSuccess(List<LocalAppInfo> localAppInfos) {
        apps = localAppInfos;
        view.onReceivedData(localAppInfos);
    }

    @Override
    public void onError() {
        view.onReceivedDataFailed(-3);
    }

    @Override
    public void onSuccess(int requestAction, Object resultObject) {
        if (requestAction == Constants.ACTION_GET_ICONS && resultObject instanceof Map) {
            view.onReceivedData(resultObject);
        }
    }

    @Override
    public void onError(int requestAction, ResHeader resHeader) {
        view.onReceivedDataFailed(-3);
    }

    @Override
    public void onIOException(int requestAction, long errorCode) {
        view.onReceivedDataFailed(errorCode);
    }
}
