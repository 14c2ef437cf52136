package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

// 获取polaris协议状态
public class ProtocolInfoRequest implements INonProguard {

}
