/*
 * Carries one int result, and nothing in this class interprets its values.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ModifyBridgeMsgStatusResponse implements INonProguard{
  public int result;
}
