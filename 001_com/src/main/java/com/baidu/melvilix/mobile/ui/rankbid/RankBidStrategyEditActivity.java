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
 * The rank bid strategy's one-field edit screens. The strategy comes in under the screen's extra
 * key, the field is saved with the strategy's other settings unchanged, and the saved value goes
 * back under the same key.
 */
public abstract class RankBidStrategyEditActivity extends UmbrellaBaseActiviy implements IFcProduct,
        NetCallBack<StrategyBaseResponse> {

    private final String extraKey;
    private final int titleId;
    protected EditText edit;
    protected StrategyType strategy;
    private UpdateStrategyPresenter presenter;

    protected RankBidStrategyEditActivity(String extraKey, int titleId) {
        this.extraKey = extraKey;
        this.titleId = titleId;
    }

    /** The field's value in the strategy, as the editor shows it. */
    protected abstract String shown(StrategyType strategy);

    /** Checks the typed value and saves it through update, or tells what is wrong. */
    protected abstract void save(String typed);

    /** Puts the saved strategy's value under the key. */
    protected abstract void putSaved(Intent intent, String key, StrategyType saved);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rankbid_strategy_edit_layout);
        setTitleText(titleId);
        setLeftButtonText(R.string.button_cancel);
        setRightButtonText(R.string.button_confirm);
        edit = (EditText) findViewById(R.id.strategy_edit);
        Serializable extra = getIntent().getSerializableExtra(extraKey);
        if (!(extra instanceof StrategyType)) {
            finish();
            return;
        }
        strategy = (StrategyType) extra;
        edit.setText(shown(strategy));
        presenter = new UpdateStrategyPresenter(this);
    }

    /** Saves the strategy with this name and factor, its other settings unchanged. */
    protected void update(String name, double rate) {
        showWaitingDialog();
        presenter.updateStrategy(strategy.getStrategyId(), name, rate, strategy.getPcMaxBid(),
                strategy.getmMaxBid(), strategy.getTargetRank(), strategy.getIsPause());
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        save(edit.getText().toString());
    }

    @Override
    public void onReceivedData(StrategyBaseResponse response) {
        hideWaitingDialog();
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            onReceivedDataFailed(-3);
            return;
        }
        Intent intent = new Intent();
        putSaved(intent, extraKey, response.getData().get(0));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(int errorCode) {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(this, getString(R.string.update_failed));
    }
}
