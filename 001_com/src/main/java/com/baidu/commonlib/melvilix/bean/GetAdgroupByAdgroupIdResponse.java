/*
 * Response listing AdgroupType entries; the getter replaces a null list with a new empty one and
 * keeps it, while the setter may store null again.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class GetAdgroupByAdgroupIdResponse {

	public List<AdgroupType> adgroupTypes;

    public List<AdgroupType> getAdgroupTypes() {
        if(adgroupTypes == null){
            adgroupTypes = new ArrayList<AdgroupType>();
        }
        return adgroupTypes;
    }

    public void setAdgroupTypes(List<AdgroupType> adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }
   
}
