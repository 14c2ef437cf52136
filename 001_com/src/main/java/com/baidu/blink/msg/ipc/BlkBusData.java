/*
 * Turns the status codes that the remote bus posts into names for the log.
 */
package com.baidu.blink.msg.ipc;

/** Names of the status codes that the remote bus posts (what = 3 << 16 app status, (3 << 16) | 2 tunnel status). */
public class BlkBusData {

    public static class BlkTunnelStatus {
        /**
         * Any code not listed comes back as its decimal text, so the result is never null.
         */
        public static String getName(int code) {
            switch (code) {
                case 65537:
                    return "OPENED";
                case 65538:
                    return "CLOSED";
                case 65543:
                    return "EXCEPTION";
                default:
                    return String.valueOf(code);
            }
        }
    }

    public static class BlkAppStatus {
        /**
         * Uses the same fallback as the tunnel names: an unknown code gives its number as text.
         */
        public static String getName(int code) {
            switch (code) {
                case 131073:
                    return "CONNECTING";
                case 131074:
                    return "RETRYING";
                case 131075:
                    return "CONNECT_FAILED";
                case 131080:
                    return "CLOSED";
                case 131082:
                    return "NOT_CONNECTED";
                default:
                    return String.valueOf(code);
            }
        }
    }
}
