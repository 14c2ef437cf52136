/*
 * Request listing adgroup ids; the getter creates an empty list on first call instead of returning
 * null.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.ArrayList;
import java.util.List;

public class GetAdgroupByAdgroupIdRequest {

	public List<Long> adgroupIds;

    public List<Long> getAdgroupIds() {
        if(adgroupIds == null){
            adgroupIds = new ArrayList<Long>();
        }
        return adgroupIds;
    }
    
}
