/*
 * Evaluation message with no fields of its own beyond MessageBean.
 */
package com.baidu.zenvedor.bean;

public class EmiEvaluateBean extends MessageBean {

    public EmiEvaluateBean() {
        super();
    }

}
