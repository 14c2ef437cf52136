package com.baidu.umbrella.iview;

import android.graphics.Bitmap;

import com.baidu.umbrella.bean.AdsResponse;
import com.baidu.umbrella.controller.LocalAppInfo;
import com.baidu.umbrella.ui.fragment.main.HomeMainFragment;

import java.util.List;
import java.util.Map;

/**
 * Also an ILauncherEvent, so the home view both shows data and receives the start result.
 */
public interface ILauncherFragment extends ILauncherEvent {
    public void setToastMessage(String message);

    public void setBalance(double balance, int atid);

    /**
     * Icons are keyed by string, and the bitmap for each key replaces the one shown.
     */
    public void refreshLauncherIcons(Map<String, Bitmap> icons);

    public void refreshCardDatas(String homeWarnText, List<HomeMainFragment.CardValue> cardValues);

    public void finishRefresh();

    /**
     * 更新Ad广告内容
     *
     * @param adsResp ad response
     */
    public void updateAds(AdsResponse adsResp);

    /**
     * 展示最新数据toast
     *
     * @param lastTimeSt lastTime string
     */
    void showLastestDataToast(String lastTimeSt);

    /**
     * 刷新本地launcher
     *
     * @param all all datas of launchers
     * @param clearAll clear all if true. when delete one app, clear all except the new app....
     */
    void setLaunchers(List<LocalAppInfo> all, boolean clearAll, boolean showTvDefault);
}
