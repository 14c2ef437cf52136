/*
 * Groups three response objects in one holder: a GetVResponse, an account info response and an
 * array of account CSV file responses. Each starts null and has a matching getter and setter whose
 * name keeps the m prefix of its field.
 */
package com.baidu.commonlib.melvilix.bean;

public class FirstPageDate {
	private GetVResponse mGetVResponse = null;
	private GetAccountInfoResponse mGetAccountInfoRespons = null;
	private AccountCSVFileResponse[] mAccountCSVFileResponse = null;


	public AccountCSVFileResponse[] getmAccountCSVFileResponse() {
		return mAccountCSVFileResponse;
	}
	
	public GetAccountInfoResponse getmGetAccountInfoRespons() {
		return mGetAccountInfoRespons;
	}

	public GetVResponse getmGetVResponse() {
		return mGetVResponse;
	}

	public void setmAccountCSVFileResponse(
			AccountCSVFileResponse[] mAccountCSVFileResponse) {
		this.mAccountCSVFileResponse = mAccountCSVFileResponse;
	}


	public void setmGetAccountInfoRespons(
			GetAccountInfoResponse mGetAccountInfoRespons) {
		this.mGetAccountInfoRespons = mGetAccountInfoRespons;
	}

	public void setmGetVResponse(GetVResponse mGetVResponse) {
		this.mGetVResponse = mGetVResponse;
	}

}
