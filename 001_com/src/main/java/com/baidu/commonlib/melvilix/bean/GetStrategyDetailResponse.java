/*
 * Groups three results for one strategy: its base data, its report and its keyword list, each held
 * in its own response object. Nothing here is derived or checked. Each part stays null until its
 * setter runs, so code that reads this object must handle any of the three being absent.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetStrategyDetailResponse {
    private StrategyBaseResponse strategyBaseResponse;//策略的信息
    private GetStrategyReportResponse strategyReportResponse;//策略的报告
    private GetStrategyWordResponse strategyWordResponse;//策略下的关键词列表

    public StrategyBaseResponse getStrategyBaseResponse() {
        return strategyBaseResponse;
    }

    public void setStrategyBaseResponse(StrategyBaseResponse strategyBaseResponse) {
        this.strategyBaseResponse = strategyBaseResponse;
    }

    public GetStrategyReportResponse getStrategyReportResponse() {
        return strategyReportResponse;
    }

    public void setStrategyReportResponse(GetStrategyReportResponse strategyReportResponse) {
        this.strategyReportResponse = strategyReportResponse;
    }

    public GetStrategyWordResponse getStrategyWordResponse() {
        return strategyWordResponse;
    }

    public void setStrategyWordResponse(GetStrategyWordResponse strategyWordResponse) {
        this.strategyWordResponse = strategyWordResponse;
    }
}
