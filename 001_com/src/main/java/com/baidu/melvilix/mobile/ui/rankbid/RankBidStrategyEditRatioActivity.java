package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.bean.StrategyType;

/**
 * Changes the factor by which a rank bid strategy raises bids. It gets the strategy as
 * "strategy_ratio", takes a factor from 1.01 to 10.0 as the add-strategy screen does, saves it
 * with the other settings unchanged, and returns the saved factor as "strategy_ratio".
 */
public class RankBidStrategyEditRatioActivity extends RankBidStrategyEditActivity {
    private static final double MIN_RATE_RANGE = 1.01;
    private static final double MAX_RATE_RANGE = 10.0;

    public RankBidStrategyEditRatioActivity() {
        super("strategy_ratio", R.string.rankbid_strategy_edit_upbidrate);
    }

    @Override
    protected String shown(StrategyType strategy) {
        return String.valueOf(strategy.bidrate);
    }

    @Override
    protected void save(String typed) {
        double rate = 0;
        try {
            rate = Double.parseDouble(typed);
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate < MIN_RATE_RANGE || rate > MAX_RATE_RANGE) {
            ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_strategy_bidrate_help));
            return;
        }
        update(strategy.getStrategyName(), rate);
    }

    @Override
    protected void putSaved(Intent intent, String key, StrategyType saved) {
        intent.putExtra(key, saved.bidrate);
    }
}
