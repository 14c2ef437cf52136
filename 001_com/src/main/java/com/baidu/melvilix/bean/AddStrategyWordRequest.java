package com.baidu.melvilix.bean;

import java.util.List;

/**
 * Body of StrategyService/addStrategyWord: the keyword ids to put under the strategy.
 */
public class AddStrategyWordRequest extends StrategyBaseRequest {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
