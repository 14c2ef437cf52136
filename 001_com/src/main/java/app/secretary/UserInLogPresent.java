/*
 * Reports a unit value to SecretaryAPI/appUserInLog with no caller callback. One request object is
 * created on the first report, and later reports reuse it. Each report starts on a new thread. A
 * success response goes only to the base handler. Error and I/O failures are dropped.
 */
package app.secretary;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.zenvedor.bean.AppUserInLogRequest;

//秘书：日志上报接口
public class UserInLogPresent extends UmbrellaBasePresent {

    //-----
    //注意，请在本部分下方添加业务常量
    //-----

    public static final String USER_IN_LOG_PATH = "SecretaryAPI/appUserInLog";
    public static final String USER_IN_LOG_TAG = UserInLogPresent.class.getSimpleName();

    //-----
    //注意，请在本部分下方添加网络请求和回调相关变量
    //-----

    public AppUserInLogRequest request;

    //默认构造方法
    public UserInLogPresent() {
        super();
    }

    //-----
    //注意，请在本部分添加异步发起请求的方法及其辅助方法
    //-----

    /**
     * 日志上报
     *
     * @param unit 上报的unit值
     */
    public void reportUserInLog(int unit) {

        // Lazily created and then shared, so each report overwrites the unit on the same object.
        if (request == null) {
            request = new AppUserInLogRequest();
        }

        request.unit = unit;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // Passes Object.class as the response type, so no dedicated response bean is expected.
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                pattern, new HttpConnectStructProcessContentAdapter<Object>(
                USER_IN_LOG_PATH, UrlPreType.ONESITE, request, USER_IN_LOG_TAG, Object.class, false
        ));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    //-----
    //注意，请在本部分添加网络请求回调的内容，如账号过期、onSuccess、onError等
    //-----

    @Override
    public void onSuccess(int statusCode, Object data) {
        // Only delegates to the base class, since there is no callback to notify.
        super.onSuccess(statusCode, data);
    }

    /**
     * Empty: server errors are neither reported nor logged here, and the base handler is not
     * called.
     */
    @Override
    public void onError(int statusCode, ResHeader header) {
    }

    /**
     * Empty as well: I/O failures are dropped without calling the base handler.
     */
    @Override
    public void onIOException(int statusCode, long failureCode) {
    }

}
