/*
 * Response type that adds no fields to LixianbaoBaseResponse.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

public class ModifyCallResponse extends LixianbaoBaseResponse {

}
