package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;
import com.baidu.commonlib.melvilix.bean.BaseRequest;

public class GetReceiptInfoRequest extends BaseRequest implements INoProguard {
    public long userid;
}
