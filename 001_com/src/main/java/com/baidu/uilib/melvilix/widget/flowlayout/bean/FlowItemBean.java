/*
 * Data for one FlowLayout item; select is read on bind and changed by taps.
 */
package com.baidu.uilib.melvilix.widget.flowlayout.bean;

public class FlowItemBean {
    public String  name;
    public int     id;
    public boolean select;
    public Object  data;
}
