package com.baidu.commonlib.fengchao;

/**
 * 混淆保护
 */
public interface INonProguard {}
