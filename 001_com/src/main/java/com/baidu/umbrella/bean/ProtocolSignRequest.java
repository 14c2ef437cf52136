package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

// 签署polaris协议
public class ProtocolSignRequest implements INoProguard {

}
