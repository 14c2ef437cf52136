/*
 * Request body for the count-tab call, carrying the account uid.
 */
package com.baidu.commonlib.salesarea.bean;

public class GetCountTabRequest {
    public long uid;
}
