/*
 * Adds prompt query strings to the shared expansion request fields.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import java.util.List;

/**
 * description: 提示词拓词
 */
public class KsExpansionPromptRequest extends KsExpansionRequest {
    public List<String> promptQuerys;
}
