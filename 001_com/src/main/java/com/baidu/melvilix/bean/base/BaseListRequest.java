/*
 * Adds no fields to BaseRequest; it only makes list requests Serializable and INonProguard.
 */
package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

import java.io.Serializable;

public class BaseListRequest extends BaseRequest implements INonProguard, Serializable {

}
