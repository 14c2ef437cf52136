package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Renames a rank bid strategy. It gets the strategy as "strategy_name", saves the new name with
 * the strategy's other settings unchanged, and returns the saved name as "strategy_name".
 */
public class RankBidStrategyEditNameActivity extends UmbrellaBaseActiviy implements IFcProduct,
        NetCallBack<StrategyBaseResponse> {

    private EditText nameEdit;
    private StrategyType strategy;
    private UpdateStrategyPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankbid_strategy_edit_layout);
        setTitleText(R.string.rank_bid_strategy_name_title);
        setLeftButtonText(R.string.button_cancel);
        setRightButtonText(R.string.button_confirm);
        nameEdit = (EditText) findViewById(R.id.strategy_edit);
        Serializable extra = getIntent().getSerializableExtra("strategy_name");
        if (!(extra instanceof StrategyType)) {
            finish();
            return;
        }
        strategy = (StrategyType) extra;
        nameEdit.setText(strategy.getStrategyName());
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
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ConstantFunctions.setToastMessage(this, getString(R.string.rankbid_new_strategy_name_error));
            return;
        }
        showWaitingDialog();
        presenter.updateStrategy(strategy.getStrategyId(), name, strategy.bidrate, strategy.getPcMaxBid(),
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
        intent.putExtra("strategy_name", response.getData().get(0).getStrategyName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(int errorCode) {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(this, getString(R.string.update_failed));
    }
}
