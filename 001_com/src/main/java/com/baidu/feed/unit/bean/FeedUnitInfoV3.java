/*
 * Unit row that adds a string-to-string reportData map on top of FeedUnitInfoV2.
 */
package com.baidu.feed.unit.bean;

import java.util.Map;

public class FeedUnitInfoV3 extends FeedUnitInfoV2 {
    public Map<String, String> reportData;
}
