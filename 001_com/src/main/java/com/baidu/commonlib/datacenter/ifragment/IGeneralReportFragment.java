/*
 * Contract for a view that takes account detail-and-sum responses, either to share the network
 * data or to render it, and ratio-data responses to render.
 */
package com.baidu.commonlib.datacenter.ifragment;

import com.baidu.commonlib.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountWithRatioDataResponse;

public interface IGeneralReportFragment {

    void shareNetData(GetAccountDetailAndSumResponse response);

    void updateUI(GetAccountDetailAndSumResponse response);

    void updateUI(GetAccountWithRatioDataResponse response);
}
