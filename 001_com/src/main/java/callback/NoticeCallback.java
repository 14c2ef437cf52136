package callback;

import com.baidu.noticebar.bean.NotifyBean;

/**
 * Events of the resident notification, passed from ResidentNotifyReceiver to the notify service.
 * The receiver drops every action while the callback is not enabled, that is while its service
 * is not alive.
 */
public abstract class NoticeCallback {
    public abstract void onRefresh();

    public abstract void onRefreshStart();

    public abstract void onRefreshEnd(NotifyBean bean);

    public abstract void onDataCleared();

    public abstract boolean isServiceAlive();

    public boolean isEnabled() {
        return isServiceAlive();
    }

    public void onStop() {
    }
}
