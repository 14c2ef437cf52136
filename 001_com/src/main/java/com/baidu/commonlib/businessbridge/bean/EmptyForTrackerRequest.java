/*
 * Request type that adds no fields to those inherited from BaseRequest.
 */
package com.baidu.commonlib.businessbridge.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class EmptyForTrackerRequest extends BaseRequest {
}
