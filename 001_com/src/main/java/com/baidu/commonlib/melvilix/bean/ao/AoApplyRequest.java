/*
 * Serializable apply request carrying an applyToken string, a list of ApplyReqItem entries and a
 * condition map of string pairs. Each field starts null. The list and map are kept by reference,
 * so changes made to them after setting are still seen through this object.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AoApplyRequest implements Serializable {
    private static final long serialVersionUID = 6483378259111245325L;

    private String applyToken;
    private List<ApplyReqItem> applyreqitems;
    private Map<String, String> condition;

    public AoApplyRequest() {
    }

    public String getApplyToken() {
        return this.applyToken;
    }

    public List<ApplyReqItem> getApplyreqitems() {
        return this.applyreqitems;
    }

    public Map<String, String> getCondition() {
        return this.condition;
    }

    public void setApplyToken(String applyToken) {
        this.applyToken = applyToken;
    }

    public void setApplyreqitems(List<ApplyReqItem> applyreqitems) {
        this.applyreqitems = applyreqitems;
    }

    public void setCondition(Map<String, String> condition) {
        this.condition = condition;
    }

}
