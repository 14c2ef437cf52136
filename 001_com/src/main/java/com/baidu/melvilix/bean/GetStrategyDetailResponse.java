/*
 * Groups three separately built parts into one result: a StrategyBaseResponse, a
 * GetStrategyReportResponse and a GetStrategyWordResponse, each set and read on its own. Any part
 * left unset stays null, so readers must check each before use. The report and word parts each
 * wrap their rows in a list held in a data field.
 */
package com.baidu.melvilix.bean;

/**
 * 
 * @ClassName: GetStrategyDetailResponse
 * 
 */
public class GetStrategyDetailResponse {
    private StrategyBaseResponse strategyBaseResponse;
    private GetStrategyReportResponse strategyReportResponse;
    private GetStrategyWordResponse strategyWordResponse;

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
