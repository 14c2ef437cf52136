/*
 * Paged question request; from defaults to 2, while page and pageSize start at 0.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class QuestionRequest implements INonProguard{

    public int from = 2;
    public int page;
    public int pageSize;

}
