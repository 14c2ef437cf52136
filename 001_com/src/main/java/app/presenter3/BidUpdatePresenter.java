/*
 * Sends a single bid change on a background thread and passes only the answer to the newest
 * request on to a BidUpdateCallback. updateBid cancels pending work, increments requestSeq and
 * uses it as the callback id, so the three callbacks ignore results whose id is no longer current.
 * The request is sent either as the body itself or, when it is not a body, inside a map under its
 * own key as a one-element list.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcUpdateBidBaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BidUpdatePresenter extends BaseCancellablePresent {

	public BidUpdateCallback callback;
	/**
	 * When false, onError skips the inherited handling and only notifies the callback.
	 */
	public boolean reportBaseErrors = true;

	/**
	 * Incremented on each updateBid call and passed as the task's callback id. It starts at 0, and
	 * only a matching id reaches the callback.
	 */
	public int requestSeq;

	public BidUpdatePresenter(final BidUpdateCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置新的出价值并发起更新请求
	 */
	public void updateBid(final FcUpdateBidBaseRequest request, double newBid) {

		// cancel() runs before requestSeq is incremented. Even if an older request still answers,
		// its id no longer matches, so its result is dropped.
		cancel();
		requestSeq++;

		request.setBid(newBid);

		Object object;
		if (request.currentIsBody()) {
			object = request;
		} else {
			HashMap<String, Object> map = new HashMap<>();
			List<FcUpdateBidBaseRequest> requestDatas = new ArrayList<>();
			requestDatas.add(request);
			map.put(request.currentKey(), requestDatas);
			object = map;
		}

		HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
				ServerPatternFactory.getNoErrorDrapiPattern(),
				new HttpConnectStructProcessContentAdapter(request.requestUrl(), request.urlType(),
						object, request.tag(), request.responseClass(), false));
		runOnNewThread(new HttpConnectionThreadTask(processes, this, requestSeq));

	}

	@Override
	public void onError(final int requestId, final ResHeader errHeader) {
		if (requestId != requestSeq) {
			return;
		}
		// Only the first failure is examined. For these three failure codes, the server's own
		// message is shown as a toast and the inherited error handling is skipped.
		List<Failure> failures = errHeader.getFailures();
		if (failures != null && failures.size() > 0) {
			long failureCode = failures.get(0).getCode();
			// 这些失败码直接提示服务端返回的信息
			if (failureCode == 90980006126L || failureCode == 9011047L
					|| failureCode == 90180006126L) {
				ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), failures.get(0).getMessage());
				if (getCallback() != null) {
					getCallback().onError(requestId, errHeader);
				}
				return;
			}
		}

		if (reportBaseErrors) {
			super.onError(requestId, errHeader);
		}
		if (getCallback() != null) {
			getCallback().onError(requestId, errHeader);
		}
	}

	@Override
	public void onIOException(final int requestId, final long error) {
		// The inherited IO handling runs even for stale requests; only the callback is filtered by
		// requestSeq.
		super.onIOException(requestId, error);
		if (requestId != requestSeq) {
			return;
		}
		if (getCallback() != null) {
			getCallback().onIOException(requestId, error);
		}
	}

	@Override
	public void onSuccess(final int requestId, final Object resClass) {
		if (requestId != requestSeq) {
			return;
		}
		if (getCallback() != null) {
			getCallback().onSuccess(requestId, resClass);
		}
	}

	public final BidUpdateCallback getCallback() {
		return callback;
	}

	public interface BidUpdateCallback {

		void onError(final int requestId, final ResHeader errHeader);

		void onIOException(int requestId, long error);

		void onSuccess(final int requestId, final Object resClass);
	}
}
