/*
 * Abstract base for bulk edits of campaign budgets, unit bids or keyword bids, chosen by a level
 * of 1, 2 or 3. The level picks both the update endpoint and the response class, so
 * buildRequestParam and parseResponse stay paired. sendUpdate wires those two methods into an HTTP
 * process, runs it on a new thread and reports to the given listener under requestedCode.
 * Subclasses supply the type name, the support check and applyUpdate, and calculatePrice derives a
 * new value for each edit type.
 */
package app.presenter3;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateWordResponse;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.net.proxy.UrlBuilder;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.IOException;

public abstract class BatchUpdatePresenter extends UmbrellaBasePresent {

    public static final String BUDGET_LABEL = "计划预算";
    public static final String UNIT_PRICE_LABEL = "单元出价";
    public static final String KEYWORD_PRICE_LABEL = "关键词出价";

    /**
     * Ways a batch edit derives its new value; calculatePrice holds the arithmetic for each.
     */
    public enum UpdateType {
        UPDATE_TYPE_SET_SAME_PRICE,
        UPDATE_TYPE_UNIFIED_RAISE_PRICE,
        UPDATE_TYPE_UNIFIED_REDUCE_PRICE,
        UPDATE_TYPE_USE_UNIT_PRICE,
        UPDATE_TYPE_UNLIMIT_BUDGET,
    }

    // 1: 计划, 2: 单元, 3: 关键词
    public final int level;
    /**
     * The level is fixed for the presenter's life. Values other than 1, 2 or 3 give a null
     * response class and a null URL.
     */
    public BatchUpdatePresenter(int level) {
        this.level = level;
    }

    public abstract String getTypeName();

    public abstract boolean isSupported();

    /**
     * Raise and reduce adjust prevPrice by price, e.g. 1.5 raised by 0.5 gives 2.0, and 0.3
     * reduced by 0.5 gives -0.2 because no bound is applied. Set-same returns price as given.
     * Unlimited budget and use-unit-price return 0 whatever the inputs.
     */
    public double calculatePrice(UpdateType updateType, double prevPrice, double price) {
        switch (updateType) {
            case UPDATE_TYPE_UNIFIED_RAISE_PRICE:
                return prevPrice + price;
            case UPDATE_TYPE_UNIFIED_REDUCE_PRICE:
                return prevPrice - price;
            case UPDATE_TYPE_UNLIMIT_BUDGET:
            case UPDATE_TYPE_USE_UNIT_PRICE:
                return 0;
            case UPDATE_TYPE_SET_SAME_PRICE:
                return price;
            default:
                // All five constants are handled above, so this branch fires only for a constant
                // added without its own case.
                throw new RuntimeException("UpdateType is wrong: " + updateType);
        }
    }

    public abstract void applyUpdate(UpdateType type, double price);

    public final Class<?> getResponseClass() {
        switch (level) {
            case 1:
                return UpdateCampaignResponse.class;
            case 2:
                return UpdateAdgroupResponse.class;
            case 3:
                return UpdateWordResponse.class;
            default:
                return null;
        }
    }

    /**
     * Accepts an ErrorMessage, whose body is used, or a raw String; any other type, or empty text,
     * yields null. The JSON is mapped onto the level's response class, and a parse IOException is
     * printed and also yields null.
     */
    public final Object parseResponse(Object obj, int requestedCode) {
        String strContent = null;
        if (obj instanceof ErrorMessage) {
            strContent = ((ErrorMessage) obj).getBody();
        } else if (obj instanceof String) {
            strContent = (String) obj;
        }

        if (TextUtils.isEmpty(strContent)) {
            return null;
        }

        Class<?> responseClass = getResponseClass();
        try {
            return JacksonUtil.str2Obj(strContent, responseClass);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each path is resolved by UrlBuilder against the DRAPISERVICE prefix.
     */
    public final HttpConnectStructProcesseParam buildRequestParam(Object content, String requestId) {
        String url = null;
        switch (level) {
            case 1:
                url = UrlBuilder.buildUrl("CampaignService/updateCampaign", UrlPreType.DRAPISERVICE, false);
                break;
            case 2:
                url = UrlBuilder.buildUrl("AdgroupService/updateAdgroup", UrlPreType.DRAPISERVICE, false);
                break;
            case 3:
                url = UrlBuilder.buildUrl("KeywordService/updateWord", UrlPreType.DRAPISERVICE, false);
                break;
            default:
                break;
        }

        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(url, requestId);
        try {
            // The content is serialised to JSON here. If that fails, the error is printed and the
            // param is returned without CONTENT.
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(content));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    public void sendUpdate(final Object request, ApiRequestListener callback, final String requestId, final int requestedCode) {
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        // The anonymous adapter captures request, requestId and requestedCode. Parameters are
        // built and the reply parsed only when the process asks, using this presenter's level.
        HttpConnectionStructuredProcesses httpRequest = new HttpConnectionStructuredProcesses(pattern, new IHttpConnectStructProcessContentAdapter() {
            @Override
            public HttpConnectStructProcesseParam provideRequestParameter() {
                return buildRequestParam(request, requestId);
            }

            @Override
            public Object parseResponseContent(Object obj) {
                return parseResponse(obj, requestedCode);
            }
        });

        // Each call starts its own thread, and the task reports the outcome to callback rather
        // than to this presenter.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(httpRequest, callback, requestedCode));
    }

    /**
     * Callback contract for passing back an update result and for showing and hiding a waiting
     * dialog around the request.
     */
    public interface UpdateCallback {
        void onUpdateSuccess(int requestedCode, int code, Object obj);

        void showWaitingDialog();

        void hideWaitingDialog();
    }

}
