/*
 * Keeps a loading flag and forwards each request outcome to one registered listener. Subclasses
 * set the flag when a request starts. onSuccess, onError and onIOException each clear it before
 * forwarding. With no listener set, outcomes are dropped after the flag is cleared.
 */
package com.baidu.melvilix.presenter.base;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

import java.util.HashMap;

/**
 * Presenter基类，负责加载状态的维护和请求结果的分发
 */
public abstract class BaseTypePresenter implements AsyncTaskController.ApiRequestListener {
	
	/**
	 * Holds a single listener, which setBaseTypeEvent replaces.
	 */
	private IBaseTypeEvent baseTypeEvent;
	
	/**
	 * 当前是否正在加载
	 */
	private boolean isLoading;
	
	/**
	 * 按请求参数获取数据
	 */
	public void requestDataFromHeart(HashMap<String, Object> requestInfo) {
		//子类实现执行
	}
	
	public void setBaseTypeEvent(IBaseTypeEvent baseTypeEvent) {
		this.baseTypeEvent = baseTypeEvent;
	}
	
	@Override
	public void onSuccess(int actionId, Object info) {
		// The flag is cleared before forwarding, so the listener can start a new request from
		// inside the callback.
		isLoading = false;
		if(baseTypeEvent != null) {
			baseTypeEvent.onEventSuccess(actionId, info);
		}
	}

	@Override
	public void onError(int actionId, ResHeader resHeader) {
		isLoading = false;
		if(baseTypeEvent != null) {
			baseTypeEvent.onEventError(actionId, resHeader);
		}
	}

	@Override
	public void onIOException(int actionId, int statusCode) {
		isLoading = false;
		if(baseTypeEvent != null) {
			baseTypeEvent.onEventIOException(actionId, statusCode);
		}
	}
	
	public interface IBaseTypeEvent {

		void onEventSuccess(int actionId, Object obj);
		void onEventError(int actionId, ResHeader resHeader);
		void onEventIOException(int actionId, int statusCode);
	}
	
	/**
	 * 获取是否当前处于请求状态
	 * @return 
	 */
	public boolean getIsLoading() {
		return isLoading;
	}
	
	/**
	 * 设置是否当前处于请求状态
	 */
	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	/**
	 * 发起数据请求，由子类实现
	 */
	public abstract void requestDataFromHeart();
}
