/*
 * Request data that adds a long userid to whatever BaseRequest carries.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class GetReceiptInfoRequest extends BaseRequest implements INonProguard {
    public long userid;
}
