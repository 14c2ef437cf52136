/*
 * Loads a creative and its shadow creative, and switches its paused state through
 * MelvilixAPIRequest, reporting results to ICreativeInfoView. Every request names this presenter
 * as its listener, so replies arrive in onSuccess, onError or onIOException keyed by message id.
 * The switches treat 105 as creative details, 109 as the shadow creative and 110 as a pause-state
 * update. mIsLoading stops detail requests from overlapping and blocks toggling while it is set.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.CreativeType;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdRequest;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCreativeRequest;
import com.baidu.melvilix.bean.UpdateCreativeResponse;
import com.baidu.melvilix.iview.ICreativeInfoView;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.controller.thread.AsyncTaskController;

public class CreativeInfoPresenter implements AsyncTaskController.ApiRequestListener
{
    private ICreativeInfoView view;
    private MelvilixAPIRequest mMelvilixAPIRequest;
    /**
     * Set only by getCreativeInfoRequest; all three callbacks clear it.
     */
    private boolean mIsLoading = false;

    public CreativeInfoPresenter(ICreativeInfoView view)
    {
        this.view = view;
        // The request helper is built from the view's context, so the view must be non-null at
        // construction.
        mMelvilixAPIRequest = new MelvilixAPIRequest(
                view.getApplicationContext());
    }

    /**
     * 获取影子创意数据的请求
     */
    public void getShadowCreativeByCreativeId(String logCounterType, long id)
    {
        GetCreativeByCreativeIdRequest request = new GetCreativeByCreativeIdRequest();
        request.setId(id);

        // This request does not check mIsLoading, so it can run alongside a detail request.
        mMelvilixAPIRequest.getShadowCreativeByCreativeId(logCounterType,
                request, this);
    }

    public void getCreativeInfoRequest(String logCounterType, long id)
    {
        GetCreativeByCreativeIdRequest request = new GetCreativeByCreativeIdRequest();
        request.setId(id);

        // An id of -1 is never sent. While a detail request is loading, further calls are dropped
        // without notice.
        if (!mIsLoading && id != -1)
        {
            mIsLoading = true;
            mMelvilixAPIRequest.getCreativeInfo(logCounterType, request, this);
        }

    }

    /***
     * 启用、暂停创意
     */
    public void toggleCreativePauseStatus(CreativeInfo creativeInfo)
    {
        // This checks mIsLoading but does not set it, so two quick toggles can both be sent.
        if (!mIsLoading && creativeInfo != null)
        {
            String logCounterType;
            boolean isPause = creativeInfo.isPause();

            // The request asks for the opposite state: a paused creative is sent with pause false,
            // and a running one with pause true. Each direction carries its own log counter string
            // and toast.
            if (isPause)
            {
                view.setToastMessage(R.string.launching);
                logCounterType = "251";
            } else
            {
                view.setToastMessage(R.string.pausing);
                logCounterType = "247";
            }

            this.sendUpdateCreativePauseStateRequest(logCounterType, !isPause,
                    creativeInfo.getId());
        }
    }

    /*
     * 启用、暂停创意接口
     */
    public void sendUpdateCreativePauseStateRequest(String logCounterType,
            boolean isPause, Long creativeId)
    {
        UpdateCreativeRequest updateCreativeRequest = new UpdateCreativeRequest();
        CreativeType[] creativeTypes;
        CreativeType creativeType = new CreativeType();
        creativeType.setPause(isPause);
        creativeType.setCreativeId(creativeId);

        // A one-element array, so each request updates exactly one creative.
        creativeTypes = new CreativeType[]
        { creativeType };
        updateCreativeRequest.setCreativeTypes(creativeTypes);

        mMelvilixAPIRequest.updateCreativesPauseState(logCounterType,
                updateCreativeRequest, this);

    }

    @Override
    public void onError(int messageId, ResHeader mReshHeader)
    {
        // 105 and 109 return the view from its loading state, and 110 reports a failed toggle; any
        // other id only reaches the forwarding call below.
        switch (messageId)
        {
            case 105:
            case 109:
                // 请求数据失败后，需要将界面显示的正在请求数据的界面刷新成原始状态
                view.resetState();
                break;
            case 110:
                view.toggleFailed();
                break;
        }
        mIsLoading = false;

        // The view receives the raw error after the local reset.
        view.onError(messageId, mReshHeader);
    }

    @Override
    public void onIOException(int messageId, int statusCode)
    {
        switch (messageId)
        {
            case 105:
            case 109:
                view.resetState();
                break;
            case 110:
                view.toggleFailed();
                break;
        }
        mIsLoading = false;

        view.onIOException(messageId, statusCode);
    }

    @Override
    public void onSuccess(int messageId, Object obj)
    {
        // mIsLoading is cleared before the switch, so every id, including unhandled ones, ends the
        // loading state.
        mIsLoading = false;
        switch (messageId)
        {
            case 105:
                GetCreativeByCreativeIdResponse creativeInfoResponse = (GetCreativeByCreativeIdResponse) obj;

                // A null response and null data are both treated as failure. resetState runs only
                // on these failure paths for 105.
                if (creativeInfoResponse == null)
                {
                    // 成功却未返回任何信息，则判为请求数据失败
                    view.resetState();
                    view.setToastMessage(R.string.get_creative_fail);
                    return;
                }
                CreativeInfo creativeInfo = creativeInfoResponse.getData();
                if (creativeInfo != null)
                {
                    view.updateCreativeInfo(creativeInfo);
                    view.setToastMessage(R.string.detail_toast);
                }
                // 成功但是对象为空，也为请求数据失败
                else
                {
                    // 请求数据失败后，需要将界面显示的正在请求数据的界面刷新成原始状态
                    view.resetState();
                    view.setToastMessage(R.string.get_creative_fail);
                }
                break;
            case 109:
                // Unlike 105, the view is reset before the response is checked, whatever the
                // outcome.
                view.resetState();

                GetCreativeByCreativeIdResponse creativeInfoResponseShadow = (GetCreativeByCreativeIdResponse) obj;

                if (creativeInfoResponseShadow != null)
                {
                    CreativeInfo creativeInfoShadow = creativeInfoResponseShadow
                            .getData();

                    if (creativeInfoShadow != null)
                    {
                        view.updateShadowCreativeInfo(creativeInfoShadow);
                    } else
                    {
                        // 没找到影子创意，提示获取失败
                        view.setToastMessage(R.string.get_shadow_creative_fail);
                    }

                } else
                {
                    view.setToastMessage(R.string.get_shadow_creative_fail);
                }
                break;
            case 110:
                view.resetState();
                UpdateCreativeResponse updateCreativesPauseState = (UpdateCreativeResponse) obj;
                boolean isSuccess = false;
                if (updateCreativesPauseState != null)
                {
                    CreativeType[] creativeTypes = updateCreativesPauseState
                            .getCreativeTypes();
                    if (creativeTypes != null && creativeTypes.length >= 1)
                    {
                        // Every pass reads element 0 and the loop breaks on the first non-null
                        // read, so only the first creative type decides the outcome. If that
                        // element is null, the loop ends with isSuccess still false.
                        for (int i = 0; i < creativeTypes.length; i++)
                        {
                            CreativeType creativeType = creativeTypes[0];
                            if (creativeType != null)
                            {
                                isSuccess = true;
                                boolean isPause = false;
                                // A null pause flag counts as not paused, which shows the
                                // launch-success toast; a null status is passed on as 0.
                                if (creativeType.isPause() != null)
                                {
                                    isPause = creativeType.isPause();
                                }

                                if (isPause)
                                {
                                    view.setToastMessage(R.string.pause_success);
                                } else
                                {
                                    view.setToastMessage(R.string.launchSuccess);
                                }

                                view.onToggleCreativePauseStatus(isPause,
                                        creativeType.getStatus() != null ? creativeType
                                                .getStatus() : 0);
                                break;
                            }
                        }
                    }
                }

                // Failure covers a null response, a null or empty array, and a null first element.
                if (!isSuccess)
                {
                    view.setToastMessage(R.string.operation_fail);
                    view.toggleFailed();
                }
                break;
        }
    }

}
