/*
 * Receives either a loaded call list or an integer failure code.
 */
package com.baidu.lixianbao.iview;

import com.baidu.lixianbao.bean.GetCallListResponse;

public interface IReceivedCallBack {
    void getReceivedCallData(GetCallListResponse data);

    void getReceivedCallDataFailed(int code);
}
