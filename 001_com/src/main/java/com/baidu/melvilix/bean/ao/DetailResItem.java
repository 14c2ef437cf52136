package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;

import java.io.Serializable;
import java.util.List;

public class DetailResItem implements Serializable {
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -8053871566057461486L;
	/**
	 * Serialization fails unless the list and its StringMapItemType elements are serializable.
	 */
	private List<StringMapItemType> datas;

	public List<StringMapItemType> getDatas() {
		return datas;
	}

	public void setDatas(List<StringMapItemType> datas) {
		this.datas = datas;
	}
}
