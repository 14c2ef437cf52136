/*
 * View contract for one group's detail screen: shows a fetched GroupInfo and a loading indicator.
 */
package com.baidu.wangmeng.iview;

import com.baidu.commonlib.fengchao.iview.IBaseView;
import com.baidu.wangmeng.bean.GroupInfo;

public interface IWangMengGroupDetailView extends IBaseView {

	public void updateGroupInfo(GroupInfo groupInfo);
	public void loadingProgress();

}
