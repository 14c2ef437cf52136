/*
 * Fetches chat messages from the human-service endpoint, either once through startPoll or every
 * three seconds on a timer. restartPoll drives the timed mode in three steps: it disposes any
 * running timer, has prepareTask wrap a fresh HTTP task in a TaskCallback, and has schedulePoll
 * start an RxJava interval. Each tick of that interval runs the task and then hands its return
 * value to onResult on the Android main thread. The shared state is pollSubscription and pollTask,
 * which cancelPoll and isPolling inspect. Both modes give the HTTP task this presenter as its
 * listener, so results pass through onError, onIOException and onSuccess to the NetCallBack.
 */
package app.zenvedor;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.emishu.msg.bean.PollMsgResponse;
import com.baidu.emishu.msg.bean.PollPushMsgRequest;

import java.util.concurrent.TimeUnit;

import app.message.TaskCallback;

import io.reactivex.Flowable;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * desc:连接过程中，循环定时拉取消息的请求类。
 */
public class PollMsgPresenter extends UmbrellaBasePresent {
    public static final String TAG = "e";

    //*************************** 服务接口 *********************************

    /** poll消息 */
    public static final String POLL_MSG_PATH = "HumanService/pollMsg";

    /** 轮询的时间间隔 */
    public static final int POLL_INTERVAL_SECONDS = 3;

    //*************************** 成员数据 *********************************

    // 返回数据的回调接口
    public final NetCallBack<PollMsgResponse> callback;

    // rx poll message， 定时拉取客户端消息
    public Disposable pollSubscription;

    // 轮询执行任务
    public TaskCallback pollTask;

    public PollMsgPresenter(NetCallBack<PollMsgResponse> callback) {
        this.callback = callback;
    }

    /**
     * 通过服务接口发送 “拉取消息” 请求。
     *
     * @param request 拉取消息的请求参数信息。
     */
    public void startPoll(PollPushMsgRequest request) {
        ServerPattern patern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(patern,
                        new HttpConnectStructProcessContentAdapter<>(POLL_MSG_PATH, UrlPreType.ONESITE,
                                request, TAG, PollMsgResponse.class, false));

        // This sends exactly one request. It does not read or change pollSubscription or pollTask,
        // so it neither starts nor stops the timer.
        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    /**
     * This must run before schedulePoll, because the timer dereferences pollTask on every tick.
     * The request is captured once here, so every tick sends the same request object.
     */
    public final void prepareTask(PollPushMsgRequest request) {
        ServerPattern patern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process =
                new HttpConnectionStructuredProcesses(patern,
                        new HttpConnectStructProcessContentAdapter<>(POLL_MSG_PATH, UrlPreType.ONESITE,
                                request, TAG, PollMsgResponse.class, false));

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, 0);

        // poll执行任务
        pollTask = new TaskCallback(task);
    }

    /**
     * 定时循环任务
     */
    public final Disposable schedulePoll() {
        // The interval uses the 3-second constant as both its initial delay and its period, so the
        // first request goes out three seconds after scheduling, not immediately. Ticks that the
        // downstream has not requested are dropped rather than buffered.
        return Flowable.interval(POLL_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .map(new Function<Long, Object>() {
                    @Override
                    public Object apply(Long aLong) {
                        // pollTask is read again on each tick, so a later prepareTask changes what
                        // a still-running timer executes.
                        return pollTask.execute();
                    }
                })
                .subscribeOn(Schedulers.io())  // 指Observable发射数据的执行线程
                .observeOn(AndroidSchedulers.mainThread())  // 指Observer处理接收数据的执行线程
                .subscribe(new Consumer<Object>() {
                    // This runs on the Android main thread because of the observeOn above.
                    @Override
                    public void accept(Object o) {
                        // Whatever execute returned is handed to onResult unchanged.
                        pollTask.onResult(o);
                    }
                });
    }

    /**
     * 重启poll
     *
     * @param request 消息poll request
     */
    public void restartPoll(PollPushMsgRequest request) {
        // Cancelling first keeps at most one timer running. Without it, the old timer would keep
        // firing, and since both timers read pollTask, the new task would run twice per period.
        cancelPoll();
        prepareTask(request);
        pollSubscription = schedulePoll();
    }

    /**
     * 停止poll。
     */
    public void cancelPoll() {
        // dispose stops future ticks but leaves the field set, so isPolling turns false through
        // isDisposed rather than a null check.
        if (pollSubscription != null && !pollSubscription.isDisposed()) {
            pollSubscription.dispose();
        }
    }

    /**
     * The failure code is -3 unless a header is present, in which case the header supplies it,
     * with -3 as its fallback.
     */
    @Override
    public void onError(int requestId, ResHeader header) {
        if (callback != null) {
            // 默认失败码
            long failureCode = -3L;
            if (header != null) {
                failureCode = header.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int requestId, long failureCode) {
        if (callback != null) {
            callback.onReceivedDataFailed(failureCode);
        }
    }

    /**
     * Only a PollMsgResponse is delivered as data. Any other object, or null, is reported as
     * failure -3.
     */
    @Override
    public void onSuccess(int requestId, Object response) {
        if (callback != null) {
            if (response instanceof PollMsgResponse) {
                callback.onReceivedData((PollMsgResponse) response);
            } else {
                callback.onReceivedDataFailed(-3L);
            }
        }
    }

    /**
     * Returns false before the first restartPoll and after cancelPoll.
     */
    public boolean isPolling() {
        return pollSubscription != null && !pollSubscription.isDisposed();
    }
}
