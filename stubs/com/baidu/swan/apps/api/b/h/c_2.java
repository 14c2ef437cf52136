/*
 * Stand-in for the Swan mini-app runtime's request API helper that names a request for cancelling
 * (vendor SDK, not served by any registry): one new tag a request, under the mini-app's id.
 */
package com.baidu.swan.apps.api.b.h;

import java.util.concurrent.atomic.AtomicLong;

public final class c_2 {
    private static final AtomicLong NEXT = new AtomicLong();

    private c_2() {
    }

    /** A cancel tag of a new request of the mini-app. */
    public static String fv(String appId) {
        return appId + "_" + NEXT.incrementAndGet();
    }
}
