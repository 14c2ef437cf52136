package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

/**
 * @descrip: 获取账户类型
 */

public class OpUnitTypeRequest implements INoProguard {

}
