package com.baidu.commonlib.umbrella.controller.dataloader;

/**
 * 通用数据loader的本地存取
 */

public interface IDataLoaderLocalListener {

    /**
     * 获取本地缓存数据
     *
     * @return 缓存的本地数据对象
     */
    Object getLocalData();

    /**
     * 将服务器返回的数据保存到本地
     *
     * @param object 缓存到本地的数据（一般是服务器返回的json数据的javabean对象）
     */
    void saveLocalData(Object object);

}
