package com.baidu.cyberplayer.sdk;

import android.app.Service;
import androidx.annotation.Keep;

/**
 * 子进程播放器服务
 */
@Keep
public abstract class AbstractDuMediaRemotePlayerService extends Service {

    /**
     * 安装是否成功
     */
    public abstract boolean installSuccess();

    /**
     * 安装新内核
     */
    public abstract void remoteInstallNewType(int kernel);

    /**
     * 获取内核网络库handle
     */
    public abstract long getKernelNetHandle();

    /**
     * 获取pcdn网络库handle
     */
    public abstract long getPCDNNetHandle();
}
