/*
 * Region view that receives three nested lists of RegionPromotionArea, one level deeper each for
 * provinces, cities and districts, plus area type codes and the account's region name.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;

import java.util.List;

public interface IRegionPromotionView extends IBaseView {
    public void finish();

    public void initRegionList(List<RegionPromotionArea> mProvinceArea2Show,
                               List<List<RegionPromotionArea>> mCitiesArea2Show,
                               List<List<List<RegionPromotionArea>>> mDistrictsArea2Show);

    public void initRegionType(List<Integer> areaTypeList);

    public void setAccountRegionName(String RegionName);


}
