package com.baidu.blink.entity;

import java.io.Serializable;

/** The offline messages of one session (the callback service logs it as it is). */
public class BlkOfflineSidResponse implements Serializable {
}
