/*
 * Tracks retries for one command: a timeout that grows by a fixed fraction on each retry, and a
 * counter compared against a maximum.
 */
package com.baidu.blink.net;

public class CommandRetryPolicy {
	
    /** 当前超时时间. */
    private int mCurrentTimeoutMs;

    /** 当前重试次数. */
    private int mCurrentRetryCount = 1;

    /** 最大重试次数. */
    private final int mMaxNumRetries;

    /** 每次重试后超时时间增加比例 */
    private final float mBackoffMultiplier;

    /**
     * 15000 ms initial timeout.
     */
    public static int DEFAULT_TIMEOUT_MS = 15 * 1000;

    /** 默认最大重试次数. */
    public static int DEFAULT_MAX_RETRIES = 3;

    /** 指数增长比例*/
    public static final float DEFAULT_BACKOFF_MULT = 0.2f;

    /**
     * @param initialTimeoutMs 初次超时时间.
     * @param maxNumRetries 最大重试次数.
     * @param backoffMultiplier 增长因子.
     */
    public CommandRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    public CommandRetryPolicy() {
    	this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    /**
     * 获取当前超时时间.
     */
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * 返回当前重试次数.
     */
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * 重试累加
     */
    public void retryCount()  {
        mCurrentRetryCount++;
        // The float product is truncated into the int; with the defaults, 15000 becomes 18000,
        // then 21600.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
    }

    /**
     * 返回当前重式策略是否可以继续重试
     */
    public boolean hasAttemptRemaining() {
        // The count starts at 1, so with a maximum of 3 this is true for counts 1 and 2, and two
        // retryCount calls use it up.
        return mCurrentRetryCount < mMaxNumRetries;
    }

	@Override
	public String toString() {
		return "CommandRetryPolicy [mCurrentTimeoutMs=" + mCurrentTimeoutMs
				+ ", mCurrentRetryCount=" + mCurrentRetryCount + "]";
	}
}
