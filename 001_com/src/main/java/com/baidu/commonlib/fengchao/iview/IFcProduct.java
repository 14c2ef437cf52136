package com.baidu.commonlib.fengchao.iview;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Marker type of the search-promotion (fc) screens, the counterpart of IFeedProduct.
 */
public interface IFcProduct extends INonProguard{
}
