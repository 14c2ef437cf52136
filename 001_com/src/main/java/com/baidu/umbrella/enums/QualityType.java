/*
 * Two-valued enum that separates the PC case from the mobile case.
 */
package com.baidu.umbrella.enums;

public enum QualityType {
    TYPE_PC,TYPE_MOBILE
}
