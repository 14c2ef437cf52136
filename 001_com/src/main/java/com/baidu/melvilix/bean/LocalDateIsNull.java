/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.baidu.melvilix.bean;

public class LocalDateIsNull {

}
