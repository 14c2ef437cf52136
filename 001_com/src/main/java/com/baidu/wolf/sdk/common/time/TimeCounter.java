/*
 * Measures milliseconds elapsed from go() to a later stop() call.
 */
package com.baidu.wolf.sdk.common.time;

/**
 * Wolf : 用于时间测试.
 */
public class TimeCounter {
	
	private long t;
	
	public long go() {
		t=System.currentTimeMillis();
		return t;
	}
	
	public long stop() {
		return System.currentTimeMillis()-t;
	}
}
