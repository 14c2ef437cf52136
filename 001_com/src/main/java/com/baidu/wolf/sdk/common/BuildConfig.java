package com.baidu.wolf.sdk.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String LIBRARY_PACKAGE_NAME = "com.baidu.wolf.sdk.common";
  public final static String BUILD_TYPE = "debug";
}
