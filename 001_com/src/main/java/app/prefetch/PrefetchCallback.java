package app.prefetch;

/**
 * 获取预取数据回调
 *
 */
public interface PrefetchCallback {

    /**
     * 预取成功后的回调
     *
     * @param url  url
     * @param data data
     */
    void onSuccess(String url, PrefetchResponse data);

    /**
     * 预取失败后的回调
     *
     * @param url       url
     * @param errorCode errorCode
     * @param errorMsg  errorMsg
     */
    void onFailure(String url, int errorCode, String errorMsg);
}
