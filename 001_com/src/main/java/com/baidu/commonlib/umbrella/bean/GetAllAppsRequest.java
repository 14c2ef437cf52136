package com.baidu.commonlib.umbrella.bean;

/**
 * Body of the all-apps query of the app centre; no caller sets any field.
 */
public class GetAllAppsRequest {
}
