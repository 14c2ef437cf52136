/*
 * Request type with no fields or methods.
 */
package com.baidu.datacenter.bean;

public class ServerTimeRequest {
}
