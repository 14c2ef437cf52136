/*
 * Sends keyword activation requests. One or more keyword ids are wrapped in an ActiveWordRequest,
 * bound to the service path through an HTTP content adapter and structured process, and run on a
 * new thread that reports to the caller's ApiRequestListener. The listener is held only weakly, so
 * it must still be reachable when a request is issued.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.interfacev4.ActiveWordRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.ActiveWordResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;

public class ActiveWordPresenter {

	private static final String URL = "KeywordService/activeWord";

	/**
	 * Weak, so the presenter does not keep the listener alive; once the listener is collected,
	 * activeWord sends nothing.
	 */
	public WeakReference<ApiRequestListener> apiRequestListenerWeakReference;

	/**
	 * 激活关键词
	 * @param apiRequestListener
	 */
	public ActiveWordPresenter(ApiRequestListener apiRequestListener) {
		apiRequestListenerWeakReference = new WeakReference<ApiRequestListener>(apiRequestListener);
	}
	
	/**
	 * 激活关键词
	 * @param keywordId            关键词id
	 * @param tag                  请求标识
	 * @param messageWhat          返回消息标识
	 */
	public void activeWord(final Long keywordId, final String tag, final int messageWhat) {
		// Single-id form: the id becomes a one-element array and follows the array path.
		Long[] keywordIds = {keywordId};
		activeWord(keywordIds, tag, messageWhat);
	}
	
	/**
	 * 激活关键词
	 * @param keywordIds           关键词id数组
	 * @param tag                  请求标识
	 * @param messageWhat          返回消息标识
	 */
	public void activeWord(final Long[] keywordIds, final String tag, 
			final int messageWhat) {
		
		ActiveWordRequest bean = new ActiveWordRequest();
		bean.keywordIds = keywordIds;
		
		// With no live listener the request is skipped silently, and no callback ever fires.
		if (apiRequestListenerWeakReference != null && apiRequestListenerWeakReference.get() != null) {
			ApiRequestListener apiRequestListener = apiRequestListenerWeakReference.get();
			ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
			HttpConnectStructProcessContentAdapter<ActiveWordResponse> structProcessContentAdapter =
					new HttpConnectStructProcessContentAdapter<ActiveWordResponse>(
							URL, UrlPreType.DRAPISERVICE, bean, tag, ActiveWordResponse.class, false);
			HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern, structProcessContentAdapter);
			
			// messageWhat is handed to the task, letting the listener tell this response from
			// others.
			ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, apiRequestListener, messageWhat));
		}
	}

}
