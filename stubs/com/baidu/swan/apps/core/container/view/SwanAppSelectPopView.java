/*
 * Stand-in for the Swan mini-app runtime's text-selection pop-up (vendor SDK, not served by any registry):
 * only its menu item, which the runtime hands to the host on a click.
 */
package com.baidu.swan.apps.core.container.view;

public class SwanAppSelectPopView {
    /** A custom item of the selection menu: its id, title and position. */
    public static class c_2 {
        public String a;
        public String b;
        public int d;

        public c_2(String id, String title, int index) {
            a = id;
            b = title;
            d = index;
        }
    }
}
