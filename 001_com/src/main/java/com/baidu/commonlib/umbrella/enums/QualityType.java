/*
 * Four plain constants; TYPE_NULL adds a value beyond the three documented types.
 */
package com.baidu.commonlib.umbrella.enums;

/**
 * 创意质量类型：综合质量度 PC质量度 移动质量度
 */
public enum QualityType {
    TYPE_ALL,
    TYPE_PC,
    TYPE_MOBILE,
    TYPE_NULL;
}
