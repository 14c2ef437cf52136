/*
 * Adds a task by id through InspireTaskService/addTask on a new thread, with this presenter as
 * listener. callBack receives the typed response or failure codes. successCallBack is optional, is
 * set through setSuccessCallBack, and receives the string success on each onSuccess. Every
 * override runs the base handling before its callbacks.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.TaskHubCardAddTaskRequest;
import com.baidu.umbrella.bean.TaskHubCardAddTaskResponse;

/**
 * @description 添加任务请求
 */
public class TaskHubCardAddTaskPresenter extends UmbrellaBasePresent{
	public  static final String ADD_TASK_PATH = "InspireTaskService/addTask";

	public static final String TAG = "i1";
	public NetCallBack<TaskHubCardAddTaskResponse> callBack;
	/**
	 * Receives "success" on every onSuccess, even when the value is not a
	 * TaskHubCardAddTaskResponse; it is never told of failures.
	 */
	public NetCallBack<Object> successCallBack;

	public TaskHubCardAddTaskPresenter(NetCallBack<TaskHubCardAddTaskResponse> callBack) {
		this.callBack = callBack;
	}
	public void addTask(int taskId){
		TaskHubCardAddTaskRequest req = new TaskHubCardAddTaskRequest();
		// The request carries only the task id.
		req.taskId = taskId;
		sendAddTaskRequest(req);
	}
	public final void sendAddTaskRequest(TaskHubCardAddTaskRequest req) {
		// A null request is ignored without telling either callback.
		if (req == null) {
			return;
		}
		HttpConnectionStructuredProcesses noErrorDrapiHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter<>(ADD_TASK_PATH,
						UrlPreType.DRAPISERVICE, req, TAG, TaskHubCardAddTaskResponse.class, false));
		HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(noErrorDrapiHttpConnectionStructuredProcesses, this, 0);
		runOnNewThread(httpConnectionThreadTask);
	}

	@Override
	public void onError(int method, ResHeader errorHeader) {
		super.onError(method, errorHeader);
		// A failure with no header gets only the base handling and no callback.
		if (callBack != null && errorHeader != null) {
			callBack.onReceivedDataFailed(errorHeader.getFailureCode(-3));
		}
	}

	@Override
	public void onIOException(int method, long errorCode) {
		super.onIOException(method, errorCode);
		if (callBack != null) {
			callBack.onReceivedDataFailed(errorCode);
		}
	}

	@Override
	public void onSuccess(int method, Object value) {
		super.onSuccess(method, value);
		if (value instanceof TaskHubCardAddTaskResponse) {
			if (callBack != null) {
				callBack.onReceivedData((TaskHubCardAddTaskResponse) value);
			}
		}
		// Runs after callBack and regardless of the value's type.
		if (successCallBack != null) {
			successCallBack.onReceivedData("success");
		}
	}

	public void setSuccessCallBack(NetCallBack<Object> successCallBack) {
		this.successCallBack = successCallBack;
	}

}
