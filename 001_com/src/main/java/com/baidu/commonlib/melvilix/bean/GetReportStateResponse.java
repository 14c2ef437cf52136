/*
 * Holds a boxed isGenerated Integer, which is null rather than 0 when never set.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetReportStateResponse {
    public Integer isGenerated;

    public Integer getIsGenerated() {
        return this.isGenerated;
    }

    public void setIsGenerated(Integer isGenerated) {
        this.isGenerated = isGenerated;
    }
}
