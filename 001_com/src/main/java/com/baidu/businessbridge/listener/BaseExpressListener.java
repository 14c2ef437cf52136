/*
 * Single-method callback interface that receives an ExpressContent object.
 */
package com.baidu.businessbridge.listener;

import com.baidu.businessbridge.bean.ExpressContent;

public interface BaseExpressListener {
    public void onExpressListener(ExpressContent content);
}
