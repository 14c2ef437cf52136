package com.baidu.commonlib.umbrella.bean;

/**
 * Answer of the all-apps query of the app centre. No caller reads its fields; the JSON mapper ignores the properties it does not hold.
 */
public class GetAllAppsResponse {
}
