/*
 * Serializable holder for a list of StrategyWordType entries, set and read whole through the data
 * accessors.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: GetStrategyWordResponse
 * 
 */
public class GetStrategyWordResponse implements Serializable {
    /**
     * Changing this id makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 9112599241605254894L;

    private List<StrategyWordType> data;

    public List<StrategyWordType> getData() {
        return data;
    }

    public void setData(List<StrategyWordType> data) {
        this.data = data;
    }

}
