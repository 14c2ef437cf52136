/*
 * Holds a response's list of region promotion areas, which starts as an empty ArrayList.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;

import java.util.ArrayList;
import java.util.List;

public class RegionPromotionResponse {

    private List<RegionPromotionArea> region;

    /**
     * Because of this initialisation, getRegion returns a non-null list unless setRegion is given
     * null.
     */
    public RegionPromotionResponse(){
        region = new ArrayList<RegionPromotionArea>();
    }

    public List<RegionPromotionArea> getRegion() {
        return region;
    }

    public void setRegion(List<RegionPromotionArea> region) {
        this.region = region;
    }
}
