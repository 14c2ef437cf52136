/*
 * Holds one record's id, name, phone, time, content and call count as public fields.
 */
package com.baidu.feed.homepage.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueBean implements INonProguard {
      public long id;
      public String name;
      public String phone;
      public long time;
      public String content;
      public long callTimes;
}
