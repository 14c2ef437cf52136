/*
 * Extends MaterialPagingResponse with a list of CreativeInfo entries, adding only that list's
 * getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class CreativesResponse extends MaterialPagingResponse{
    private List<CreativeInfo> creatives;

    public List<CreativeInfo> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<CreativeInfo> creatives) {
        this.creatives = creatives;
    }
}
