/*
 * Abstract base for presenters that change bids or budgets for many items of one material type in
 * a single request. The materielType fixed at construction picks both the service endpoint (1
 * campaign, 2 ad group, 3 keyword) and the class the JSON reply is parsed into. runOneNewThread
 * wraps an HttpConnectionStructuredProcesses whose adapter calls back into the private
 * request-building and response-parsing methods, then hands it to ThreadManager with the listener
 * and the caller's action code. Subclasses implement updatePrice, getMinAvaiablePrice and
 * isLoading, and can use calculatePrice to derive each item's new value.
 */
package com.baidu.melvilix.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.bean.UpdateAdgroupResponse;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessage;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.io.IOException;

public abstract class BatchUpdateMaterialPriceBasePresenter extends UmbrellaBasePresent {

    public interface IBatchUpdateMaterialPriceView {
        /**
         * 更新回调结果通知
         *
         * @param action
         * @param materielCount
         */
        void onUpdateSuccess(int action, int materielCount);

        /**
         * 显示等待提示
         */
        void showWaitingDialog();

        /**
         * 隐藏等待提示
         */
        void hideWaitingDialog();
    }

    /**
     * 当前物料类型
     */
    protected final int materielType;

    protected static final String UNIT_STR = "单元出价";

    protected static final String KEYWORD_STR = "关键词出价";

    protected static final String PLAN_STR = "计划预算";

    public BatchUpdateMaterialPriceBasePresenter(int materielType) {
        this.materielType = materielType;
    }

    /**
     * The adapter captures request, tracker and action, so the request is serialized only when the
     * process asks for its parameters, and the reply is parsed with the same action the caller
     * passed in.
     */
    protected void runOneNewThread(final Object request,
                                   final AsyncTaskController.ApiRequestListener listener, final String tracker,
                                   final int action) {

        // 获取账户对应的SP对象，构建结构化处理类
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new IHttpConnectStructProcessContentAdapter() {
                    @Override
                    public HttpConnectStructProcesseParam provideRequestParameter() {
                        // Qualified with the outer class because the adapter declares a method of
                        // the same name, which would otherwise hide the outer two-argument method.
                        return BatchUpdateMaterialPriceBasePresenter.this.provideRequestParameter(request,
                                tracker);
                    }

                    @Override
                    public Object parseResponseContent(Object result) {
                        return BatchUpdateMaterialPriceBasePresenter.this.parseResponseContent(result,
                                action);
                    }
                });

        // The task bundles the process with the listener and the action code chosen by the caller
        // before ThreadManager starts it.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(
                process, listener, action);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    /**
     * 根据不同的物料类型创建不同的参数
     *
     * @param request
     * @param tracker
     * @return
     */
    private HttpConnectStructProcesseParam provideRequestParameter(Object request, String tracker) {
        String url = null;
        // For a material type other than 1, 2 or 3, url stays null and is still passed to the
        // parameter object.
        switch (materielType) {
            case 1:
                url = UrlBuilder.buildUrl("CampaignService/updateCampaign", UrlPreType.DRAPIV3, false);
                break;
            case 2:
                url = UrlBuilder.buildUrl("AdgroupService/updateAdgroup", UrlPreType.DRAPIV3, false);
                break;
            case 3:
                url = UrlBuilder.buildUrl("KeywordService/updateKeyword", UrlPreType.DRAPIV3, false);
                break;
            default:
                break;
        }

        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(url, tracker);
        // If serializing the request fails, the error is only printed and the parameter is
        // returned without CONTENT.
        try {
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    private Object parseResponseContent(Object result, int action) {
        String jsonResponse = null;
        Object responseObj = null;
        // An ErrorMessage's body is parsed the same way as a normal reply, so a JSON error body
        // still becomes an instance of the material's response class; any other result type leaves
        // jsonResponse null.
        if (result instanceof ErrorMessage) {
            ErrorMessage errMsg = (ErrorMessage) result;
            jsonResponse = errMsg.getBody();
        }

        if (result instanceof String) {
            jsonResponse = (String) result;
        }

        // Null or empty text, or an IOException while parsing, makes this method return null.
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                responseObj = JacksonUtil.str2Obj(jsonResponse, getResponseClassByMaterialType());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return responseObj;
    }

    /**
     * 根据不同的物料类型返回不同的返回对象
     *
     * @return
     */
    private Class<?> getResponseClassByMaterialType() {
        Class<?> responseClass = null;
        // Mirrors the endpoint switch, e.g. type 2 posts to AdgroupService and parses
        // UpdateAdgroupResponse; any other type yields null.
        switch (materielType) {
            case 1:
                responseClass = UpdateCampaignResponse.class;
                break;
            case 2:
                responseClass = UpdateAdgroupResponse.class;
                break;
            case 3:
                responseClass = UpdateKeywordResponse.class;
                break;
            default:
                break;
        }
        return responseClass;
    }

    /**
     * 更新出价
     *
     * @param updateType
     * @param price
     */
    abstract public void updatePrice(UpdateType updateType, double price);

    /**
     * 最小可用出价
     *
     * @return
     */
    abstract public String getMinAvaiablePrice();

    /**
     * 是否有网络请求已经发出，但尚未返回
     *
     * @return
     */
    abstract public boolean isLoading();

    /**
     * 根据不同的更新类型和输入价格计算出最终更新价格
     *
     * @param updateType 更新类型
     * @param dimension  当选择预算维度时，需要传入计划的当前花费，unlimitBudget为计划的最低日预算
     *                   否则是关键词字段对应的bid价格
     * @param inputPrice 输入框内的数字，选择无上限-单元出价时，这不是一个真实的输入，为None
     *                   但是出于正确计算新价格的目的，在这里对其进行替换
     */
    protected double calculatePrice(UpdateType updateType, double dimension, double inputPrice) {
        // Worked examples with inputPrice 0.5 and dimension 2.0: set-same gives 0.5, raise gives
        // 2.5, reduce gives 1.5, and unit-price or unlimited-budget give 0. Reduce subtracts the
        // input from the dimension, so 3.0 against 2.0 gives -1.0.
        double newPrice = inputPrice;

        if (updateType == UpdateType.UPDATE_TYPE_SET_SAME_PRICE) {
            // skip
        } else if (updateType == UpdateType.UPDATE_TYPE_UNIFIED_RAISE_PRICE) {
            newPrice += dimension;
        } else if (updateType == UpdateType.UPDATE_TYPE_UNIFIED_REDUCE_PRICE) {
            newPrice = dimension - newPrice;
        } else if (updateType == UpdateType.UPDATE_TYPE_USE_UNIT_PRICE
                || updateType == UpdateType.UPDATE_TYPE_UNLIMIT_BUDGET) {
            newPrice = 0;
        } else {
            // Reached only for a null updateType, since the branches above cover every enum
            // constant.
            throw new RuntimeException("UpdateType is wrong: " + updateType);
        }

        return newPrice;
    }

    /**
     * 更新类型
     */
    public enum UpdateType {
        /**
         * 设置统一价格
         */
        UPDATE_TYPE_SET_SAME_PRICE,
        /**
         * 统一涨价
         */
        UPDATE_TYPE_UNIFIED_RAISE_PRICE,
        /**
         * 统一降低
         */
        UPDATE_TYPE_UNIFIED_REDUCE_PRICE,
        /**
         * 单元出价
         */
        UPDATE_TYPE_USE_UNIT_PRICE,
        /**
         * 无上限预算
         */
        UPDATE_TYPE_UNLIMIT_BUDGET,
    }
}
