/*
 * Carries an array of keyword ids plus a nullable Integer extended value. The fields are public
 * and can also be reached through the accessors.
 */
package com.baidu.commonlib.melvilix.bean;

public class ActivateKeywordRequest {
    public Integer extended;

    public long[] keywordIds;


    public Integer getExtended() {
        return extended;
    }

    public long[] getKeywordIds() {
        return keywordIds;
    }


    public void setExtended(Integer extended) {
        this.extended = extended;
    }

    public void setKeywordIds(long[] keywordIds) {
        this.keywordIds = keywordIds;
    }

}
