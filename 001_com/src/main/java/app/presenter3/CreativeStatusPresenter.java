/*
 * Drives a creative's detail screen. It loads a creative or its shadow copy through
 * MelvilixAPIRequest and toggles its paused state through UpdateCreativePresenter. Every outcome
 * becomes calls on CreativeView, such as toasts, state resets and state updates. Results are told
 * apart by the action constant each request was issued with. The requesting flag is set only when
 * fetchCreative sends a request, and each of the three result methods clears it for any action.
 * While a detail load is outstanding, both another fetchCreative and toggleCreativeStatus are
 * ignored.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.bean.CreativeType;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdRequest;
import com.baidu.commonlib.melvilix.bean.GetCreativeByCreativeIdResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UpdateCreativeResponse;
import com.baidu.commonlib.melvilix.presenter.UpdateCreativePresenter;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;

import app.callback.CreativeView;

/**
 * 创意状态处理类.
 */
public class CreativeStatusPresenter extends UmbrellaBasePresent {
    /**
     * This is true from a sent fetchCreative until the next onSuccess, onError or onIOException;
     * neither shadow loads nor status updates set it.
     */
    public boolean requesting = false;

    public MelvilixAPIRequest apiRequest = null;
    public CreativeView view = null;

    public UpdateCreativePresenter updatePresenter = null;

    /**
     * view must be non-null, since its application context is read at once; the update presenter
     * is given this instance, so update results come back through the result methods below.
     */
    public CreativeStatusPresenter(CreativeView view) {
        this.view = view;
        apiRequest = new MelvilixAPIRequest(view.getApplicationContext());
        updatePresenter = new UpdateCreativePresenter(this);
    }

    public void fetchCreative(String ucid, long creativeId) {
        GetCreativeByCreativeIdRequest request = new GetCreativeByCreativeIdRequest();
        request.setId(creativeId);
        request.setMobileExtend(1);
        // The request object is built first but discarded when a load is already in flight.
        if (requesting) {
            return;
        }
        // An id of -1 sends nothing and leaves requesting false.
        if (creativeId != -1) {
            requesting = true;
            apiRequest.getCreativeInfo(ucid, request, this);
        }
    }

    /**
     * Unlike fetchCreative, this neither checks nor sets requesting, so shadow loads can overlap
     * other requests.
     */
    public void fetchShadowCreative(String ucid, long creativeId) {
        GetCreativeByCreativeIdRequest request = new GetCreativeByCreativeIdRequest();
        request.setId(creativeId);
        request.setMobileExtend(1);
        apiRequest.getShadowCreativeByCreativeId(ucid, request, this);
    }

    /**
     * 更新创意状态.
     * @param type type
     * @param pause pause
     * @param creativeId 创意ID
     */
    public void updateCreativeStatus(String type, boolean pause, Long creativeId) {
        CreativeType t = new CreativeType();
        t.setPause(pause);
        t.setCreativeId(creativeId);
        // Status is sent as 0 together with the new pause flag; the action constant routes the
        // reply to the update branches of the result methods.
        t.setStatus(0);
        updatePresenter.updateCreative(t, type, Constants.ACTION_UPDATE_CREATIVES_PAUSE_STATE);
    }

    /**
     * 切换创意的暂停/启用状态.
     * @param currentCreative 创意信息
     */
    public void toggleCreativeStatus(CreativeInfo currentCreative) {
        if (requesting) {
            return;
        }

        if (currentCreative != null) {
            String updateType = "";
            boolean pause = currentCreative.isPause();
            // The request asks for the opposite of the current state. A paused creative gets type
            // "251", pause false and a launching toast; a running one gets "247", pause true and a
            // pausing toast.
            if (pause) {
                view.setToastMessage(R.string.launching);
                updateType = "251";
            } else {
                view.setToastMessage(R.string.pausing);
                updateType = "247";
            }
            updateCreativeStatus(updateType, !pause, currentCreative.getId());
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        switch (action) {
            case Constants.ACTION_GET_CREATIVE_INFO:
            case Constants.ACTION_GET_SHADOW_CREATIVE_INFO:
                view.resetState();
                break;
            case Constants.ACTION_UPDATE_CREATIVES_PAUSE_STATE:
                view.toggleFailed();
                break;
            default:
                break;
        }
        // The flag is cleared before the view is told, so the view can start another fetch from
        // its own onError handler.
        requesting = false;
        view.onError(action, resHeader);
    }

    @Override
    public void onIOException(int action, long errorType) {
        switch (action) {
            case Constants.ACTION_GET_CREATIVE_INFO:
            case Constants.ACTION_GET_SHADOW_CREATIVE_INFO:
                view.resetState();
                break;
            case Constants.ACTION_UPDATE_CREATIVES_PAUSE_STATE:
                view.toggleFailed();
                break;
            default:
                break;

        }
        requesting = false;
        view.onIOException(action, errorType);
    }

    @Override
    public void onSuccess(int action, Object object) {
        // The flag is cleared first, even when the view is gone, so a later fetch is not blocked.
        requesting = false;
        if (view == null) {
            return;
        }
        boolean matchedCreative = false;
        switch (action) {
            case Constants.ACTION_UPDATE_CREATIVES_PAUSE_STATE:
                view.resetState();
                if (object instanceof UpdateCreativeResponse) {
                    UpdateCreativeResponse response = (UpdateCreativeResponse) object;
                    CreativeType[] creatives = response.getData();
                    if (creatives != null && creatives.length >= 1) {
                        // Only the first non-null entry counts. Its pause flag (null treated as
                        // not paused) picks the toast, and together with its status (null treated
                        // as 0) it is pushed to the view before the loop stops. A null array, an
                        // empty array, an array of nulls or a reply of another type is reported as
                        // a failed operation instead.
                        for (int i = 0; i < creatives.length; i++) {

                            CreativeType temp = creatives[i];
                            if (temp == null) {
                                continue;
                            }
                            boolean responsePause = false;
                            if (temp.isPause() != null) {
                                responsePause = temp.isPause();
                            }
                            if (responsePause) {
                                view.setToastMessage(R.string.pause_success);
                            } else {
                                view.setToastMessage(R.string.launchSuccess);
                            }

                            view.setCreativeState(responsePause, (temp.getStatus() == null ? 0 : temp.getStatus()));
                            matchedCreative = true;
                            break;
                        }
                    }
                }
                if (!matchedCreative) {
                    view.setToastMessage(R.string.operation_fail);
                    view.toggleFailed();
                }
                break;

            case Constants.ACTION_GET_CREATIVE_INFO:
                GetCreativeByCreativeIdResponse res;
                // A null response, or one whose data is null, resets the view and shows the
                // load-failure toast.
                res = (GetCreativeByCreativeIdResponse) object;
                if (res == null) {
                    view.resetState();
                    view.setToastMessage(R.string.get_creative_fail);
                    break;
                }
                CreativeInfo creativeInfo = res.getData();
                if (creativeInfo != null) {
                    view.updateCreative(creativeInfo);
                    view.setToastMessage(R.string.detail_toast);
                } else {
                    view.resetState();
                    view.setToastMessage(R.string.get_creative_fail);
                }
                break;
            case Constants.ACTION_GET_SHADOW_CREATIVE_INFO:
                // The view is reset before either outcome. A shadow creative with data is shown;
                // anything else falls through to the shadow-failure toast.
                view.resetState();
                GetCreativeByCreativeIdResponse shadowRes =  (GetCreativeByCreativeIdResponse) object;
                if (shadowRes != null) {
                    CreativeInfo shadowCreative = shadowRes.getData();
                    if (shadowCreative != null) {
                        view.showCreative(shadowCreative);
                        break;
                    }
                }
                view.setToastMessage(R.string.get_shadow_creative_fail);
                break;
            default:
                break;
        }
    }
}
