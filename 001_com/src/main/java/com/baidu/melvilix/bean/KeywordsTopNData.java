/*
 * Bundles a top-N keywords data response with a keyword-by-id response so that both travel as one
 * object. Each field is set and read on its own, the setters can be called in any order, and each
 * field stays null until it is set.
 */
package com.baidu.melvilix.bean;

public class KeywordsTopNData {
    private GettopNKeywordsDataResponse mGettopNKeywordsDataResponse;

    private GetKeywordByKeywordIdResponse mGetKeywordByKeywordIdResponse;

    public GettopNKeywordsDataResponse getmGettopNKeywordsDataResponse() {
        return mGettopNKeywordsDataResponse;
    }

    public void setmGettopNKeywordsDataResponse(
            GettopNKeywordsDataResponse mGettopNKeywordsDataResponse) {
        this.mGettopNKeywordsDataResponse = mGettopNKeywordsDataResponse;
    }

    public GetKeywordByKeywordIdResponse getmGetKeywordByKeywordIdResponse() {
        return mGetKeywordByKeywordIdResponse;
    }

    public void setmGetKeywordByKeywordIdResponse(
            GetKeywordByKeywordIdResponse mGetKeywordByKeywordIdResponse) {
        this.mGetKeywordByKeywordIdResponse = mGetKeywordByKeywordIdResponse;
    }

}
