/*
 * Submits online feedback for a feature area and checks its length before sending. submitFeedback
 * fills a reusable request with the user name, group id, content and send time, then posts it on a
 * new thread with this presenter as listener. Each of the three listener callbacks first runs the
 * base handling. It then forwards a parsed response or a numeric error code to the NetCallBack,
 * skipping it when null.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.ProductAreaFeedbackRequest;
import com.baidu.melvilix.bean.ProductAreaFeedbackResponse;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description: 功能区在线反馈presenter
 */

public class ProductAreaFeedbackPresenter extends UmbrellaBasePresent {
    public static final String TAG = "n2";
    public static final String ADD_MESSAGE_PATH = "CeresService/addMessage";
    /**
     * Created on the first submit and reused, with each call overwriting all four fields it sets.
     */
    public ProductAreaFeedbackRequest request;
    public final NetCallBack<ProductAreaFeedbackResponse> callback;

    public ProductAreaFeedbackPresenter(NetCallBack<ProductAreaFeedbackResponse> callBack) {
        this.callback = callBack;
    }

    /**
     * 提交在线功能下面相关反馈内容
     *
     * @param groupId 在线功能模块id
     * @param content 反馈内容
     */
    public void submitFeedback(int groupId, String content) {
        if(request == null) {
            request = new ProductAreaFeedbackRequest();
        }

        request.userName = Utils.getUserName(DataManager.getInstance().getContext());
        request.versionId = groupId;
        request.content = content;
        // The send time is in milliseconds since the epoch.
        request.sendTime = System.currentTimeMillis();
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses connection = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(ADD_MESSAGE_PATH, UrlPreType.DRAPISERVICE, request, TAG,
                        ProductAreaFeedbackResponse.class, false));
        // Request code 0 is passed; none of the callbacks below branch on it.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(connection, this, 0));
    }

    /**
     * 检查内容长度是否超标
     *
     * @param content 内容
     * @param exceed  可容许最大的长度
     * @return 没有超标返回true
     */
    public boolean checkContentLength(String content, int exceed) {
        // Null or empty content, or a non-positive limit, returns false. Each character in the
        // U+4E00 to U+9FA5 ideograph range counts twice, so "ab中" measures 4 and fails a limit of
        // 3 but passes a limit of 4.
        boolean isNotExceed = true;
        if (!TextUtils.isEmpty(content) && exceed > 0) {
            // 非零的时候才能判断是否超出最大长度
            int contentLength = content.length();
            for (int i = 0; i < content.length(); i++) {
                Pattern pattern = Pattern
                        .compile("[\u4e00-\u9fa5]");
                // substring(i, i + 1) takes one UTF-16 unit, so a character outside the basic
                // plane is tested as two halves, and neither half matches.
                Matcher itemMatcher = pattern.matcher(content.substring(i, i + 1));
                if (itemMatcher.matches()) {
                    // 说明是中文字符
                    contentLength++;
                }
            }

            if (contentLength > exceed) {
                isNotExceed = false;
            }
        } else {
            isNotExceed = false;
        }

        return isNotExceed;
    }

    @Override
    public void onError(int requestedCode, ResHeader resHeader) {
        super.onError(requestedCode, resHeader);
        if (callback != null) {
            // With no header the failure code falls back to -3, which is also the default handed
            // to getFailureCode.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int requestedCode, long errorCode) {
        super.onIOException(requestedCode, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestedCode, Object response) {
        super.onSuccess(requestedCode, response);
        if (callback == null) {
            return;
        }

        if (response instanceof ProductAreaFeedbackResponse) {
            callback.onReceivedData((ProductAreaFeedbackResponse) response);
            return;
        }

        // A success whose response is not a ProductAreaFeedbackResponse is reported as failure
        // code -3.
        callback.onReceivedDataFailed(-3L);
    }
}
