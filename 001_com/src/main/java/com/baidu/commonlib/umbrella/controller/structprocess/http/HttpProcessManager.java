/*
 * Runs HTTP requests one at a time and queues the rest by priority. Each request asks the strategy
 * for a priority number and registers this manager as the task's listener. If nothing is running,
 * the task starts at once; otherwise it joins a queue of at most five, sorted so the lowest number
 * is first. When the running task reports success, error or an IO exception, the manager may start
 * the head of the queue, as the strategy allows, and then passes the result to the task's own
 * callback. The queue and currentTask are read and changed only while holding the lock on
 * taskArray.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.KVSwitcher;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoader;
import com.baidu.commonlib.umbrella.controller.dataloader.DataLoaderResult;
import com.baidu.commonlib.umbrella.controller.dataloader.DrapiDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.MelvilixDataLoaderListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderLocalListener;
import com.baidu.commonlib.umbrella.controller.dataloader.IDataLoaderResultListener;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * HttpConnection 请求按优先级排队处理的类
 */

public class HttpProcessManager implements ApiRequestListener {
	private static final String TAG = "HttpProcessManager";
	/**
	 * 任务栈的容量上限
	 */
	private static final int TASK_ARRAY_LIMIT = 5;
	/**
	 * 待处理的任务栈，按优先级排列，已满时新加入的任务被丢弃
	 */
	private ArrayList<PowHttpTask> taskArray; 
	/**
	 * 当前请求的任务
	 */
	private PowHttpTask currentTask;
	
	/**
	 * May be null; in that case both request overloads return without starting or queuing
	 * anything.
	 */
	private ProcessSortStrategy strategy;
	
	{
		// Set in an instance initializer so the list exists before the constructor runs, because
		// every method synchronizes on this list.
		taskArray = new ArrayList<HttpProcessManager.PowHttpTask>();
	}
	
	public HttpProcessManager(ProcessSortStrategy strategy) {
		this.strategy = strategy;
	}
	
	/**
	 * 接口性能跟踪起始时间
	 */
	public long performStartTime = -1;
	/**
	 * 接口性能跟踪标识
	 */
	public String performTracker = null;
	
	private static final int ACTON_SEND_PERFORMANCE = 1;
	
	/**
	 * Runs only when the feature switch reads "false"; otherwise performStartTime and
	 * performTracker keep their earlier values. It records the start time and appends it to the
	 * request's TRACKER parameter, which is written back so the request carries it.
	 */
	private void performWatchBegin(HttpConnectionThreadTask task){
		if("false".equalsIgnoreCase(KVSwitcher.getSwitcherFromSharedPreferences("featureswitch", "interfacePerformanceDisabled"))){
			performStartTime = Calendar.getInstance().getTimeInMillis();
			if(null != task){
				HttpConnectStructProcesseParam param = task.getProcess().adapter.provideRequestParameter();
				performTracker = param.getStringParameter(HttpConnectionSpParameterKeys.TRACKER);
				if(performTracker == null){
					performTracker = "keyword_loadingmore";
				}
				// Example: a tracker "abc" with a start of 1000 ms becomes "abc|1000"; a missing
				// tracker gives "keyword_loadingmore|1000".
				performTracker = performTracker+"|"+performStartTime;
				task.getProcess().adapter.provideRequestParameter().setParameter(HttpConnectionSpParameterKeys.TRACKER, performTracker);
			}else {
				performStartTime = -1;
				performTracker = null;
			}
		}
	}
	
	/**
	 * Callers must hold the taskArray lock and have checked that the queue is not empty. remove(0)
	 * takes the task with the lowest pow because the list is kept sorted.
	 */
	private void requestNext(int requestResult){
		PowHttpTask nextTask = taskArray.remove(0);
		LogUtil.D(TAG, "nextTask:"+nextTask.pow);
		// If the strategy refuses, nothing runs next and every other queued task is discarded
		// without a callback, so the manager goes idle.
		if(strategy.requestNext(currentTask, nextTask,requestResult)){
			currentTask = nextTask;
			performWatchBegin(nextTask.task);
			// Tasks queued through the DataLoader overload are started the same way as in that
			// overload, so their results come back to this manager through the Melvilix listener.
			if(currentTask.fromDataLoader){
				MelvilixDataLoaderListener melvilixLoader = new MelvilixDataLoaderListener(this, currentTask.task.getAction());
				DrapiDataLoaderListener drapilistener = new DrapiDataLoaderListener(currentTask.task.getProcess());
				DataLoader.getInstance().getData(currentTask.cacheKey, melvilixLoader, currentTask.localListener, drapilistener,currentTask.mask);
			}else {
				ThreadManager.runOnNewThread(currentTask.task);
			}
		}else {
			currentTask = null;
			taskArray.clear();
		}
	}
	
	@Override
	public void onError(int requestAction, ResHeader resHeader) {
		// The finished task is saved first, because requestNext overwrites currentTask. The next
		// task is started before the error reaches the caller's callback.
		synchronized (taskArray) {
			
			PowHttpTask currenttask = currentTask;
			if(taskArray.isEmpty()){
				currentTask = null;
			}else {
				requestNext(ProcessSortStrategy.ERROR);
			}
			// The saved task's own callback receives the error, not the callback of the task that
			// was just started.
			currenttask.callback.onError(requestAction, resHeader);
		}
	}
	
	@Override
	public void onIOException(int requestAction, long errorType) {
		synchronized (taskArray) {
			
			// Same order as onError: save the finished task, move the queue forward with EXCEPTION
			// as the state, then forward the error code.
			PowHttpTask currenttask = currentTask;
			if(taskArray.isEmpty()){
				currentTask = null;
			}else {
				requestNext(ProcessSortStrategy.EXCEPTION);
			}
			currenttask.callback.onIOException(requestAction, errorType);
		}
	}
	
	@Override
	public void onSuccess(int requestAction, Object resultObject) {
		synchronized (taskArray) {
			LogUtil.D(TAG, "onSuccess:currentTask:"+currentTask.pow);
			// If the mask has neither MASK_NO_UPDATE nor MASK_ONLY_NET set, a result whose source
			// is not the network goes to the callback but leaves this task current. Only a
			// network-sourced result then moves the queue forward.
			if(resultObject instanceof DataLoaderResult){
				DataLoaderResult drapiResult = (DataLoaderResult)resultObject;
				// 需要更新且结果不是来自网络时，直接回调，不切换任务
				int mask = currentTask.mask;
				if((mask&(DataLoader.MASK_NO_UPDATE|DataLoader.MASK_ONLY_NET))==0){
					if(drapiResult.getSrcID()!=IDataLoaderResultListener.ID_DATA_FROM_NET){
						currentTask.callback.onSuccess(requestAction, resultObject);
						return;
					}
				}
			}
			if("false".equalsIgnoreCase(KVSwitcher.getSwitcherFromSharedPreferences("featureswitch", "interfacePerformanceDisabled"))){
				long performEndTime = Calendar.getInstance().getTimeInMillis();
				// Elapsed time in seconds: a start of 1000 ms and an end of 3500 ms give 2.5, so
				// the report sent is "abc|1000|2.5".
				double performTime = (performEndTime - performStartTime)/1000.0;
				String performTrackInfo = performTracker+"|"+performTime;
				PerformanceThreadTask performTask = new PerformanceThreadTask(performTrackInfo);
				ThreadManager.runOnNewThread(performTask);
			}
			
			// Saved before requestNext can replace currentTask, so the success goes to the task
			// that actually finished.
			PowHttpTask currenttask = currentTask;
			if(taskArray.isEmpty()){
				currentTask = null;
			}else {
				requestNext(ProcessSortStrategy.SUCCESS);
			}
			currenttask.callback.onSuccess(requestAction, resultObject);
		}
	}
	
	/**
	 * 请求数据 优先顺序
	 * @param apiType
	 * @param task
	 */
	public void request(String apiType, HttpConnectionThreadTask task){
		if(strategy == null){
			return;
		}
		// The priority number both orders the queue and is compared by the strategy; a negative
		// value means the task is never started here.
		int pow = strategy.getPow(apiType);
		// pow < 0 代表不参与请求排序 直接返回
		if(pow < 0){
			return;
		}
		LogUtil.D(TAG, "request:"+apiType+":"+pow);
		// The wrapper must be built before setApiRequestListener below. It captures the task's
		// original callback, and after that call getCallBack() would return this manager.
		PowHttpTask insertTask = new PowHttpTask(pow, task);
		task.setApiRequestListener(this);
		synchronized (taskArray) {
			if(currentTask == null){
				currentTask = insertTask;
				performWatchBegin(insertTask.task);
				ThreadManager.runOnNewThread(task);
			}else {
				// When five tasks are already waiting, the new task is dropped and this manager
				// makes no callback for it.
				if(taskArray.size()>=TASK_ARRAY_LIMIT){
					return;
				}
				taskArray.add(insertTask);
				// Sorting in ascending order keeps the smallest pow at index 0. For example,
				// queuing loadmore(3) and then filter(1) gives [filter, loadmore].
				Collections.sort(taskArray);
			}
		}
		
		
	}
	
	public void request(String apiType, HttpConnectionThreadTask task, 
			int mask,IDataLoaderLocalListener lisener, String cacheKey){
		if(strategy == null){
			return;
		}
		int pow = strategy.getPow(apiType);
		// pow < 0 代表不参与请求排序 直接返回
		if(pow < 0){
			return;
		}
		LogUtil.D(TAG, "requestData:"+apiType+":"+pow+":"+mask);
		// This constructor sets fromDataLoader, so requestNext later routes the task through
		// DataLoader and not through a new thread.
		PowHttpTask insertTask = new PowHttpTask(pow, task,mask,lisener,cacheKey);
		task.setApiRequestListener(this);
		synchronized (taskArray) {
			if(currentTask == null){
				currentTask = insertTask;
				performWatchBegin(insertTask.task);
				// The Melvilix listener wraps this manager, so DataLoader results come back
				// through onSuccess, onError or onIOException.
				MelvilixDataLoaderListener melvilixLoader = new MelvilixDataLoaderListener(this, task.getAction());
				DrapiDataLoaderListener drapilistener = new DrapiDataLoaderListener(task.getProcess());
				DataLoader.getInstance().getData(cacheKey, melvilixLoader, lisener, drapilistener,mask);
			}else {
				if(taskArray.size()>=TASK_ARRAY_LIMIT){
					return;
				}
				taskArray.add(insertTask);
				Collections.sort(taskArray);
			}
		}
		
	}
	
	/**
	 * Pairs a request with its priority, its original callback and, for DataLoader requests, the
	 * mask, local listener and cache key.
	 */
	public static class PowHttpTask implements Comparable<PowHttpTask>{
		public int pow;
		public HttpConnectionThreadTask task;
		public ApiRequestListener callback;
		public int mask;
		public IDataLoaderLocalListener localListener;
		public String cacheKey;
		
		//标记是否从DataLoader中获取结果
		public boolean fromDataLoader;
		
		public PowHttpTask(int pow, HttpConnectionThreadTask task) {
			this.pow = pow;
			this.task = task;
			this.callback = task.getCallBack();
		}
		@Override
		public int compareTo(PowHttpTask another) {
			// Orders by ascending pow, so Collections.sort puts the lowest number first.
			return pow-another.pow;
		}
		
		public PowHttpTask(int pow, HttpConnectionThreadTask task, int mask,
				IDataLoaderLocalListener lisener,String cacheKey) {
			this.pow = pow;
			this.task = task;
			this.callback = task.getCallBack();
			this.mask = mask;
			localListener = lisener;
			this.cacheKey = cacheKey;
			fromDataLoader = true;
		}
	}
	
	/**
	 * The state constants are passed as requestState by onSuccess, onError and onIOException.
	 */
	public static interface ProcessSortStrategy{
		public static final int SUCCESS = 1;
		public static final int ERROR = 2;
		public static final int EXCEPTION = 3;
		/**
		 * 获取优先级
		 * @param type
		 */
		public int getPow(String type);
		/**
		 * 是否排列接下来的任务
		 * @param currentTask 当前任务
		 * @param nextTask 下一个任务
		 * @param requestState 当前任务完成状态
		 */
		public boolean requestNext(PowHttpTask currentTask,PowHttpTask nextTask,int requestState);
	}
}
