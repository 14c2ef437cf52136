/*
 * View contract that renders a GetAccountDetailAndSumResponse.
 */
package com.baidu.commonlib.datacenter.ifragment;

import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;

public interface IProductListFragment {
    void updateUI(GetAccountDetailAndSumResponse response);
}
