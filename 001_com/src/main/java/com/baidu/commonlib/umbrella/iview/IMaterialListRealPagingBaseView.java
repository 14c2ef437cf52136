package com.baidu.commonlib.umbrella.iview;

import java.util.List;

/**
 * Callbacks for a list loaded page by page. T is the item type.
 */
public interface IMaterialListRealPagingBaseView<T> {

	/** 取列表 **/
	List<T> getListData();

	/** 设置列表 **/
	void setListData(List<T> list);

	/** 增加数据 **/
	void addListData(List<T> list);

	/** 首次接口请求成功回调 **/
	void onReceiveFirstNetData(List<T> list);

	/** 首次接口请求失败回调 @param hasCache 是否有缓存数据 @param errorCode 错误码 **/
	void onReceiveFirstNetDataFailed(boolean hasCache, int errorCode);
}
