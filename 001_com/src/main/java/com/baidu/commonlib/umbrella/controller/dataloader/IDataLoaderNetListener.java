package com.baidu.commonlib.umbrella.controller.dataloader;

/**
 * 通用数据loader的网络获取数据监听
 */

public interface IDataLoaderNetListener {

    /**
     * 通过网络获取服务器的最新数据
     *
     * @return 从服务器获取到的新数据（一般是服务器返回的json数据的javabean对象）
     */
    Object getNetData();

}
