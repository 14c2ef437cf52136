/*
 * Request body for the effect-status query, holding only a list of StringMapItemType conditions
 * that the setter stores as given, with null until set.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;

import java.io.Serializable;
import java.util.List;

/**
 * 接口cpweb.getaoeffectstatus.GetAoEffectStatus的请求结果对象
 */

public class GetAoEffectStatusRequest implements Serializable{
	private static final long serialVersionUID = -7981194877296276066L;
	
	private List<StringMapItemType> conditions;

	public List<StringMapItemType> getConditions() {
		return conditions;
	}

	public void setConditions(List<StringMapItemType> conditions) {
		this.conditions = conditions;
	}
}
