/*
 * Request for every user's id list; it carries no fields.
 */
package com.baidu.commonlib.melvilix.bean;

/** 
 * 获取所有用户的IDList请求
 */

public class GetAllUserIDListRequest {
	
    public GetAllUserIDListRequest() {
    }

}
