/*
 * View that can close itself and show an updated region name.
 */
package com.baidu.melvilix.iview;

public interface IRegionPromotionPlanView extends IBaseView {
    public void finish();

    public void updateRegionName(String regionName);
}
