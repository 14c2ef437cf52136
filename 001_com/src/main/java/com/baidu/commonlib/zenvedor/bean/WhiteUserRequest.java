/*
 * Carries the from value CheckWhiteListUserPresenter sets on each request.
 */
package com.baidu.commonlib.zenvedor.bean;

public class WhiteUserRequest {
    public int from;
}
