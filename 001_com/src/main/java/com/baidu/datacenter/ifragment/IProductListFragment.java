package com.baidu.datacenter.ifragment;

import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;

/**
 * @descrption 主要功能：产品配置综合模块接口
 */
public interface IProductListFragment {

    /**
     * @descrption 主要功能： 获取到返回结果后，更新UI
     * @param response 返回的数据集
     */
    public void updateUI(GetAccountDetailAndSumResponse response);

}
