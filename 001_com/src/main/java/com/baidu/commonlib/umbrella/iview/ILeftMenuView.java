/*
 * View contract that receives a list of LocalAppInfo items to show.
 */
package com.baidu.commonlib.umbrella.iview;

import com.baidu.commonlib.umbrella.controller.LocalAppInfo;

import java.util.List;

public interface ILeftMenuView {
	/** 设置数据 */
    public void setData(List<LocalAppInfo> apps);
}
