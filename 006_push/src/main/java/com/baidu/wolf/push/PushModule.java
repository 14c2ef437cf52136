/*
 * Initialises the PushAPICenter singleton under the class lock on the first getPushAPI call. It
 * uses the application context of the context passed in, or of the constructor's context when that
 * is null. Later calls return it unchanged.
 */
package com.baidu.wolf.push;

import android.content.Context;

import com.baidu.wolf.sdk.pubinter.push.CIPushAPI;
import com.baidu.wolf.sdk.pubinter.push.IPushModule;

/**
 * 推送模块：提供 PushAPICenter 单例，第一次取用时用应用上下文初始化
 */
public class PushModule implements IPushModule {

	private static boolean inited = false;
	private Context context;

	public PushModule(Context context) {
		this.context = context;
	}

	@Override
	public CIPushAPI getPushAPI(Context ctx) {
		PushAPICenter pushAPICenter = PushAPICenter.getInstance();
		synchronized (PushModule.class) {
			if (!inited) {
				Context c = ctx != null ? ctx : context;
				pushAPICenter.init(c.getApplicationContext());
				inited = true;
			}
		}
		return pushAPICenter;
	}
}
