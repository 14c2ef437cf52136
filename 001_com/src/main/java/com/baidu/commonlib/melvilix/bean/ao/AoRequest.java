package com.baidu.commonlib.melvilix.bean.ao;

import java.util.Map;

/**
 * Body of the AO (optimisation advice) queries: the condition map (client, token, ucType ...).
 */
public class AoRequest {
    private Map<String, String> condition;

    public Map<String, String> getCondition() {
        return condition;
    }

    public void setCondition(Map<String, String> condition) {
        this.condition = condition;
    }
}
