/*
 * Tracks whether the device is on Wi-Fi, mobile data or neither, and tells a listener when that
 * changes. register() stores the context and the current type, then installs a receiver for
 * connectivity broadcasts. Each broadcast recomputes the type, and only a value that differs from
 * the stored one is reported as (old, new) and then stored. unregister() does nothing until
 * register() has set a context.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.baidu.wolf.sdk.common.util.NetworkUtil;

/**
 * 网络监听器
 *
 */
public class NetworkMonitor {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public BroadcastReceiver receiver;
    public NetworkListener listener;
    public int networkType;

    public Context context;

    /**
     * Wi-Fi is checked first, so a device that reports both connections counts as TYPE_WIFI.
     */
    public int currentType() {
        if (NetworkUtil.isWifiConnected(context)) {
            return TYPE_WIFI;
        } else if (NetworkUtil.isMobileConnected(context)) {
            return TYPE_MOBILE;
        }
        return TYPE_NONE;
    }

    /**
     * 注册组件
     *
     * @param context 上下文
     */
    public void register(Context context) {
        this.context = context;
        this.networkType = currentType();
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (!TextUtils.equals(intent.getAction(),
                        ConnectivityManager.CONNECTIVITY_ACTION)) {
                    return;
                }
                int newType = currentType();
                if (newType == networkType) {
                    return;
                }

                if (listener != null) {
                    listener.onNetworkChanged(networkType, newType);
                }
                // The stored type is updated even when no listener is set, so a listener added
                // later only hears changes from that point on.
                networkType = newType;
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * 反注册
     */
    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 设置网络监听器
     *
     * @param listener 监听器
     */
    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * 网络监听器
     */
    public interface NetworkListener {

        /**
         * 网络发生变化事件
         *
         * @param oldType 旧类型
         * @param newType 新类型
         */
        void onNetworkChanged(int oldType, int newType);
    }


}
