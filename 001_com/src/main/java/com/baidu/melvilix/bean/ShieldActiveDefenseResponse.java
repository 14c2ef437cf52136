/*
 * Response that adds a data wrapper, holding a list of ShieldActiveDefense entries, to the
 * inherited status and error fields.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class ShieldActiveDefenseResponse extends ShieldResponse {
    public ShieldActiveDefenseData data;

    public static class ShieldActiveDefenseData {
        public List<ShieldActiveDefense> diagnoseip;
    }
}
