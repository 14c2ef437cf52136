/*
 * Empty request class with no fields, so it carries no data.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetVRequest {
}
