/*
 * A base fragment that shows and hides the soft keyboard and manages a single loading dialog held
 * in loadingDialog. Showing is skipped when the activity is gone or a dialog is already on screen.
 * Dismissing clears the field so the next show creates a new dialog.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingDialog;
import com.baidu.uilib.common.wight.dialog.loading.UILoadingUtils;

import dialog.LoadingDialogHost;

public class UmbrellaMainUiBaseFragment extends Fragment implements LoadingDialogHost {

    public UILoadingDialog loadingDialog;

    public void hideSoftInput(View view) {
        if (view == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies the window token that identifies which window's keyboard to hide.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftInput(View view) {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show even when not explicitly requested by the
        // user.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void showLoadingDialog(String message) {
        // A dialog cannot be attached to a finishing or destroyed activity, so nothing is shown
        // then.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        Dialog dialog = loadingDialog;
        // Avoids stacking a second dialog over one that is still showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        loadingDialog = UILoadingUtils.createLoadingDialog(getActivity(), message);
        loadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            // Exceptions from dismiss are caught and printed. The field is cleared only when
            // dismiss returns normally.
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showWaitingDialog() {
        // getString needs the fragment attached, so nothing is shown when it is not added.
        if (isAdded()) {
            showLoadingDialog(getString(R.string.refreshing));
        }
    }

    /**
     * Returns the context held by DataManager instead of the fragment's activity.
     */
    public Context getAppContext() {
        return DataManager.getInstance().getContext();
    }

}
