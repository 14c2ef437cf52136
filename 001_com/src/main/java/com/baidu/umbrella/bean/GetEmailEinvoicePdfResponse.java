/*
 * Response whose data list holds Data entries, each carrying a single desc string.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class GetEmailEinvoicePdfResponse implements INonProguard{

    /**
     * 返回结果1（默认值）：已加入下载队列<br/>
     * errorcode=017 身份校验错误，请重新登录<br/>
     * errorcode=203 该企业无电子发票资质,或入参不合法
     */
    public List<Data> data;

    public static class Data{

        public String desc;
    }

}
