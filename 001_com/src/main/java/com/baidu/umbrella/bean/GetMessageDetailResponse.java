/*
 * Response whose data list holds Message entries from the shared accountMessage bean package.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

import java.util.List;

public class GetMessageDetailResponse implements INonProguard {
    public List<Message> data;

    /**
     *  返回结果 : <br/>
     *  errorcode=017 身份信息过期,请重新登录 <br/>
     *  errorcode=207 没有查询到相对应的消息体信息</br>
     */

}
