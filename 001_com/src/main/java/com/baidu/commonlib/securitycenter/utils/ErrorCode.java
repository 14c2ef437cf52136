/*
 * Integer result codes passed to task listeners and carried in EXTRA_BIND_RESULT broadcasts, with
 * 0 meaning success.
 */
package com.baidu.commonlib.securitycenter.utils;

public class ErrorCode {
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAILED_GET_TOKEN = 1;
	/**
	 * This code and RESULT_FAILED_NETWORK are the only ones WorkerService gives their own toast.
	 */
	public static final int RESULT_FAILED_CHECK_CELL = 2;
	public static final int RESULT_FAILED_NETWORK = 3;
	public static final int RESULT_INVALID_PARAM = 4;
	public static final int RESULT_FAILED_BIND_ACCOUNT = 5;
	public static final int RESULT_NOT_GET_SMS = 6;
	public static final int RESULT_INVALID_UCNAME = 7;
	public static final int RESULT_INVALID_PHONE = 8;
	/**
	 * SmsReceiver broadcasts this code when the binding SMS is not reported as sent.
	 */
	public static final int RESULT_FAILED_SENDING_SMS = 9;
	public static final int RESULT_FAILED_SYNC_TIME = 10;
	public static final int RESULT_FAILED_NOT_GET_SMS = 11;

	public static final int RESULT_FAILED_EXCEPTION = 999;
}
