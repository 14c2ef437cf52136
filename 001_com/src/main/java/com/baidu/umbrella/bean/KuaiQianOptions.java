package com.baidu.umbrella.bean;

/**
 * Options block of a quick-pay response; the app reads none of its fields.
 */
public class KuaiQianOptions {
}
