package com.baidu.wolf.sdk.pubinter.httpproxy;

public interface IProgressCallback {

    /**
     * @param total the announced length, -1 when unknown
     */
    void onProgress(int id, Object request, long transferred, long total);
}
