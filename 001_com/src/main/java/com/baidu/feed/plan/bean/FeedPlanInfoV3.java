/*
 * Adds a string-to-string reportData map to the FeedPlanInfoV2 plan fields.
 */
package com.baidu.feed.plan.bean;

import java.util.Map;

public class FeedPlanInfoV3 extends FeedPlanInfoV2 {
    public Map<String, String> reportData;
}
