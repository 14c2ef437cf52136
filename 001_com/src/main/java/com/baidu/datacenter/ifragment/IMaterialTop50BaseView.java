package com.baidu.datacenter.ifragment;

import com.baidu.datacenter.bean.MaterialBaseBean;

import java.util.List;

/**
 * @descrption 主要功能：素材列表取数据
 */
public interface IMaterialTop50BaseView {

    /**
     * 主要功能： 加载进度框
     */
    public void loadingProgress();

    /**
     * 主要功能： 取消进度框
     */
    public void hideLoading();

    /**
     * 主要功能： 显示无数据
     */
    public void showNoData();

    /**
     * 主要功能： 显示0数据
     */
    public void showZeroData();

    /**
     * < 获取到返回结果后，更新UI
     * @param sl 刷新显示的数据
     */
    public void updateUI(List<MaterialBaseBean> sl);

    /**
     * < 显示各种操作后的文字提示
     */
    public void setToastMessage(int msgID);
}
