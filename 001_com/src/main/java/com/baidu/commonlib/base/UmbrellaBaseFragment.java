/*
 * Lets fragments show and hide the waiting dialog by forwarding to the host activity. Each call
 * does nothing when there is no activity or it is not an UmbrellaBaseActiviy, since instanceof is
 * false for null.
 */
package com.baidu.commonlib.base;

import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.ui.fragment.main.BaiduFragment;

public abstract class UmbrellaBaseFragment extends BaiduFragment {

    public void showLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).showWaitingDialog();
        }
    }

    public void dismissLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).hideWaitingDialog();
        }
    }

    public void showLoadingProgress(String msg) {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).showWaitingDialog(msg);
        }
    }

}
