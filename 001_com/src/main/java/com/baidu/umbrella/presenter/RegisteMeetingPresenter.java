/*
 * Sends a meeting registration request and turns the reply into a success flag for an
 * IRegisteMeetingCallback. The callback may also be a Fragment, which lets isActivityNull report
 * when it has lost its activity. If it is an IWaitingDialogCallback, its waiting dialog is
 * dismissed after a handled success, an error or an I/O failure.
 */
package com.baidu.umbrella.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.apps.meetings.bean.Meeting;
import com.baidu.apps.meetings.bean.RegisterResponse;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.iview.IRegisteMeetingCallback;
import com.baidu.umbrella.iview.IWaitingDialogCallback;

public class RegisteMeetingPresenter extends BaseFragmentPresenter {
    private IRegisteMeetingCallback callback = null;
    private MelvilixAPIRequest apiRequest = null;

    public RegisteMeetingPresenter(IRegisteMeetingCallback callback) {
        this.callback = callback;
        apiRequest = new MelvilixAPIRequest(UmbrellaApplication.getInstance());
    }

    public void registeMeeting(Meeting meetingInfo) {
        apiRequest.registerMeetings("registe_meeting", meetingInfo, this);
    }

    @Override
    public boolean isActivityNull() {
        if (callback instanceof Fragment) {
            // A Fragment callback counts as gone once it is detached from its activity; any other
            // callback type is never reported as gone.
            return ((Fragment)callback).getActivity() == null;
        } else {
            return false;
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // Only ACTION_REGISTER_MEETING is handled; for any other method the dialog is left as it
        // is.
        switch (method) {
            case Constants.ACTION_REGISTER_MEETING:
                if (obj instanceof RegisterResponse) {
                    RegisterResponse response = (RegisterResponse) obj;
                    // Status 0 means registered. Any other status still passes the returned
                    // meeting, e.g. status 1 gives onRegisteMeeting(false, meeting).
                    if (response.getStatus().intValue() == 0) {
                        callback.onRegisteMeeting(true, response.getMeeting());
                    } else {
                        callback.onRegisteMeeting(false, response.getMeeting());
                    }
                } else {
                    // An unexpected payload only produces a data-error toast, and the callback is
                    // not told of the result.
                    ConstantFunctions.setToastMessage(UmbrellaApplication.getInstance(),
                            R.string.data_error);
                }
                if (callback instanceof IWaitingDialogCallback) {
                    ((IWaitingDialogCallback) callback).dismissWaitingDialog();
                }
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        // The base presenter handles the error first. Only the dialog is touched here, so the
        // callback gets no onRegisteMeeting call.
        super.onError(method, reshHeader);
        if (callback instanceof IWaitingDialogCallback) {
            ((IWaitingDialogCallback) callback).dismissWaitingDialog();
        }
    }

    @Override
    public void onIOException(int method ,int statusCode) {
        super.onIOException(method ,statusCode);
        if (callback instanceof IWaitingDialogCallback) {
            ((IWaitingDialogCallback) callback).dismissWaitingDialog();
        }
    }

}
