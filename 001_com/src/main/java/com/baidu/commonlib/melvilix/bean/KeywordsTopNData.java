/*
 * Holds two response objects together: a GettopNKeywordsDataResponse and a
 * GetKeywordByKeywordIdResponse. Each is set and read on its own through accessors that keep the m
 * prefix in their names, and either stays null until its setter runs.
 */
package com.baidu.commonlib.melvilix.bean;

public class KeywordsTopNData {
    private GettopNKeywordsDataResponse mGettopNKeywordsDataResponse;
    private GetKeywordByKeywordIdResponse mGetKeywordByKeywordIdResponse;


    public GetKeywordByKeywordIdResponse getmGetKeywordByKeywordIdResponse() {
        return mGetKeywordByKeywordIdResponse;
    }

    public GettopNKeywordsDataResponse getmGettopNKeywordsDataResponse() {
        return mGettopNKeywordsDataResponse;
    }

    public void setmGetKeywordByKeywordIdResponse(GetKeywordByKeywordIdResponse mGetKeywordByKeywordIdResponse) {
        this.mGetKeywordByKeywordIdResponse = mGetKeywordByKeywordIdResponse;
    }

    public void setmGettopNKeywordsDataResponse(GettopNKeywordsDataResponse mGettopNKeywordsDataResponse) {
        this.mGettopNKeywordsDataResponse = mGettopNKeywordsDataResponse;
    }
}
