/*
 * Creative record that adds a string map of report values to the IdeaInfo fields.
 */
package com.baidu.melvilix.idea;

import java.util.Map;

public class FcIdeaInfoV2 extends IdeaInfo {

    /**
     * 用于存储一些信息，以Key-Value形式
     */
    public Map<String, String> reportData;
}
