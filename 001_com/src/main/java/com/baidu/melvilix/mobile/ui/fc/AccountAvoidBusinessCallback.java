/*
 * Network callback that fills the avoid-business field of the basic settings screen. On success it
 * takes `smartAvoidBusiness` from the first data entry, stores it through the activity's static
 * accessors, then shows it in the activity's view.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.text.TextUtils;

import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.view.bean.GetAccountAvoidBusinessResponse;

public class AccountAvoidBusinessCallback implements NetCallBack<GetAccountAvoidBusinessResponse> {
    public final FcSxtBuildBasicSettingsActivity activity;

    public AccountAvoidBusinessCallback(FcSxtBuildBasicSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedData(GetAccountAvoidBusinessResponse response) {
        // 仅在当前尚未设置避让业务时，采用接口返回的值
        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null
                && !TextUtils.isEmpty(response.data.get(0).smartAvoidBusiness)
                && TextUtils.isEmpty(FcSxtBuildBasicSettingsActivity.getAvoidBusinessText(activity))) {

            // The text is stored first and then read back for `setText`, so the view shows the
            // stored value. Any later response is skipped because the stored text is no longer
            // empty.
            FcSxtBuildBasicSettingsActivity.setAvoidBusinessText(activity, response.data.get(0).smartAvoidBusiness);

            FcSxtBuildBasicSettingsActivity.getAvoidBusinessView(activity)
                    .setText(FcSxtBuildBasicSettingsActivity.getAvoidBusinessText(activity));
        }
    }

    /**
     * Failures are ignored, so any text already shown stays as it is.
     */
    @Override
    public void onReceivedDataFailed(long networkContextId) {

    }
}
