/*
 * Adds a string-to-string map of report data to the V2 creative row.
 */
package com.baidu.feed.creative.bean;

import java.util.Map;

public class FeedCreativeInfoV3 extends FeedCreativeInfoV2 {

    public Map<String, String> reportData;
}
