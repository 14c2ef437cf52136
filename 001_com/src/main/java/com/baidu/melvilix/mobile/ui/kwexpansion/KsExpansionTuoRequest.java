/*
 * Extends the shared expansion request with word query and query session strings.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import java.util.List;

/**
 * description: 拓词申请
 */
public class KsExpansionTuoRequest extends KsExpansionRequest {
    public List<String> wordQuerys;
    public List<String> querySessions;
}
