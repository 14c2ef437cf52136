/*
 * An empty class with no fields or methods.
 */
package com.baidu.commonlib.melvilix.bean;

public class SitesIsNull {

}
