/*
 * Request type with no fields, so it carries no parameters.
 */
package com.baidu.melvilix.bean;

public class GetAllUserIDListRequest {

}
