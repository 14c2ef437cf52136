package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CreativeType;

/**
 * Holds the creative entries returned by an update, as an array set either through the constructor
 * or the setter.
 */
public class UpdateCreativeResponse
{

    public UpdateCreativeResponse()
    {
    }

    /**
     * Stores the given array reference directly, so the caller and this response share one array.
     */
    public UpdateCreativeResponse(CreativeType[] acreativetype)
    {
        creativeTypes = acreativetype;
    }

    public CreativeType[] getCreativeTypes()
    {
        return creativeTypes;
    }

    public void setCreativeTypes(CreativeType[] acreativetype)
    {
        creativeTypes = acreativetype;
    }

    protected CreativeType creativeTypes[];
}
