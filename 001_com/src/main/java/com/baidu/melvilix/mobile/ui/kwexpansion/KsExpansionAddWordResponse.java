package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.INoProguard;

import java.util.HashMap;
import java.util.List;

/**
 * Result items and extra fields stay untyped maps, so readers cast every value.
 */
public class KsExpansionAddWordResponse implements INoProguard {
    public List<HashMap<String, Object>> data;
    public HashMap<String, Object> expand;
}
