/*
 * Stand-in for the base of a page fragment of the Swan mini-app runtime (obfuscated name).
 * The app's code only names the type (vendor SDK, not served by any registry).
 */
package com.baidu.swan.apps.core.fragment;

public class j_2 {
}
