/*
 * The constructor seeds the requested field names with the single TRANS_TYPE constant.
 */
package com.baidu.melvilix.view.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.ArrayList;
import java.util.List;

public class GetTransTypeRequest implements INonProguard {
    public static final String TRANS_TYPE = "assetTypes";
    /**
     * A mutable list, so more names can be appended after construction.
     */
    public List<String> fields;

    public GetTransTypeRequest() {
        fields = new ArrayList<>();
        fields.add(TRANS_TYPE);
    }
}
