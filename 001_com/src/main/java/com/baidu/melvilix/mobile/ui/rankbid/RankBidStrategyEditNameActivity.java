package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.bean.StrategyType;

/**
 * Renames a rank bid strategy. It gets the strategy as "strategy_name", saves the new name with
 * the strategy's other settings unchanged, and returns the saved name as "strategy_name".
 */
public class RankBidStrategyEditNameActivity extends RankBidStrategyEditActivity {

    public RankBidStrategyEditNameActivity() {
        super("strategy_name", R.string.rank_bid_strategy_name_title);
    }

    @Override
    protected String shown(StrategyType strategy) {
        return strategy.getStrategyName();
    }

    @Override
    protected void save(String typed) {
        String name = typed.trim();
        if (TextUtils.isEmpty(name)) {
            ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_name_error));
            return;
        }
        update(name, strategy.bidrate);
    }

    @Override
    protected void putSaved(Intent intent, String key, StrategyType saved) {
        intent.putExtra(key, saved.getStrategyName());
    }
}
