/*
 * View contract for a material list: render MaterialBaseBean items, toast by resource id, and
 * switch between loading, no-data and zero-data states.
 */
package com.baidu.commonlib.datacenter.ifragment;

import com.baidu.commonlib.datacenter.bean.MaterialBaseBean;

import java.util.List;

public interface IMaterialTop50BaseView {

    void updateUI(List<MaterialBaseBean> userBeanList);

    void setToastMessage(int rid);

    void loadingProgress();

    void showNoData();

    void showZeroData();

    void hideLoading();
}
