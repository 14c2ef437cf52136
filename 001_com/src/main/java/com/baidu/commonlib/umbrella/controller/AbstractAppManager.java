package com.baidu.commonlib.umbrella.controller;

import android.os.Bundle;

/**
 * 抽象应用管理器，定义该应用管理器的相关接口
 */
public abstract class AbstractAppManager {
    /**
     * 启动应用管理器
     *
     * @param keyFlag 标记
     * @param bundle  传递的bundle数据
     */
    public abstract void start(boolean keyFlag, Bundle bundle);
}
