package com.baidu.datacenter.ifragment;

import com.baidu.datacenter.bean.GetAccountDetailAndSumResponse;
import com.baidu.commonlib.datacenter.bean.GetAccountWithRatioDataResponse;

/**
 *
 * 主要功能：数据报告中综合报告Fragment接口
 */
public interface IGeneralReportFragment {

	/**
	 * 结果更新
	 * @param response 返回新结果
	 */
	public void updateUI(GetAccountDetailAndSumResponse response);
	
	/**
	 * 结果更新
	 * @param response 返回新结果
	 */
	public void updateUI(GetAccountWithRatioDataResponse response);
	
	/**
	 * 共享网络返回的数据
	 * @param response 返回结果
	 */
	void  shareNetData(  GetAccountDetailAndSumResponse response);
}
