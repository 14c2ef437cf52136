/*
 * Base fragment that implements ProgressView with one ProgressDialog kept in a field, and adds
 * helpers that hide or show the soft keyboard through the host activity's InputMethodManager and
 * return the application context held by DataManager. showProgress creates a dialog only when none
 * is showing, and hideProgress dismisses it and drops the reference, so subclasses can pair the
 * two calls without stacking dialogs.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.iview.ProgressView;

/**
 * Base Fragment.
 */
public class UmbrellaBaseFragment extends Fragment implements ProgressView {

    /**
     * Null until showProgress creates a dialog, and null again after hideProgress dismisses it; a
     * dialog closed some other way stays referenced but counts as not showing.
     */
    private ProgressDialog progressDialog;

    @Override
    public void showRefreshing() {
        // getString needs an attached fragment, so a detached fragment shows nothing.
        if (isAdded()) {
            showProgress(getString(R.string.refreshing));
        }
    }

    @Override
    public void showProgress(String message) {
        // A call while a dialog is visible does nothing, so the visible message is not replaced.
        if (progressDialog == null || !progressDialog.isShowing()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                try {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(message);
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void hideKeyboard(View editText) {
        if (editText != null && getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    protected void showKeyboard(View editText) {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);// 显示软键盘
        }
    }

    protected Context getAppContext() {
        return DataManager.getInstance().getContext();
    }
}
