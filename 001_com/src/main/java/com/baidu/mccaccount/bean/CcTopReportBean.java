/*
 * Serializable name and value pair for one item in the top report.
 */
package com.baidu.mccaccount.bean;

import java.io.Serializable;

public class CcTopReportBean implements Serializable{
    public String name;
    public String value;
}
