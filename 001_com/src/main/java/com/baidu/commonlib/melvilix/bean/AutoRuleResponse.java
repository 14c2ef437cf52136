/*
 * Reports success as a boolean together with an int method, next to the constants PUSH and ALL.
 */
package com.baidu.commonlib.melvilix.bean;

public class AutoRuleResponse {

    public static final int PUSH = 0;
    public static final int ALL = 1;

    public int method;
    public boolean isSuccess;
}
