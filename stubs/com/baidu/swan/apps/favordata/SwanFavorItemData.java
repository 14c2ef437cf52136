/*
 * Stand-in for a favourite mini-app record of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package com.baidu.swan.apps.favordata;

public class SwanFavorItemData {
}
