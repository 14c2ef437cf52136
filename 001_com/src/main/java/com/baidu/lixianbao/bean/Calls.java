/*
 * One day's call count: the day as a long and the number of calls, both 0 until set.
 */
package com.baidu.lixianbao.bean;

/**
 * 某一天的通话数
 */
public class Calls {

    private long date;

    private int num;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
