/*
 * Repeats a session build HTTP request every three seconds until cancelled, and passes each
 * outcome to one NetCallBack. startSessionBuild first cancels any running timer. It then wraps the
 * request in an HttpConnectionThreadTask held by a TaskCallback and starts an RxJava interval that
 * runs the task and hands each result to the main thread. The task is given this presenter, and
 * its onSuccess, onError and onIOException turn results into onReceivedData or
 * onReceivedDataFailed. Failures without a usable code report -3.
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
import com.baidu.emishu.msg.bean.SessionBuildAndCustomStatusRequest;
import com.baidu.emishu.msg.bean.SessionBuildResponse;

import app.message.TaskCallback;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class SessionBuildPresenter extends UmbrellaBasePresent {

    public static final String TAG = PollMsgPresenter.class.getSimpleName();

    public static final String SESSION_BUILD_PATH = "HumanService/buildSession";

    /**
     * Flowable.interval waits one full period before its first tick, so requests go out at about 3
     * s, 6 s and 9 s after the start.
     */
    public static final int POLL_INTERVAL_SECONDS = 3;

    public final NetCallBack<SessionBuildResponse> callback;

    public TaskCallback taskRunner;

    public Disposable subscription;

    public SessionBuildPresenter(NetCallBack<SessionBuildResponse> callback) {
        this.callback = callback;
    }

    public final void requestSessionBuild(SessionBuildAndCustomStatusRequest request) {
        ServerPattern noErrorServerPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(noErrorServerPattern,
                new HttpConnectStructProcessContentAdapter<SessionBuildResponse>(SESSION_BUILD_PATH, UrlPreType.ONESITE,
                        request, TAG, SessionBuildResponse.class, false));
        HttpConnectionThreadTask tasks = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        // Replaces the runner that the timer calls. startSessionBuild sets it before it creates
        // the timer, so every tick uses the current request.
        taskRunner = new TaskCallback(tasks);
    }

    /**
     * False before the first start and after a cancel.
     */
    public boolean isSessionBuilding() {
        return subscription != null && !subscription.isDisposed();
    }

    public final Disposable createTimerSubscription() {
        // The tick value is ignored. Ticks that the main-thread consumer cannot take yet are
        // dropped instead of failing with a backpressure error.
        return Flowable.interval(POLL_INTERVAL_SECONDS, TimeUnit.SECONDS).onBackpressureDrop().map(new Function<Long, Object>() {
            @Override
            public Object apply(Long retryTime) {
                // Runs the whole request on each tick and passes its result on. RxJava 2 rejects a
                // null value returned from map.
                return taskRunner.execute();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object response) {
               taskRunner.onResult(response);
            }
        });
    }

    public void startSessionBuild(SessionBuildAndCustomStatusRequest sessionBuildAndCustomStatusRequest) {
        // Disposing any earlier timer first keeps at most one poll loop for each presenter.
        cancelSessionBuild();
        requestSessionBuild(sessionBuildAndCustomStatusRequest);
        subscription = createTimerSubscription();
    }

    public void cancelSessionBuild() {
        if(subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onError(int taskType, ResHeader errorHeader) {
        if(callback != null) {
            // -3 is the fallback code. It goes to getFailureCode, and it is used directly when
            // there is no header.
            callback.onReceivedDataFailed(errorHeader != null ? errorHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onSuccess(int taskType, Object dataObj) {
        if(callback != null) {
            // Anything other than a SessionBuildResponse, null included, is reported as failure
            // -3.
            if (dataObj instanceof SessionBuildResponse) {
                SessionBuildResponse response = (SessionBuildResponse) dataObj;
                callback.onReceivedData(response);
            } else {
                callback.onReceivedDataFailed(-3L);
            }
        }
    }

    @Override
    public void onIOException(int taskType, long networkCode) {
        if(callback != null) {
            callback.onReceivedDataFailed(networkCode);
        }
    }
}
