/*
 * Response type with no fields or methods, so it carries no data.
 */
package com.baidu.commonlib.businessbridge.bean;

public class EmptyForTrackerResponse {
}
