package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Reply of the cancel-waiting call; only its arrival is used.
 */
public class CancelWaitingResponse implements INonProguard {
}
