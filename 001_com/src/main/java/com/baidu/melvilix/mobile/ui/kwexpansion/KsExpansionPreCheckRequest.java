/*
 * Carries keyword entries as untyped string-keyed maps rather than typed KsType objects.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.HashMap;
import java.util.List;

public class KsExpansionPreCheckRequest implements INonProguard {
    public List<HashMap<String, Object>> keywordTypes;
}
