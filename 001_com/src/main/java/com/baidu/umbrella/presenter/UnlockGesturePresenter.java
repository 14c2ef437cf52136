/*
 * Removes an account's gesture password on the server and logs the user out whatever the outcome.
 * The local gesture lock is disabled and marked for reset as soon as the request is sent, before
 * any reply.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.Constants;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.umbrella.gesturelock.UnlockGestureActivity;

public class UnlockGesturePresenter implements AsyncTaskController.ApiRequestListener {

    private UnlockGestureActivity view;

    private MelvilixAPIRequest melvilixAPIRequest = null;


    public UnlockGesturePresenter(UnlockGestureActivity mview) {
        this.view = mview;
        melvilixAPIRequest = new MelvilixAPIRequest(mview.getApplicationContext());

    }

    /**
     * 删除账号的手势密码并关闭手势锁
     */
    public void deletePasswordByAccount(String account) {
        AccountItem accountItem = new AccountItem();
        accountItem.setUsername(account);
        melvilixAPIRequest.deletePasswordByAccount(accountItem, this);
        // These local changes do not wait for the server, so the lock stays off even if the delete
        // request fails.
        GestureSecurityManager.getInstance().enableLock(account, false);
        GestureSecurityManager.getInstance().setResetGesture(account, true);
    }


    @Override
    public void onSuccess(int method, Object obj) {
        // Success for any other method is ignored, while errors and I/O failures log out
        // regardless of method.
        switch (method) {
            case Constants.ACTION_DELETE_PASSWORD_BY_ACCOUNT:
                view.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader mReshHeader) {
        view.logout();
    }

    @Override
    public void onIOException(int method, int statusCode) {
        view.logout();
    }

}
