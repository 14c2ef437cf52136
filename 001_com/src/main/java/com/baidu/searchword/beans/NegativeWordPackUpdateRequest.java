/*
 * Builds the body for updating one negative-word pack: the constructor creates a single
 * RequestBean, and each setter writes into that element, so the id and both word lists always
 * travel together in a one-item array.
 */
package com.baidu.searchword.beans;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class NegativeWordPackUpdateRequest extends SearchWordBaseRequest {

    public RequestBean[] shareRepertoryTypes;

    public NegativeWordPackUpdateRequest() {
        shareRepertoryTypes = new RequestBean[1];
        shareRepertoryTypes[0] = new RequestBean();
    }

    public void setShareRepertoryId(long id) {
        shareRepertoryTypes[0].shareRepertoryId = id;
    }

    public void setNegativeWords(List<String> negativeWords) {
        shareRepertoryTypes[0].negativeWords = negativeWords;
    }

    public void setExactNegativeWords(List<String> exactWords) {
        shareRepertoryTypes[0].exactNegativeWords = exactWords;
    }

    public static class RequestBean implements Serializable, INonProguard {

        public long shareRepertoryId;
        public List<String> negativeWords;
        public List<String> exactNegativeWords;
        /**
         * Defaults to 2, the same pack type the list request uses.
         */
        public int shareRepertoryType = 2;

    }
}
