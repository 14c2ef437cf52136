/*
 * Fetches the course list from a remote service on a background thread and hands the typed result,
 * or a failure code, to the one NetCallBack given to the constructor. loadCourses sends an empty
 * request through requestCourses. That method wraps the path, request and expected response class
 * in an adapter, pairs it with a server pattern, and runs it as a task that reports back to this
 * presenter. The three callback overrides then pass the outcome on to the listener, if one is set.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.HomeMainEduRequest;
import com.baidu.umbrella.bean.HomeMainEduResponse;

/**
 * CourseToB-过来自网络的课程的请求处理.
 */
public class CourseToBPresenter extends UmbrellaBasePresent {

	public static final String TAG;

	public static final String COURSE_LIST_PATH = "CourseToBService/getCourseToBList";

	public NetCallBack<HomeMainEduResponse> listener;

	static {
		// Passed to the adapter as its error tag for this request.
		TAG = "g0";
	}

	public CourseToBPresenter(NetCallBack<HomeMainEduResponse> courseListener) {
		listener = courseListener;
	}

	public void loadCourses() {
		HomeMainEduRequest request = new HomeMainEduRequest();
		requestCourses(request);
	}

	/**
	 * A null request returns at once, so the listener gets no callback at all.
	 */
	public final void requestCourses(HomeMainEduRequest request) {
		if (request == null) {
			return;
		}
		//配置请求前区域及编码
		ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
		//构建通用参数并配置请求地址及类型
		HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<>(COURSE_LIST_PATH,
				UrlPreType.DRAPISERVICE, request, TAG, HomeMainEduResponse.class, false);
		//构建HTTP结构化处理
		HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, adapter);
		//构建HTTP任务
		HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
		//开启线程并执行任务
		runOnNewThread(task);
	}

	@Override
	public void onSuccess(int requestType, Object resp) {
		super.onSuccess(requestType, resp);
		// A payload of any other type is dropped without a failure callback, so the listener hears
		// nothing.
		if (resp instanceof HomeMainEduResponse && listener != null) {
			listener.onReceivedData((HomeMainEduResponse) resp);
		}
	}

	@Override
	public void onError(int requestType, ResHeader errorResponse) {
		if (listener != null) {
			// Passes -3 to getFailureCode along with the header. SearchWordReportPresenter uses
			// the same -3 when a success payload cannot be used.
			listener.onReceivedDataFailed(errorResponse.getFailureCode(-3));
		}
	}

	@Override
	public void onIOException(int requestType, long errorCode) {
		if (listener != null) {
			listener.onReceivedDataFailed(errorCode);
		}
	}
}
