package com.baidu.commonlib.oaid;

/**
 * OAID 获取回调接口
 */
public interface IGetter {

    /**
     * OAID 加载成功回调
     *
     * @param oaid
     */
    void onOAIDGetComplete(String oaid);

    /**
     * OAID 加载失败回调
     *
     * @param error
     */
    void onOAIDGetError(Exception error);
}
