/*
 * Paged response that adds a list of CreativeInfo items to the paging data inherited from
 * MaterialPagingResponse.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.MaterialPagingResponse;

import java.util.List;

public class CreativesResponse extends MaterialPagingResponse {

	private List<CreativeInfo> creatives;
	
	public List<CreativeInfo> getCreatives() {
		return creatives;
	}

	public void setCreatives(List<CreativeInfo> creatives) {
		this.creatives = creatives;
	}
}
