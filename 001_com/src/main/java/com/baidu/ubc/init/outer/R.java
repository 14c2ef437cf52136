package com.baidu.ubc.init.outer;

/**
 * Resource R.
 *
 */
public final class R {
    /**
     * constructor with no param.
     */
    private R() {}

    /**
     * string resource ids.
     */
    public static final class string {
        /**
         * constructor with no param.
         */
        private string() {}

        public static final int app_name = 0x7f1001e7;
    }
}
