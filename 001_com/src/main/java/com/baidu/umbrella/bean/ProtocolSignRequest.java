package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

// 签署polaris协议
public class ProtocolSignRequest implements INonProguard {

}
