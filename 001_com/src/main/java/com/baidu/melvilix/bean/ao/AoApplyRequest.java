/*
 * Serializable request to apply optimization entries: a list of ApplyReqItem selections, a string
 * condition map and an applyToken string. ApplyReqItem.selected is transient, so serializing this
 * request carries only each item's opttypeid, planid and optmd5.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AoApplyRequest implements Serializable {

	private static final long serialVersionUID = 6483378259111245325L;
	private List<ApplyReqItem> applyreqitems;

	private Map<String, String> condition;

	/**
	 * The same applyToken field appears on AoApplyResponse.
	 */
	private String applyToken;

	public List<ApplyReqItem> getApplyreqitems() {
		return applyreqitems;
	}

	public void setApplyreqitems(List<ApplyReqItem> applyreqitems) {
		this.applyreqitems = applyreqitems;
	}

	public Map<String, String> getCondition() {
		return condition;
	}

	public void setCondition(Map<String, String> condition) {
		this.condition = condition;
	}

	public String getApplyToken() {
		return applyToken;
	}

	public void setApplyToken(String applyToken) {
		this.applyToken = applyToken;
	}
}
