package com.baidu.ucopen.i;

/**
 * Result of the check whether a logged-in account's UC token is still valid.
 */
public interface BdCheckValidateCallBack {
    void onSuccess();

    void onFailure(int status, Exception exception);
}
