package com.baidu.wolf.sdk.common.repository;

import android.content.Context;

import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;

/**
 * Wolf: Res/Asset Resource 操作代理类
 */
public class ResourcProxy {
	
	/**
	 * Log tag
	 */
	private static final String TAG = "Res";

	/**
	 * Private constructor, so this class is only a static facade; every call is passed unchanged
	 * to ResourcProxyPri.
	 */
	private ResourcProxy() {
		
	}
	
	/**
	 * Wolf: 获取 R 资源对应的ID
	 * 
	 * @param context
	 * @param mid
	 * @param type
	 * @return
	 */
	public static int getIdentifier(Context context, String mid, String type) {
		return ResourcProxyPri.getIdentifier(context, mid, type);
	}
    
    /**
     * Wolf: 根据名称和类型获取资源
     * 
     * @param context
     * @param name
     * @param type
     * @return
     */
	public static int getResource(Context context, String name, String type) {
		return ResourcProxyPri.getResource(context, name, type);
	}
}
