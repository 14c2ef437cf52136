/*
 * Empty Serializable base; PageInfo extends it to become serializable.
 */
package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class BaseSimpleBean implements Serializable, INonProguard {
}
