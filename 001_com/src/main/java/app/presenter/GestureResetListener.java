/*
 * Resets a user's gesture lock. It asks the server to delete the account's password, turns off the
 * local gesture lock and marks that user for a gesture reset. The activity is then logged out on
 * both error paths and on the delete-password success.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.umbrella.gesturelock.UnlockGestureActivity;

/**
 * 重置手势的请求和响应
 */
public class GestureResetListener implements ApiRequestListener {

    public UnlockGestureActivity activity;

    public MelvilixAPIRequest melvilixApi = null;

    public GestureResetListener(UnlockGestureActivity activity) {
        this.activity = activity;
        // The activity must be non-null here, since its application context is read to build the
        // API client.
        melvilixApi = new MelvilixAPIRequest(activity.getApplicationContext());
    }

    /**
     * 重置手势密码
     *
     * @param username 账户名
     */
    public void resetGestureLock(String username) {
        AccountItem accountItem = new AccountItem();
        accountItem.setUsername(username);
        melvilixApi.deletePasswordByAccount(accountItem, this);

        // These local flags are set right after the request is sent, without waiting for its
        // result, so they change even when the delete fails.
        GestureSecurityManager.getInstance().enableLock(username, false);
        GestureSecurityManager.getInstance().setResetGesture(username, true);
    }

    @Override
    public void onError(int resultCode, ResHeader header) {
        // 跳转到登陆页面
        activity.logout();
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        // 跳转到登陆页面
        activity.logout();
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        // A successful result logs out only for the delete-password code; any other code is
        // ignored.
        switch (resultCode) {
            case Constants.ACTION_DELETE_PASSWORD_BY_ACCOUNT:
                // 跳转到登陆页面
                activity.logout();
                break;
            default:
                break;
        }
    }
}
