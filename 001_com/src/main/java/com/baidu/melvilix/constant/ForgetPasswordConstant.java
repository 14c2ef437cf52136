/*
 * Constants for the change-password flow: five relative service paths, four key names, and action
 * codes 1 to 5 whose names pair each code with the path of the same name.
 */
package com.baidu.melvilix.constant;

public class ForgetPasswordConstant {
	public final static String URL_GET_SECURITY_CODE = "changePassword/getSecurityCode";
	public final static String URL_VERIFY_SECURITY_CODE = "changePassword/verifySecurityCode";
	public final static String URL_GET_SMS_CODE = "changePassword/getSMSCode";
	public final static String URL_VERIFY_SMS_CODE = "changePassword/verifySMSCode";
	public final static String URL_CHANGE_PASSWORD = "changePassword/change";

	public final static String USERNAME_KEY = "username_key";
	public final static String PHONE_KEY = "phone_key";
	public final static String SESSIONID_KEY = "session_id_key";
	public final static String TOKEN_KEY = "token_key";

	/**
	 * Codes run 1 through 5 in the order of the paths above; for example, ACTION_VERIFY_SMS_CODE
	 * is 4, for URL_VERIFY_SMS_CODE.
	 */
	public final static int ACTION_GET_SECURITY_CODE = 0x01;
	public final static int ACTION_VERIFY_SECURITY_CODE = 0x02;
	public final static int ACTION_GET_SMS_CODE = 0x03;
	public final static int ACTION_VERIFY_SMS_CODE = 0x04;
	public final static int ACTION_CHANGE_PASSWORD = 0x05;

}
