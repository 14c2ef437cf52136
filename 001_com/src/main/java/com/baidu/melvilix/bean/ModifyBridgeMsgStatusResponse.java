package com.baidu.melvilix.bean;

import com.baidu.commonlib.INoProguard;

public class ModifyBridgeMsgStatusResponse implements INoProguard{
  /**
   * Plain int, so it reads 0 until a value is set.
   */
  public int result;
}
