/*
 * Gives the base activity a fixed Chinese title meaning edit creative and the
 * activity_creative_type_detail layout as this screen's content.
 */
package com.baidu.melvilix.mobile.ui;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.fengchaolib.R;

public class CreativeTypeDetailView extends UmbrellaBlueBaseActivity {
    @Override
    public String getTitleString(){
        return "编辑创意";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_creative_type_detail;
    }
}
