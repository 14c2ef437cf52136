/*
 * Serializable wrapper around one list of StringMapItemType entries, used as the element type of
 * detailresitems in GetAoDetailResponse.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

public class DetailResItem implements Serializable {
	private static final long serialVersionUID = -8053871566057461486L;
	private List<StringMapItemType> datas;

	public List<StringMapItemType> getDatas() {
		return datas;
	}

	public void setDatas(List<StringMapItemType> datas) {
		this.datas = datas;
	}

}
