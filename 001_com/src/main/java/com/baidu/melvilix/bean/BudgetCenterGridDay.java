/*
 * One day's label with 24 hourly int slots, and a public lastHour that starts at -1.
 */
package com.baidu.melvilix.bean;

public class BudgetCenterGridDay {

  private String day ;
  
  /**
   * HOURS_INDAY is declared below this line, but it is a static compile-time constant, so the
   * array is sized 24.
   */
  private int[] data = new int[HOURS_INDAY] ;
  
  public int lastHour = -1 ;

  private static final int HOURS_INDAY = 24;
  
  public String getDay() {
    return day;
  }

  public void setDay(String day) {
    this.day = day;
  }

  public int[] getData() {
    return data;
  }

  public void setData(int[] data) {
    this.data = data;
  }
  
  

}
