/*
 * Serializable holder for a StrategyWordType list; the explicit serialVersionUID must stay
 * unchanged for previously serialized instances to deserialize.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class GetStrategyWordResponse implements Serializable{
    private static final long serialVersionUID = 9112599241605254894L;

    private List<StrategyWordType> data;

    public List<StrategyWordType> getData() {
        return data;
    }

    public void setData(List<StrategyWordType> data) {
        this.data = data;
    }
}
