package com.baidu.umbrella.config;

/**
 * The kinds of control that carry a "new" badge switch.
 */
public enum SwitchConfigType {
    BUTTON
}
