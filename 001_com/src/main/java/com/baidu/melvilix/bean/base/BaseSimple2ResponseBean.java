package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 响应 结果格式
 * <p>
 * {"data":[{"id":"","balance":"0.00","budget":"0.00","maxError":"25.00"}]}
 * <p>
 * 只有一个data属性，其中的data是一个data数组。在获取数据时先判空
 * <p>
 * {@link BaseSimple2ResponseBean}
 *
 * @param <T> The data after parse
 */
public class BaseSimple2ResponseBean<T> implements Serializable, INonProguard {

    public List<T> data;

    /**
     * @return null or the first element of data
     */
    public T getSimpleBean() {
        // Indexing is reached only after null data, an empty list and a null first element are
        // ruled out.
        if (!isEmptyList()) {
            return data.get(0);
        }
        return null;
    }

    public boolean isEmptyList() {
        // A null first element counts as empty; elements after index 0 are never checked.
        return EmptyUtils.isEmpty(data) || data.get(0) == null;
    }
}
