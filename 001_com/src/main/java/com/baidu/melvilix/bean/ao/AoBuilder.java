/*
 * Static factories that build AoApplyRequest objects for batch-apply calls. Each creates a fresh
 * condition map with client set to app and attaches the caller's item list as given; the first
 * also sets the apply token, the second adds a decrtype filter when type is 1.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.AoApplyRequest;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AoBuilder {
	/**
	 * 一、批量应用
	 * 
	 * 根据返回的applyToken获取批量应用建议的应用结果 
	 * 
	 * @param token
	 *            批量应用返回的applyToken
	 * @param list
	 *            列表
	 * @return
	 */
	public static AoApplyRequest buildGetApplyStatusRequest(String token,
			List<ApplyReqItem> list) {
		AoApplyRequest request = new AoApplyRequest();
		request.setApplyToken(token);
		// 设置过滤条件
		Map<String, String> condition = new HashMap<String, String>();
		condition.put("client", "app");
		request.setCondition(condition);
		request.setApplyreqitems(list);
		return request;
	}
	
	/**
	 * 获取全部批量申请的请求
	 * @param type 申请类型 1代表消耗
	 * @param list
	 * @return
	 */
	public static AoApplyRequest buildAoApplyAllRequest(Integer type,
			List<ApplyReqItem> list) {
		AoApplyRequest request = new AoApplyRequest();
		Map<String, String> condition = new HashMap<String, String>();
		// type must not be null because it is unboxed for this comparison; any value other than 1
		// leaves decrtype out of the condition.
		if(type == 1)
		{
			condition.put("decrtype", "clks");//消耗
		}
		condition.put("client", "app");
		request.setCondition(condition);
		request.setApplyreqitems(list);
		return request;
	}

}
