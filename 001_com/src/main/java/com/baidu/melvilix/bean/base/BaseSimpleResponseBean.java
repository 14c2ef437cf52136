package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 响应 结果格式
 * <p>
 * {"data":[{"total":10,"list":[{"balance":"0.00","budget":"0.00","maxError":"25.00"}]},
 * {"total":10,"list":[{"balance":"0.00","budget":"0.00","maxError":"25.00"}]}]}
 * <p>
 * 
 * {"data":[{"nodeId": 34013, "retcode": 0}]}
 * <p>
 * 只有一个data属性，其中的data是一个data数组，长度一般为1来获取数据时先判空
 * <p>
 * {@link BaseSimpleResponseBean}
 * 
 */
public class BaseSimpleResponseBean<T> implements Serializable, INonProguard {

    public List<Data<T>> data;

    /**
     * @return null or List
     */
    public List<T> getList() {
        // Only the first Data wrapper is read; any further entries in data are ignored.
        return !isEmptyList() ? data.get(0).list : null;
    }

    /**
     * @return null or the first element of the list
     */
    public T getSimpleBean() {
        // getList() is non-null only when the list is non-empty, so get(0) is in range.
        return getList() != null ? getList().get(0) : null;
    }

    public boolean isEmptyList() {
        // Empty when data is null or empty, its first wrapper is null, or that wrapper's list is
        // null or empty.
        return EmptyUtils.isEmpty(data) || (data.get(0) == null)
                || EmptyUtils.isEmpty(data.get(0).list);
    }

    public static class Data<T> implements Serializable, INonProguard {
        public int total;
        public List<T> list;
    }
}
