/*
 * Request with two int settings, timeStatus and withRatio, each 0 until set through its accessor.
 */
package com.baidu.melvilix.bean;

public class AccountReportRequest {

	private int timeStatus;
	
    private int 	 withRatio;

	public int getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(int timeStatus) {
		this.timeStatus = timeStatus;
	}

	public int getWithRatio() {
		return withRatio;
	}

	public void setWithRatio(int withRatio) {
		this.withRatio = withRatio;
	}
	
	
    
}
