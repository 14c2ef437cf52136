/*
 * Request bean carrying only the id of an asynchronous batch task whose status is queried.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FcBatchAsyncTaskInfoRequest implements INonProguard {
    /*
    {
    "header":{
        "wssid":"<wssid>","userName":"demo_user","stealId":1,"locale":"en_US","monitorLog":false},
    "batchAsyncTaskInfoRequestType":{"taskId":11989633}
    }
    */
    public long taskId;
}
