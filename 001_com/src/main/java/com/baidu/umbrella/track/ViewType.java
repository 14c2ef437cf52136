package com.baidu.umbrella.track;

/**
 * The kind of view that a tracked event comes from.
 */
public enum ViewType {
    BUTTON
}
