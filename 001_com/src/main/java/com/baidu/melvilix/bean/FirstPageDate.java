/*
 * Container grouping a GetVResponse, an account info response and an array of account CSV file
 * responses so they can be passed together. Each starts null until its setter runs.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AccountCSVFileResponse;

public class FirstPageDate {

	private GetVResponse mGetVResponse = null ;
	
	/**
	 * The field and its accessors are spelled mGetAccountInfoRespons, without a final e, so calls
	 * must use that spelling.
	 */
	private GetAccountInfoResponse mGetAccountInfoRespons = null ;
	
	private AccountCSVFileResponse[] mAccountCSVFileResponse = null ;

	public GetVResponse getmGetVResponse() {
		return mGetVResponse;
	}

	public void setmGetVResponse(GetVResponse mGetVResponse) {
		this.mGetVResponse = mGetVResponse;
	}

	public GetAccountInfoResponse getmGetAccountInfoRespons() {
		return mGetAccountInfoRespons;
	}

	public void setmGetAccountInfoRespons(
			GetAccountInfoResponse mGetAccountInfoRespons) {
		this.mGetAccountInfoRespons = mGetAccountInfoRespons;
	}

	public AccountCSVFileResponse[] getmAccountCSVFileResponse() {
		return mAccountCSVFileResponse;
	}

	public void setmAccountCSVFileResponse(AccountCSVFileResponse[] mAccountCSVFileResponse) {
		this.mAccountCSVFileResponse = mAccountCSVFileResponse;
	}
	
	
	
}
