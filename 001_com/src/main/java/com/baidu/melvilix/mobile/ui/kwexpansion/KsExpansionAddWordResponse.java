/*
 * Holds a response as loose maps: a list of untyped data rows plus one expand map of extra fields.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;

public class KsExpansionAddWordResponse implements INonProguard {
    public List<HashMap<String, Object>> data;
    public HashMap<String, Object> expand;
}
