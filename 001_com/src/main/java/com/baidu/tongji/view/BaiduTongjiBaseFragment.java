/*
 * Base for the statistics fragments. refresh stores a site id and range type, then calls the
 * subclass's loadData, but skips that call when nothing changed and force is false.
 */
package com.baidu.tongji.view;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * 统计tab下的各fragment的共同父类
 */
public abstract class BaiduTongjiBaseFragment extends Fragment {
    private static final String TAG = "BaiduTongjiBaseFragment";
    /**
     * 站点id
     */
    protected int siteId;

    /**
     * 时间范围类型
     */
    protected int rangeType;

    /**
     *
     * @param newSiteId 新的站点id
     * @param newRangeType 新的时间范围类型
     * @param force  true ，强制刷新。
     * @param showWaitForNewData 是否显示等待框
     */
    public final void refresh(int newSiteId, int newRangeType,
                         boolean force, boolean showWaitForNewData) {
        // siteId and rangeType start at 0, so an unforced refresh with 0 and 0 on a new fragment
        // loads nothing.
        if (!force && newSiteId == siteId && newRangeType == rangeType) {
            LogUtil.D(TAG , "no use to refresh, siteId=" + newSiteId + ", rangeType=" + newRangeType);
            return;
        }
        siteId = newSiteId;
        rangeType = newRangeType;
        loadData(force , showWaitForNewData);
    }

    //////////////////////////// 抽象方法 ////////////////////////////

    protected abstract void loadData(boolean force, boolean showWaitForNewData);
}
