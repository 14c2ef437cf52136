/*
 * Request type with no fields, so an instance carries no data of its own.
 */
package com.baidu.melvilix.bean;

public class EmptyRequest {

}
