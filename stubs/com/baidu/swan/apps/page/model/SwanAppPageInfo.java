/*
 * Stand-in for the info of a mini-app page of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package com.baidu.swan.apps.page.model;

public class SwanAppPageInfo {
}
