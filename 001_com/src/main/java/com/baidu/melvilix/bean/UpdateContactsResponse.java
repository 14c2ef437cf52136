package com.baidu.melvilix.bean;

public class UpdateContactsResponse {
	public Integer status;// 0为成功
	
	/**
	 * A null status means failure; only 0 succeeds, so a status of 2 gives false.
	 */
	public boolean isSucceed(){
		return status != null && status == 0;
	}
}
