package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.INoProguard;

import java.util.HashMap;
import java.util.List;

public class KsExpansionPreCheckRequest implements INoProguard {
    /**
     * Each keyword goes as an untyped map here, not as a KsType.
     */
    public List<HashMap<String, Object>> keywordTypes;
}
