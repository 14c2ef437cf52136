package com.baidu.datareport.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

/**
 * 添加指标或者取消指标响应
 */
public class UpdateDataPropsResponse implements INonProguard, Serializable {

}
