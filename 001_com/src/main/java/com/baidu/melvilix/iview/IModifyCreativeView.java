/*
 * Creative editor view that the caller queries for the current CreativeInfo and main domain name,
 * and steers through list selection, tab and editor choice, then finishes with a result.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;

public interface IModifyCreativeView extends IBaseView {
	
	public void setSelection(int position);
	
	public void chooseTab(int kind);
	
	public void chooseEditor(int action);
	
	public CreativeInfo getCurrentCreative();

	public String getMainDomainName();

	public void setResultAndFinish();

	public void loadingProgress();

	public void resetState();
}
