/*
 * Receives loaded data. srcID is one of the three constants below, or 0 when nothing was found or
 * the key was null.
 */
package com.baidu.commonlib.umbrella.controller.dataloader;

/**
 * 通用数据loader的返回结果
 */

public interface IDataLoaderResultListener {

    public static final int ID_DATA_FROM_CACHE = 1;
    public static final int ID_DATA_FROM_LOCAL = 2;
    public static final int ID_DATA_FROM_NET = 3;

    /**
     * 数据返回的回调函数
     *
     * @param data  获取到的数据（一般是服务器返回的json数据的javabean对象）
     * @param srcID 返回的数据源ID，由IDataLoaderResultListener的常量定义
     */
    void onGetData(Object data, int srcID);

}
