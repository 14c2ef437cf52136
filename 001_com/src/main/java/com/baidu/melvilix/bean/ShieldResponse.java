/*
 * Base response giving each subclass here a status code and error text.
 */
package com.baidu.melvilix.bean;

public class ShieldResponse {
    public int status;
    public String error;
}
