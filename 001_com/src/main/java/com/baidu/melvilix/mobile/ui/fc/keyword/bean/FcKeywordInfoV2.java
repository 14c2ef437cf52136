/*
 * Adds a string-to-string report map to the keyword bean; equality still uses keywordId only.
 */
package com.baidu.melvilix.mobile.ui.fc.keyword.bean;

import java.util.Map;

public class FcKeywordInfoV2 extends FcKeywordInfo {

    public Map<String, String> reportData;
}
