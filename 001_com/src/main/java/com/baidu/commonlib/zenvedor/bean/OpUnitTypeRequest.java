package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * @descrip: 获取账户类型
 */

public class OpUnitTypeRequest implements INonProguard {

}
