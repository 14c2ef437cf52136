/*
 * Loads the list of products the logged-in user has opened. It prefers a per-user
 * SharedPreferences cache that is at most a day old, and otherwise fetches the list from the
 * AccountAPI service on a new thread. The presenter is both the content adapter, which builds the
 * request body and unwraps the reply, and the listener that gets the result under action 3. A
 * successful reply has its product ids sorted behind a leading 0, is written back to the cache
 * with a timestamp, and then goes to the view. Failures reach the view as error codes, with -3 as
 * the generic one.
 */
package com.baidu.umbrella.presenter;

import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.bean.OpenedProductResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 获取用户已开通产品
 ***/
public class GetOpenedProductPresenter extends BaseFragmentPresenter implements IHttpConnectStructProcessContentAdapter {
    /**
     * Receives cached results, fresh results and failure codes. It may be a Fragment, which
     * isActivityNull checks.
     */
    private NetCallBack<Object> view;
    /**
     * Request body that provideRequestParameter serializes. getNetData sets it to a new empty
     * object before the task is started.
     */
    private OpenedProductRequest getOpenRequest;

    private static final String METHOD_NAME = "getOpenedProducts";
    private static final String SERVICE_NAME = "AccountAPI";
    /**
     * Action id handed to the thread task so this request can be told apart in the callbacks.
     */
    private static final int ACTION_GET_OPENED_PRODUCT = 3;

    public GetOpenedProductPresenter(NetCallBack<Object> view) {
        this.view = view;
    }

    /**
     * Cache keys are the user name plus a suffix, so each account keeps its own copy. handleData
     * writes to the same two keys.
     */
    public void getData() {
        //读取sp本地缓存的数据
        String responseStr = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUserName(UmbrellaApplication.getInstance()) + "getOpenedProduct");
        String responseDate = Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUserName(UmbrellaApplication.getInstance()) + "getOpenedProductDate");

        long newTime = System.currentTimeMillis();
        // If no date is stored, or the stored date does not parse as a long, oldTime stays 0 and
        // that value goes to the staleness check.
        long oldTime = 0l;
        if (!TextUtils.isEmpty(responseDate)) {
            try {
                oldTime = Long.parseLong(responseDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //判断是否需要先取本地数据
        if (TextUtils.isEmpty(responseStr) || Utils.isMoreThanDays(1, oldTime, newTime)) {
            getNetData();
        } else {
            try {
                OpenedProductResponse response = JacksonUtil.str2Obj(responseStr, OpenedProductResponse.class);
                view.onReceivedData(response);
            } catch (Exception e) {
                //解析data异常，取网络
                getNetData();
            }
        }

    }

    /**
     * Builds a fresh empty request and wires this presenter in as both content adapter and
     * listener. It then runs the HTTP task on a new thread; results come back through onSuccess,
     * onError or onIOException.
     */
    private void getNetData() {
        getOpenRequest = new OpenedProductRequest();
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(SERVICE_NAME, METHOD_NAME);
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, this);
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, ACTION_GET_OPENED_PRODUCT);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        // The service path is fixed here, while SERVICE_NAME and METHOD_NAME go into the server
        // pattern. If serialization fails, the content stays the empty string.
        String url = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam para = new HttpConnectStructProcesseParam(url, "getOpenedProduct");
        String str = "";
        try {
            str = JacksonUtil.obj2Str(getOpenRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        para.setParameter(HttpConnectionSpParameterKeys.CONTENT, str);
        return para;
    }

    @Override
    public Object parseResponseContent(Object content) {
        OpenedProductResponse response = null;
        if (!(content instanceof String)) {
            return null;
        }

        String jsonStr = (String) content;
        // If parsing fails, null is returned, so the view is told of a failure and nothing is
        // cached.
        try {
            ApiResponse apiResponse = JacksonUtil.str2Obj(jsonStr, ApiResponse.class);
            String data = apiResponse.getResponseData();
            response = JacksonUtil.str2Obj(data,
                    OpenedProductResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        return response;

    }

    @Override
    public boolean isActivityNull() {
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity() == null;
        }
        return false;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view == null) {
            return;
        }
        // A null or wrongly typed result is reported as -3. A real response is first sorted and
        // cached by handleData, so the view receives the sorted ids.
        if (!(obj instanceof OpenedProductResponse)) {
            view.onReceivedDataFailed(-3);
        } else {
            OpenedProductResponse response = (OpenedProductResponse) obj;
            handleData(response);
            view.onReceivedData(response);
        }
    }

    /**
     * Rebuilds the id array with a 0 in front and sorts the rest in ascending order. For example,
     * ids [5, 2, 9] become [0, 5, 2, 9], and one swap of 5 and 2 gives [0, 2, 5, 9].
     */
    private void handleData(OpenedProductResponse response) {
        if (response != null) {
            Integer[] productIds = response.getProductIds();
            if (productIds != null) {
                Integer[] productTemp = new Integer[productIds.length + 1];
                productTemp[0] = 0;
                for (int i = 0; i < productIds.length; i++) {
                    productTemp[i + 1] = productIds[i];
                }

                // Bubble sort over index 1 and up. j-1 never drops below i, which starts at 1, so
                // the 0 at index 0 is never compared or moved, even if an id is negative.
                for (int i = 1; i < productTemp.length; i++) {
                    for (int j = productTemp.length - 1; j > i; j--) {
                        if (productTemp[j] < productTemp[j - 1]) {
                            int temp = productTemp[j];
                            productTemp[j] = productTemp[j - 1];
                            productTemp[j - 1] = temp;
                        }
                    }
                }
                response.setProductIds(productTemp);
            }
        }
        String responseStr = null;
        try {
            responseStr = JacksonUtil.obj2Str(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache and its timestamp are written only when serialization produced text, so
        // getData's one-day check counts from this moment.
        if (!TextUtils.isEmpty(responseStr)) {
            //缓存数据到sp
            Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUserName(UmbrellaApplication.getInstance()) + "getOpenedProduct", responseStr);
            Utils.saveSharedPreferencesValue(UmbrellaApplication.getInstance(), Utils.getUserName(UmbrellaApplication.getInstance()) + "getOpenedProductDate", String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        // -3 is the fallback when the header is missing; it is also the default passed to
        // getFailureCode.
        int errorCode = -3;
        if (reshHeader != null) {
            errorCode = reshHeader.getFailureCode(-3);
        }
        view.onReceivedDataFailed(errorCode);
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        // The HTTP status code itself is passed to the view as the failure code.
        view.onReceivedDataFailed(statusCode);
    }

    private class OpenedProductRequest {

    }
}
