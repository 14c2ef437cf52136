package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

/**
 * Description: 发起回拨请求的返回bean
 */
public class SubmitLixianbaoCallResponse extends LixianbaoBaseResponse {

}
