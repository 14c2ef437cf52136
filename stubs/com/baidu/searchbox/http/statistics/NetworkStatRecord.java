/*
 * Stand-in for the network statistics record of Baidu's searchbox HTTP library (vendor SDK, not served by any
 * registry): when the request started and ended.
 */
package com.baidu.searchbox.http.statistics;

public class NetworkStatRecord {
    public long startTs;
    public long endTs;
}
