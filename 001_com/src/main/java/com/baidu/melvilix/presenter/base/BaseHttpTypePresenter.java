/*
 * Sends one HTTP request described by a key-value map and returns the parsed result through the
 * callbacks of BaseTypePresenter. requestDataFromHeart reads the map to pick a server pattern and
 * an action id. It then either goes through DataLoader, with a JSON file cache and a network
 * listener, or runs an HttpConnectionThreadTask on a new thread. The structured process it builds
 * is given this object as its content adapter. provideRequestParameter builds the URL and JSON
 * body from the same map, and parseResponseContent pulls one entry out of the JSON reply. The map
 * is kept for the object's lifetime and is read by all three methods, while the inherited loading
 * flag stops overlapping requests.
 */
package com.baidu.melvilix.presenter.base;

import android.text.TextUtils;

import com.baidu.melvilix.dao.FileManager;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.dataloader.DataLoader;
import com.baidu.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.umbrella.controller.dataloader.IDataLoaderNetListener;
import com.baidu.umbrella.controller.dataloader.IDataLoaderResultListener;
import com.baidu.umbrella.controller.dataloader.JsonFileDataLoaderListener;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.File;
import java.util.HashMap;

/**
 * 直接走HTTP连接的Presenter基类
 * 所有类型走HTTP连接的Presnter都可以直接继承自此类
 */
public class BaseHttpTypePresenter extends BaseTypePresenter implements IHttpConnectStructProcessContentAdapter{
	private static final String TAG = "BaseHttpTypePresenter";
	/**
	 * The caller's map is stored by reference, not copied, so changes made to it later are seen by
	 * the next request.
	 */
	private HashMap<String, Object> requestInfo;
	/**
	 * 获取数据结果的监听
	 */
	private IDataLoaderResultListener resultListener;
	
	/**
	 * 获取请求最新数据，也就是从网络获取数据的监听
	 */
	private IDataLoaderNetListener netListener;
	
	/**
	 * 获取本地数据的监听
	 */
	private IDataLoaderLocalListener localListener;

	/**
	 * A null map is accepted: requestDataFromHeart then returns at once and
	 * provideRequestParameter returns null.
	 */
	public BaseHttpTypePresenter(HashMap<String, Object> requestInfo) {
		this.requestInfo = requestInfo;
	}
	
	@Override
	public void requestDataFromHeart() {
		// A call made while a request is pending, or with no request map, is dropped. The loading
		// flag is cleared by the BaseTypePresenter result callbacks, or below when the URL is missing.
		if(getIsLoading() || requestInfo == null) {
			return;
		}
		setIsLoading(true);
		String servicesType = null;
		String methodType = null;
		
		// Values that are not Strings count as absent, so they lead to the pattern variants that
		// take no arguments.
		Object servicesObject = requestInfo.get("Serveice");
		Object methodObject = requestInfo.get("Method");
		Object apiobject = requestInfo.get("Url");
		if(servicesObject instanceof String) {
			servicesType = (String) servicesObject;
		}
		if(methodObject instanceof String) {
			methodType = (String) methodObject;
		}
		// The flag is cleared here so that a later call with a URL can still run.
		if(apiobject == null) {
			LogUtil.E(TAG, "url地址为空！");
			setIsLoading(false);
			return;
		}
		
		ServerPattern pattern;
		
		boolean isErrorDrapiPatter = false;
		Object isErrorDrapiPatterObject = requestInfo.get("is_error_drapi_patter");
		if(isErrorDrapiPatterObject instanceof Boolean) {
			// If the key is absent or not a Boolean, the no-error pattern family is used.
			isErrorDrapiPatter = (Boolean) requestInfo.get("is_error_drapi_patter");
		}
		
		// The flag picks the pattern family, and having both service and method picks the V2
		// variant. For example, a true flag with Method set but no Serveice gives
		// getDrapiPattern().
		if(isErrorDrapiPatter) {
			//服务名或方法名缺失时使用不带参数的版本
			if(methodType == null || servicesType == null) {
				pattern = ServerPatternFactory.getDrapiPattern();
			} else {
				pattern = ServerPatternFactory.getDrapiPatternV2(servicesType, methodType);
			}
		} else {
			if(methodType == null || servicesType == null) {
				pattern = ServerPatternFactory.getNoErrorDrapiPattern();
			} else {
				pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(servicesType, methodType);
			}
		}
		
		// Stays -1 when no action id is given, and is passed with this presenter to the task or to
		// the result listener.
		int actionId = -1;
		Object actionobject = requestInfo.get("action_id");
		if(actionobject != null) {
			actionId = (Integer) actionobject;
		}
		HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(pattern, this);
		
		
		boolean fromeDataLoader = false;
		Object fromeDataLoaderObject = requestInfo.get("fromeDataLoader");
		if(fromeDataLoaderObject instanceof Boolean) {
			fromeDataLoader = (Boolean) fromeDataLoaderObject;
		}
		
		String key = null;
		Object keyObject = requestInfo.get("dataLoaderKey");
		if(keyObject instanceof String) {
			key = (String) keyObject;
		}
		// The cache path is used only when the flag is true and the key is non-empty; every other
		// case goes straight to a new thread.
		if(fromeDataLoader && !TextUtils.isEmpty(key)) {
			int mask = 0;
			Object maskObject = requestInfo.get("dataLoaderMask");
			if(maskObject instanceof Integer) {
				// A missing or non-Integer mask is passed to DataLoader as 0.
				mask = (Integer) maskObject;
			}
			String dirPath = FileManager.getInstance().getPath(UmbrellaApplication.getInstance(), 1);
			// The three listener fields are replaced on every cached request.
			resultListener = new MelvilixDataLoaderListener(this, actionId);
			netListener = new DrapiDataLoaderListener(httpConnectionStructuredProcesses);
			// The file name is the key followed directly by the user name, so each user gets a
			// separate cache file for the same key. For example, key "report" and user "u1" give
			// dirPath/reportu1.
			localListener = new JsonFileDataLoaderListener<HashMap>(dirPath + File.separator + key + Utils.getUserName(UmbrellaApplication.getInstance()), HashMap.class);
			DataLoader.getInstance().getData(key, resultListener, localListener, netListener, mask);
		} else {
			ThreadManager.runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, 
					this, actionId));
		}
	}
	
	@Override
	public HttpConnectStructProcesseParam provideRequestParameter() {
		HttpConnectStructProcesseParam httpConnectStructProcesseParam = null;
		if(requestInfo != null) {
			Object apiobject = requestInfo.get("Url");
			if(apiobject instanceof String) {
				String addressString = (String) apiobject;
				
				Object tag = requestInfo.get("tracker_type");
				if(tag instanceof String) {
					String trackerType = (String) tag;
					
					Object contentObject = requestInfo.get("content");
					if(contentObject != null) {
						
						requestInfo.get("drapi_type");
						// Stays DRAPI unless drapi_type holds a UrlPreType.
						UrlPreType type = UrlPreType.DRAPI;
						if(requestInfo.get("drapi_type") instanceof UrlPreType) {
							type = (UrlPreType) requestInfo.get("drapi_type");
						}
						
						String builtUrl = UrlBuilder.buildUrl(addressString, type, false);
						httpConnectStructProcesseParam = new HttpConnectStructProcesseParam(builtUrl, trackerType);
						// If serialization fails, the error is only printed and the parameter is
						// returned without a CONTENT entry.
						try {
							httpConnectStructProcesseParam.setParameter(HttpConnectionSpParameterKeys.CONTENT, 
									JacksonUtil.obj2Str(contentObject));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return httpConnectStructProcesseParam;
	}

	@Override
	public Object parseResponseContent(Object content) {
		Object result = null;
		if(content instanceof String && requestInfo != null) {//解析
			String jsonString = (String) content;
			String key = "responseData";
			if(requestInfo.get("classtype") != null) {
				key = (String) requestInfo.get("classtype");
			}
			try {
				HashMap responseMap = JacksonUtil.str2Obj(jsonString, HashMap.class);
				if(responseMap != null) {
					result = responseMap.get(key); 
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		return result;
	}

}
