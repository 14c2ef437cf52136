/*
 * Same shape as KsExpansionAddWordResponse: an expand map plus a list of untyped data maps.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;

public class KsExpansionPreCheckResponse implements INonProguard {
    public HashMap<String, Object> expand;
    public List<HashMap<String, Object>> data;
}
