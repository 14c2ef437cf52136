/*
 * Declares the callbacks a settings screen exposes for subscription status, loading progress and
 * state reset.
 */
package com.baidu.bussinessbridge.iview;

public interface IBusinessBridgeSettingView {
	
	public void setBusinessBirdgeSubMsgStatus();
	
	public void setBusinessBirdgeSubMsgStatus(int status);
	
	public void loadingProgress();
	
	public void resetState();
	
	public void setBusinessBirdgeSubMsgStatusFailed();
}
