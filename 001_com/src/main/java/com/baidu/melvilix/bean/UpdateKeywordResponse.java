/*
 * Holds the keyword entries returned by an update; the array is stored and returned by reference
 * and is null until set.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.KeywordType;

public class UpdateKeywordResponse
{

    public UpdateKeywordResponse()
    {
    }

    public KeywordType[] getKeywordTypes()
    {
        return keywordTypes;
    }

    public void setKeywordTypes(KeywordType akeywordtype[])
    {
        keywordTypes = akeywordtype;
    }

    protected KeywordType keywordTypes[];
}
