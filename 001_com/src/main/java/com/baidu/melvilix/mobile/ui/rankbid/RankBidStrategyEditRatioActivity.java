package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.bean.StrategyType;
import com.baidu.melvilix.presenter.UpdateStrategyPresenter;
import com.baidu.umbrella.iview.NetCallBack;

import java.io.Serializable;

/**
 * Changes the factor by which a rank bid strategy raises bids. It gets the strategy as
 * "strategy_ratio", takes a factor from 1.01 to 10.0 as the add-strategy screen does, saves it
 * with the other settings unchanged, and returns the saved factor as "strategy_ratio".
 */
public class RankBidStrategyEditRatioActivity extends UmbrellaBaseActiviy implements IFcProduct,
        NetCallBack<StrategyBaseResponse> {
    private static final double MIN_RATE_RANGE = 1.01;
    private static final double MAX_RATE_RANGE = 10.0;

    private EditText ratioEdit;
    private StrategyType strategy;
    private UpdateStrategyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankbid_strategy_edit_layout);
        setTitleText(R.string.rankbid_strategy_edit_upbidrate);
        setLeftButtonText(R.string.button_cancel);
        setRightButtonText(R.string.button_confirm);
        ratioEdit = (EditText) findViewById(R.id.strategy_edit);
        Serializable extra = getIntent().getSerializableExtra("strategy_ratio");
        if (!(extra instanceof StrategyType)) {
            finish();
            return;
        }
        strategy = (StrategyType) extra;
        ratioEdit.setText(String.valueOf(strategy.bidrate));
        presenter = new UpdateStrategyPresenter(this);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        double rate = 0;
        try {
            rate = Double.parseDouble(ratioEdit.getText().toString());
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate < MIN_RATE_RANGE || rate > MAX_RATE_RANGE) {
            ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_strategy_bidrate_help));
            return;
        }
        showWaitingDialog();
        presenter.updateStrategy(strategy.getStrategyId(), strategy.getStrategyName(), rate, strategy.getPcMaxBid(),
                strategy.getmMaxBid(), strategy.getTargetRank(), strategy.getIsPause());
    }

    @Override
    public void onReceivedData(StrategyBaseResponse response) {
        hideWaitingDialog();
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            onReceivedDataFailed(-3);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("strategy_ratio", response.getData().get(0).bidrate);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(int errorCode) {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(this, getString(R.string.update_failed));
    }
}
