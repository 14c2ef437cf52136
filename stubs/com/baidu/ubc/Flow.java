/*
 * Stand-in for a timed flow of the UBC statistics SDK bundled with the Swan mini-app runtime: its name and start time (vendor SDK, not served by any registry).
 */
package com.baidu.ubc;

public class Flow {
    public final String name;
    public final long startTime;

    public Flow(String name) {
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }
}
