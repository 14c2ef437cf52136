/*
 * Copies a failed response's error type, code, reason and message id into a new BlkErrorResponse
 * for the UI, with the reason becoming the description; a null response throws
 * NullPointerException.
 */
package com.baidu.blink.utils;

import com.baidu.blink.entity.BlkErrorResponse;
import com.baidu.blink.msg.response.BLinkBaseResponse;

public class ErrorResponseUtil {

    /** The error that a failed response carries, for the UI. */
    public static BlkErrorResponse getErrorResonse(BLinkBaseResponse response) {
        BlkErrorResponse error = new BlkErrorResponse();
        error.setErrorType(response.getErrorType());
        error.setErrorCode(response.getErrorCode());
        error.setErrorDesc(response.getErrorReason());
        error.setMessageId(response.getMsgId());
        return error;
    }
}
