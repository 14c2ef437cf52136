/*
 * Interface constants for time spans, numbered 1 through 5 from day up to year.
 */
package com.baidu.melvilix.bean;

public interface EnergyType {

  static final int DAY = 1 ;
  
  static final int WEEK= 2 ;
  
  static final int MONTH = 3 ;
  
  static final int THREEMONTH = 4 ;
  
  static final int YEAR = 5 ;
}
