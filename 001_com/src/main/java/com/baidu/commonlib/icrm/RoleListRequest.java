/*
 * Empty request body for the position-list call; it adds nothing to BaseRequest.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class RoleListRequest extends BaseRequest implements INonProguard{
}
