package com.baidu.melvilix.bean;

/**
 * Attribute filter of a real-time report request; callers pass null for no filter.
 */
public class AttributeType {
}
