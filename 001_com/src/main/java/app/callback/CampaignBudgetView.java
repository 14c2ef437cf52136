/*
 * Callbacks that report either a budget update or a full campaign update. Each carries the
 * campaign id as a long, alongside loading and reset calls.
 */
package app.callback;

import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.fengchao.iview.IBaseView;

public interface CampaignBudgetView extends IBaseView{

    void onUpdateBudgetSuccess(Double budget, long cid);

    void loadingProgress();

    void onUpdateCampaignSuccess(CampaignType result, long cid);

    void resetState();
}
