package com.baidu.melvilix.ui;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.melvilix.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "melvilix";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "";
}
