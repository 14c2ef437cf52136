/*
 * Seven enum constants for API address kinds, carrying no values or methods.
 */
package com.baidu.umbrella.enums;

/**
 * api 地址类型枚举
 */
public enum UrlPreType {
    DRAPI,
    DRAPIV2,
    DRAPIV3,
    DRAPIV4,
    EYE,
    DRPT,
    MARKET
}
