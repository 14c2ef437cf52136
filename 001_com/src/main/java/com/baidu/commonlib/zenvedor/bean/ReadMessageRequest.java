/*
 * Request data naming one messageId, with from defaulting to 2.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ReadMessageRequest implements INonProguard {
    public int from = 2;
    public String messageId;
}
