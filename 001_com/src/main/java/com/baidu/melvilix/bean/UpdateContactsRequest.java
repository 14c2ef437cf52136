/*
 * Holds a user id, phone and email as public fields, all set together by the one constructor.
 */
package com.baidu.melvilix.bean;

public class UpdateContactsRequest {
	
	public Long userid;
	public String phone;
	public String email;
	
	public UpdateContactsRequest(Long userid, String phone, String email) {
		this.userid = userid;
		this.phone = phone;
		this.email = email;
	}
}
