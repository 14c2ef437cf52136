/*
 * Lets a caller receive either the parsed data or a long error code with the response header.
 */
package callback;

import com.baidu.commonlib.melvilix.bean.ResHeader;

/**
 * 网络请求结果回调：成功时带回解析后的数据，失败时带回错误码及（如有）返回头
 */
public interface ResponseCallback2<T> {

    void onReceivedData(T data);

    void onReceivedDataFailed(long errorCode, ResHeader resHeader);
}
