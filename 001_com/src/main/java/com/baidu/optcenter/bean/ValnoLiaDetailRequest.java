/*
 * Paged request parameters, plus the adviceId that selects which advice's detail list is fetched.
 */
package com.baidu.optcenter.bean;

import com.baidu.melvilix.bean.base.BaseSimplePageRequestBean;

/**
 * 获取某条优化建议详情列表的请求参数bean类
 */
public class ValnoLiaDetailRequest extends BaseSimplePageRequestBean {
    public int adviceId;

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }
}
