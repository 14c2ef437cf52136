/*
 * Receives request results as a header, a long id or a detail response, each with an int code and
 * a success flag.
 */
package melvilix.callback;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.GetAoDetailResponse;

public interface AoResponseCallback {

    void onHeader(int method, boolean result, ResHeader header);

    void onValue(int statusCode, boolean result, long aoId);

    void onAoDetail(int methodId, boolean requestSuccess, GetAoDetailResponse response);
}
