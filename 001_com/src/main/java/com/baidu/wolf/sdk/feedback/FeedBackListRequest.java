/*
 * Holds the parameters of a feedback-list query; limit defaults to 500.
 */
package com.baidu.wolf.sdk.feedback;

class FeedBackListRequest {
    public long startTime;
    public long endTime;
    public int limit = 500;
    public int type;
    public String uuid;

    public FeedBackListRequest() {}
}
