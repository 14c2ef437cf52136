/*
 * Receives an array of campaign results to show, or a separate call when there are none.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface CampaignNamesView extends IBaseView{

    void setAllCampaignNames(CampaignType[] result);

    void setAllCampaignEmpty();
}
