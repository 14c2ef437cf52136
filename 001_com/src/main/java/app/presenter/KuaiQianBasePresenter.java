/*
 * Shared base for the quick-pay presenters, typed by the response class the NetCallBack receives.
 * Subclasses build a request and call requestDrapi, which sends it on a new thread with this
 * presenter as the listener. On success, the card lists in the response get bank and card-type
 * names filled in before delivery. On server failure, a toast may be shown depending on the
 * failure code. On both failure paths the callback gets a numeric code.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianALLBank;
import com.baidu.umbrella.bean.KuaiQianBaseResponse;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianGetCardResponse;
import com.baidu.umbrella.bean.KuaiQianQueryBindCardResponse;

import java.util.List;

/**
 * <p>快钱的基类</p>
 */
public class KuaiQianBasePresenter<T extends KuaiQianBaseResponse> extends UmbrellaBasePresent {

    public static final String TAG = "KuaiQianBasePresenter";

    // 这些错误码不弹出服务端返回的错误内容
    public static final int ERROR_CODE_SILENT_1 = 92010117;
    /**
     * onError still passes these silent codes to the callback; only the toast is skipped.
     */
    public static final int ERROR_CODE_SILENT_2 = 92030001;
    public static final int ERROR_CODE_SILENT_3 = 92010107;
    /**
     * This code shows a fixed local message from resources instead of the server's text.
     */
    public static final int ERROR_CODE_SUBMIT_DELAY = 92010109;

    /**
     * Final but may be null; each callback returns early when it is.
     */
    public final NetCallBack<T> callBack;

    public KuaiQianBasePresenter(NetCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * Only the two card-list response types carry cards; any other object leaves cards null, so
     * the loop runs zero times. Names are looked up by bank id and card type from
     * KuaiQianBankManager and written into the card objects in place, which changes the caller's
     * response.
     */
    public final void fillBankNames(Object obj) {
        if (obj == null) {
            return;
        }

        List<KuaiQianCard> cards = null;
        if (obj instanceof KuaiQianGetCardResponse) {
            cards = ((KuaiQianGetCardResponse)obj).getData();
        } else if (obj instanceof KuaiQianQueryBindCardResponse) {
            cards = ((KuaiQianQueryBindCardResponse)obj).getData();
        }

        KuaiQianALLBank allBanks = KuaiQianBankManager.getAllBanks();
        // Without a bank list, the cards keep whatever names they already had.
        if (allBanks == null) {
            return;
        }

        // The null check in the loop condition covers both other response types and a null
        // getData.
        for (int i = 0; (cards != null) && (i < cards.size()); i++) {
            KuaiQianCard card = cards.get(i);
            card.setBankName(allBanks.queryBankName(card.getBankId()));
            card.setCardTypeName(allBanks.queryCardTypeName(card.getCardType()));
        }
    }

    /**
     * The request uses the DRAPI URL prefix with the no-error pattern. requestCode goes to the
     * thread task and comes back as resultCode in the listener callbacks.
     */
    public void requestDrapi(String path, Object model, ApiRequestListener listener, String threadTag,
            Class<T> clazz, int requestCode) {

        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectStructProcessContentAdapter<T> httpContentAdapter =
                new HttpConnectStructProcessContentAdapter<T>(path, UrlPreType.DRAPI, model, threadTag,
                        clazz, false);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                noErrorDrapiPattern, httpContentAdapter);

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, listener, requestCode);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int resultCode, ResHeader header) {
        // Without a callback or at least one failure entry, the error is dropped silently and the
        // base class is not called.
        if (callBack == null || header == null || header.getFailures() == null || header.getFailures()
                .isEmpty()) {
            return;
        }

        // Only the first failure entry is looked at.
        Failure error = header.getFailures().get(0);
        if (error == null || TextUtils.isEmpty(error.getContent())) {
            // A failure with no content text is reported as -3, and no toast is shown.
            callBack.onReceivedDataFailed(-3L);
        } else {
            // ERROR_CODE_SUBMIT_DELAY shows the resource message. ERROR_CODE_SILENT_2 shows
            // nothing. Any other code shows the server's content. In each case the failure's own
            // code is then reported.
            if (error.getCode() == ERROR_CODE_SUBMIT_DELAY) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getString(R.string.kuai_qian_error_submit_delay));
            } else if (error.getCode() != ERROR_CODE_SILENT_2 && error.getCode() != ERROR_CODE_SILENT_1 && error.getCode() != ERROR_CODE_SILENT_3) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        error.getContent());
            }

            callBack.onReceivedDataFailed(error.getCode());
        }
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        super.onIOException(resultCode, exception);
        if (callBack != null) {
            // The exception value is forwarded unchanged as the failure code.
            callBack.onReceivedDataFailed(exception);
        }
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        super.onSuccess(resultCode, obj);
        if (callBack == null) {
            return;
        }

        try {
            LogUtil.D(TAG, "onSuccess");

            // A non-response object fails this cast and the catch reports -3. A null obj passes
            // the cast and is delivered as null data.
            KuaiQianBaseResponse response = (KuaiQianBaseResponse)obj;
            // A response that carries errors only shows their message as a toast; the callback
            // gets neither data nor a failure.
            if (response != null && response.getErrors() != null) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        response.getErrors().getMessage());

            } else {
                // Names are filled before delivery, so the callback sees them already set.
                fillBankNames(obj);
                callBack.onReceivedData((T)obj);
            }

        } catch (Exception e) {
            callBack.onReceivedDataFailed(-3L);
            LogUtil.E(TAG, "onSuccess, but obj is wrong!");
        }
    }
}
