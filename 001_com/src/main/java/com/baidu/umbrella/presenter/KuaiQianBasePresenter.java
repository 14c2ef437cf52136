/*
 * Shared base for the quick-pay card presenters. Subclasses build a request and call
 * runOneNewThread, passing themselves as listener, and the inherited callbacks turn the reply into
 * view calls. A successful reply with no errors object has its cards filled in with bank and
 * card-type names from KuaiQianKVManager before it is delivered; a reply that carries errors only
 * shows a toast. A server failure is reduced to the first failure in the header, two codes get
 * special toast handling, and -3 stands for any failure without a usable code.
 */
package com.baidu.umbrella.presenter;

import android.text.TextUtils;

import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianGetCardResponse;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class KuaiQianBasePresenter<T extends KuaiQianBaseResponse> extends UmbrellaBasePresent {
    /**
     * Typed to the subclass's response. It may be null, in which case the callbacks do nothing.
     */
    protected final NetCallBack<T> view;
    public static final int ERROR_SUBMIT_DELAY = 92010109;// 风控限制不许短信轰炸
    public static final int ERROR_SAME_BANKCARD = 92030001;// 银行卡已经开户
    private static final String TAG = "KuaiQianBasePresenter";

    public KuaiQianBasePresenter(NetCallBack<T> view) {
        this.view = view;
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view != null) {
            try {
                LogUtil.D(TAG, "onSuccess");

                // A result of another type throws here and is caught below, reaching the view as
                // -3. A null result passes the check below and is delivered as null.
                KuaiQianBaseResponse baseObj = (KuaiQianBaseResponse) obj;
                if (baseObj == null || baseObj.getErrors() == null) {
                    handleKV(obj);
                    view.onReceivedData((T) obj);
                } else {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(), baseObj.getErrors()
                                    .getMessage());
                }
            } catch (Exception e) {
                view.onReceivedDataFailed(-3);
                LogUtil.E(TAG, "onSuccess, but obj is wrong!");
            }
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        if (view != null && reshHeader != null && reshHeader.getFailures() != null) {
            // An empty failure list tells the view of a generic failure (-3). Otherwise only the
            // first failure is used.
            if (reshHeader.getFailures().isEmpty()) {
                view.onReceivedDataFailed(-3);
                return;
            }
            Failure failure = reshHeader.getFailures().get(0);
            if (failure == null || TextUtils.isEmpty(failure.getContent())) {
                view.onReceivedDataFailed(-3);
                return;
            }
            // ERROR_SUBMIT_DELAY shows a fixed localized message instead of the server text, and
            // ERROR_SAME_BANKCARD shows no toast. Any other code shows the server's content, and
            // in every case the view then gets the failure code.
            if (failure.getCode() == ERROR_SUBMIT_DELAY || failure.getCode() == ERROR_SAME_BANKCARD) {
                if (failure.getCode() == ERROR_SUBMIT_DELAY) {
                    ConstantFunctions.setToastMessage(
                            UmbrellaApplication.getInstance(),
                            UmbrellaApplication.getInstance().getString(R.string.kuai_qian_error_submit_delay));
                }

            } else {
                ConstantFunctions.setToastMessage(
                        UmbrellaApplication.getInstance(), failure.getContent());
            }
            view.onReceivedDataFailed(failure.getCode());
        } else if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            view.onReceivedDataFailed(statusCode);
        }
    }

    /**
     * Every call uses the no-error DRAPI pattern. methodName is the request path given to the
     * content adapter along with the request and the expected classType, and the action id
     * identifies the request to the listener.
     */
    protected void runOneNewThread(String methodName, Object request,
                                   AsyncTaskController.ApiRequestListener listener, String tracker,
                                   Class<T> classType, int action) {
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(
                pattern,
                new HttpConnectStructProcessContentAdapter<T>(
                        methodName,
                        UrlPreType.DRAPI, request, tracker, classType, false));
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(
                process, listener, action);
        ThreadManager.runOnNewThread(threadTask);
    }


    /**
     * Only get-card and query-bind-card responses carry card lists. Other responses pass through
     * unchanged, and cards are also left untouched when no bank dictionary is available.
     */
    private void handleKV(Object obj) {
        if (obj != null) {
            List<KuaiQianCard> cards = null;
            if (obj instanceof KuaiQianGetCardResponse) {
                cards = ((KuaiQianGetCardResponse) obj).getData();
            } else if (obj instanceof KuaiQianQueryBindCardResponse) {
                cards = ((KuaiQianQueryBindCardResponse) obj).getData();
            }

            KuaiQianALLBank allBanks = KuaiQianKVManager.getAllBanks();
            if (allBanks != null) {
                for (int i = 0; cards != null && i < cards.size(); i++) {
                    KuaiQianCard item = cards.get(i);
                    // Names are looked up by bank id and by card type in the dictionary returned
                    // by KuaiQianKVManager.
                    item.setBankName(allBanks.queryBankName(item.getBankId()));
                    item.setCardTypeName(allBanks.queryCardTypeName(item.getCardType()));
                }
            }

        }
    }
}
