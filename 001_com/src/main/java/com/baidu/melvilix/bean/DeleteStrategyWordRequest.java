package com.baidu.melvilix.bean;

import java.util.List;

/**
 * Body of StrategyService/deleteStrategyWord: the keyword ids to take out of the strategy.
 */
public class DeleteStrategyWordRequest extends StrategyBaseRequest {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
