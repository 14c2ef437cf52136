/*
 * Contact details: a boxed user id, phone and email, all public fields.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetContactsResponse {
	public Long userid;
	public String phone;
	public String email;
}
