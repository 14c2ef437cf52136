package com.baidu.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request carrying the ad group ids to look up.
 */
public class GetAdgroupByAdgroupIdRequest {

    protected List<Long> adgroupIds;

    /**
     * Gets the value of the adgroupIds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any
     * modification you make to the returned list will be present inside the JAXB object. This is
     * why there is not a <CODE>set</CODE> method for the adgroupIds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getAdgroupIds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Long }
     * 
     * 
     */
    public List<Long> getAdgroupIds() {
        // The list is created on first access, so this getter never returns null and ids can be
        // added through it; an untouched request yields an empty list.
        if (adgroupIds == null) {
            adgroupIds = new ArrayList<Long>();
        }
        return this.adgroupIds;
    }

}
