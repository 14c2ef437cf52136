/*
 * Request fields: from defaults to 1, unit to 0 unless set.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class AppUserInLogRequest implements INonProguard{
    public int from = 1;
    public int unit;
}
