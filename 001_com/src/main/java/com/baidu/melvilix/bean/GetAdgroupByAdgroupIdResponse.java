package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AdgroupType;

import java.util.ArrayList;
import java.util.List;

public class GetAdgroupByAdgroupIdResponse {
    /**
     * Replaces the stored list reference; if null is passed here, the next getAdgroupTypes call
     * replaces it with a new empty list.
     */
    public void setAdgroupTypes(List<AdgroupType> adgroupTypes) {
        this.adgroupTypes = adgroupTypes;
    }

    protected List<AdgroupType> adgroupTypes;

    /**
     * Gets the value of the adgroupTypes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside this object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAdgroupTypes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link AdgroupType }
     * 
     * 
     */

    public List<AdgroupType> getAdgroupTypes() {
        // Because of this lazy creation the getter never returns null; the list it returns is the
        // stored one, so changes to it change this response.
        if (adgroupTypes == null) {
            adgroupTypes = new ArrayList<AdgroupType>();
        }
        return this.adgroupTypes;
    }

}
