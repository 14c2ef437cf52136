package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Both flags default to true, so paths and unbound containers are asked for unless a caller turns
 * them off.
 */
public class GetBindBusinessPointListRequest implements INonProguard {
    /**
     * idList：数组
     * 查询参数Id列表：
     * 1、IdType为5：单元id
     * 2、IdType为2：账户id
     * 3、IdType为7：点位组Id
     * 4、IdType为8：服务点分组id
     * 5、IdType为18: 推广目的（APP组）
     * 6、IdType为19: 推广目的（流量组）
     * 7、IdType为21：智能兴趣定向方案id
     */
    public List<String> ids;

    /**
     * 要不要路径返回
     */
    public boolean needPath = true;

    /**
     * 返回结果要不要不绑定的容器
     */
    public boolean isContainsEmpty = true;
}
