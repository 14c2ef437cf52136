/*
 * Serializable action button with a name, an action code, a target value and a separate public
 * newValue.
 */
package com.baidu.umbrella.bean;

import java.io.Serializable;

public class Button implements Serializable {

    private String name;
    private int action;
    private String value;
    public String newValue;

    /**
     * Values expected in action.
     */
    public static final int ACTION_JUMPTO_APP = 1;          // 跳转应用内
    public static final int ACTION_JUMPTO_NATIVE = 2;       // 跳转应用外
    public static final int ACTION_JUMPTO_WEB = 3;          // 跳转至独立页面

    public int getAction() {
        return action;
    }

    /**
     * Joins the four fields in brackets; name "Pay", action 3 and null values give
     * "[Pay][3][null][null]".
     */
    public String getFXLog() {
        return "[" + name + "][" + action + "][" + value + "][" + newValue + "]";
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
