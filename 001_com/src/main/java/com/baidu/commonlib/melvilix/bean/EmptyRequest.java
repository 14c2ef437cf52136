package com.baidu.commonlib.melvilix.bean;

/**
 * 无参数请求
 * 
 */
public class EmptyRequest extends BaseRequest {

}
