/*
 * Sets priorities for material list operations: filter is 1, refresh is 2 and loadmore is 3, and a
 * lower number runs first. It also decides whether a queued task may follow the one that just
 * finished.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.melvilix.mobile.ui.materiels.MaterialPagingContentAdatper;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpProcessManager.PowHttpTask;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpProcessManager.ProcessSortStrategy;

/**
 * 物料列表以及下个状态的处理策略
 *
 */
public class MaterialListProcessSortStrategy implements ProcessSortStrategy{
	
	public static final String REFRESH ="refresh";
	public static final String LOAD_MORE ="loadmore";
	public static final String FILTER ="filter";
	
	private static final int POW_REFRESH = 2;
	private static final int POW_LOAD_MORE = 3;
	private static final int POW_FILTER = 1;
	

	@Override
	public int getPow(String type) {
		// Any type not listed stays -1, so HttpProcessManager neither queues nor starts that
		// request.
		int pow = -1;
		if(REFRESH.equals(type)){
			pow = POW_REFRESH;
		}else if(LOAD_MORE.equals(type)){
			pow = POW_LOAD_MORE;
		}else if(FILTER.equals(type)){
			pow = POW_FILTER;
		}
		return pow;
	}

	@Override
	public boolean requestNext(PowHttpTask currentTask, PowHttpTask nextTask,int requestState) {
		// 下一个任务权重不低于当前任务时 不再执行后续任务
		if(currentTask.pow <= nextTask.pow){
			return false;
		}
		// 当前任务成功且下一个为过滤任务时 从当前分页末尾继续请求
		if(requestState == ProcessSortStrategy.SUCCESS
				&& nextTask.pow == 1){
			if(currentTask.task != null && currentTask.task.getProcess()!=null
					&& nextTask.task != null && nextTask.task.getProcess()!=null){
				if(currentTask.task.getProcess().adapter instanceof MaterialPagingContentAdatper
						&& nextTask.task.getProcess().adapter instanceof MaterialPagingContentAdatper){
					MaterialPagingContentAdatper lastoperationAdapter = (MaterialPagingContentAdatper)currentTask.task.getProcess().adapter;
					// The new start is the end of the page just loaded: start 40 with length 20
					// gives 60 for the filter request.
					int newStart = lastoperationAdapter.getPagingRequest().getStart()+lastoperationAdapter.getPagingRequest().getLength();
					MaterialPagingContentAdatper materialAdapter = (MaterialPagingContentAdatper) nextTask.task.getProcess().adapter;
					materialAdapter.getPagingRequest().setStart(newStart);
				}
			}
		}
		return true;
	}

	

}
