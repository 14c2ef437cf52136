/*
 * Contacts request built from a boxed user id, which may be null.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetContactsRequest {
	public Long userid;

	public GetContactsRequest(Long userid){
		this.userid = userid;
	}
}
