/*
 * Adds sorting to the detail request; clearSort empties sortField but leaves desc unchanged.
 */
package com.baidu.optcenter.bean;

public class ValnoLiaDetailSortRequest extends ValnoLiaDetailRequest {
    public String sortField = "";
    public boolean desc;

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void clearSort() {
        sortField = "";
    }
}
