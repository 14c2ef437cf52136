/*
 * Contract for a single-bid update request. Each subclass supplies its path, parameter key, body
 * flag, tag, URL type and reply class, and setBid stores the new value in its own field. Shared
 * code can therefore send any subclass and read the result back through
 * FcUpdateBidBaseResponse.getBid.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.umbrella.enums.UrlPreType;

import java.io.Serializable;

public abstract class FcUpdateBidBaseRequest implements Serializable, INonProguard{

    public abstract String requestUrl();

    public abstract String currentKey();

    public abstract boolean currentIsBody();

    public abstract String tag();

    public abstract Class<? extends FcUpdateBidBaseResponse> responseClass();

    public abstract void setBid(double bid);

    public abstract UrlPreType urlType();
}
