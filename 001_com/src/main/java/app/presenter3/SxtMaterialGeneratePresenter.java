/*
 * Submits a task that generates ad content and records it, posting to ADD_RECORD_PATH on a new
 * thread with this presenter as listener. Each result callback runs the base presenter's handling
 * first and then reports to the NetCallBack, with either the typed response or a numeric failure
 * code.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.SxtMaterialGenerateRequest;
import com.baidu.melvilix.view.bean.SxtMaterialGenerateResponse;

/**
 * 创意生成，提交接口
 */

public class SxtMaterialGeneratePresenter extends UmbrellaBasePresent {

    public final static String MODULE_NAME = "j0";
    // 生成提交
    public final static String ADD_RECORD_PATH = "SmartAdRecordService/addSemiSuggestedAdContentTaskWithRecord";

    public NetCallBack<SxtMaterialGenerateResponse> callback;


    public SxtMaterialGeneratePresenter(NetCallBack<SxtMaterialGenerateResponse> callback) {
        this.callback = callback;
    }

    public void submitMaterialGenerate(SxtMaterialGenerateRequest request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(ADD_RECORD_PATH, UrlPreType.DRAPISERVICE, request,
                        MODULE_NAME, SxtMaterialGenerateResponse.class, false));
        // Request code 0 reaches every callback and is not checked here.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // The header's failure code is used, with -3 as fallback; -3 alone is sent when there
            // is no header.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (callback == null) {
            return;
        }
        // A null reply, or one of another type, is reported as failure -3, so a set callback
        // always receives either data or a failure code.
        if (object instanceof SxtMaterialGenerateResponse) {
            callback.onReceivedData((SxtMaterialGenerateResponse) object);
        } else {
            callback.onReceivedDataFailed(-3);
        }
    }
}
