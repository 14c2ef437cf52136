/*
 * Receives report data for each level: account ConsumeData, and lists of PlanInfo, AdgroupInfo,
 * KeywordInfo and CreativeInfo, each passed with a refresh flag and an auth string. Also takes
 * single plan or keyword updates, a failure signal, and progress and reset hooks.
 */
package com.baidu.melvilix.iview;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.bean.PlanInfo;

import java.util.List;

public interface IReportInfoView extends IBaseView {
    public void setProgressDialog();

    public void resetState();

    /**
     * Only the account variant carries the extra isYesterday flag.
     */
    public void sendAccountReportInformation(ConsumeData consumeData, boolean isRefresh, String melviLixAuth,
                                             boolean isYesterday);

    public void sendPlanReportInformation(List<PlanInfo> planReportDatas, boolean isRefresh, String melviLixAuth);

    public void sendUnitReportInformation(List<AdgroupInfo> unitReportDatas, boolean isRefresh, String melviLixAuth);

    public void sendKeywordsReportInformation(List<KeywordInfo> keywordReportDatas,
                                              boolean isRefresh, String melviLixAuth);

    public void sendCreativesReportInformation(List<CreativeInfo> creativeReportDatas,
                                               boolean isRefresh, String melviLixAuth);

    public void updatePlanInfo(PlanInfo planInfo);

    public void updateKeywordInfo(KeywordInfo keywordInfo);

    public void onFailure();
}
