/*
 * Carries the creative entries for an update call as a plain array.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.CreativeType;

public class UpdateCreativeRequest
{

    public UpdateCreativeRequest()
    {
    }

    /**
     * Returns the stored array itself, so writes into it change this request; it is null until
     * set.
     */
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
