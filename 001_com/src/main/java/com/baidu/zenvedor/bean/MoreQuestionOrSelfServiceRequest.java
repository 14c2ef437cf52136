/*
 * Request for either the more-questions list or the self-service list.
 */
package com.baidu.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class MoreQuestionOrSelfServiceRequest implements INonProguard{

    /**
     * Type 1 asks for more questions and 2 for self-service; from is left at 0 unless set.
     */
    public static final int TYPE_MORE_QUESTION = 1;
    public static final int TYPE_SELF_SERVICE = TYPE_MORE_QUESTION + 1;
    public int type;
    public int from;
}
