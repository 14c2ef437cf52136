/*
 * Edits the bid of one feed unit. onCreate reads the unit id and the current bid from the
 * launching intent and puts the bid in the field. The right title button checks the entered text
 * and, when both the bid and the id are valid, sends an update through the presenter while a
 * progress dialog shows. A successful response returns the saved bid to the caller under
 * "feed_unit_bid" and closes the screen. A failure only dismisses the dialog, and the screen stays
 * open.
 */
package com.baidu.feed.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.Window;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import feed2.FeedUnitUpdatePresenter;
import com.baidu.feed.unit.bean.AdgroupFeedType;
import com.baidu.feed.unit.bean.FeedUnitUpdateResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.wolf.sdk.common.log.DebugLog;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.List;

/**
 * <p/>
 * Des:信息流单元  更新单元出价页面
 */
public class FeedUpdateBidView extends UmbrellaBaseActiviy implements IFeedProduct, NetCallBack {

    private static final String TAG = "FeedUpdateBidView";
    private EditTextWithDelBt bidEdit;

    /**
     * -1 means no unit id; no update is sent while it stays -1.
     */
    private Long adgroupId = -1L;
    private double bid;

    private FeedUnitUpdatePresenter updatePresenter;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adgroup_update_bid_layout_v1);
        updatePresenter = new FeedUnitUpdatePresenter(this);
        setTitle();

        bidEdit = (EditTextWithDelBt) findViewById(R.id.adgroupUpdateBidEt);
        // Only digits and the dot can be typed, but text with several dots can still be typed; it
        // is checked only when the user confirms.
        bidEdit.mEditText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            public int getInputType() {

                // Samsung devices get a plain text input type and all others a decimal number
                // keyboard; the accepted characters are the same in both cases.
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT; // lint:ok
                } else {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL; // lint:ok
                }
            }
        });
        accept();
    }

    private void accept() {
        if (getIntent() == null) {
            return;
        }
        // Missing extras give -1. A negative bid leaves the field empty; a valid bid is shown
        // formatted, with the cursor after it.
        adgroupId = getIntent().getLongExtra("unit_id", -1);
        bid = getIntent().getDoubleExtra("feed_unit_bid", (double) -1);
        if (bid >= 0) {
            bidEdit.mEditText.setText(Utils.getMoneyNumber(bid));
            bidEdit.mEditText.setSelection(("" + Utils.getMoneyNumber(bid)).length());
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.adgroup_bid);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        // A result of -1 means the text was rejected, and then nothing is sent.
        double bidDouble = ConstantFunctions.isBidLegal(this, bidEdit.mEditText.getText().toString().trim());
        if (bidDouble != -1 && adgroupId != -1) {
            AdgroupFeedType adgroup = new AdgroupFeedType();
            adgroup.adgroupFeedId = adgroupId;
            adgroup.bid = bidDouble;
            // resetState dismisses this dialog when the presenter answers.
            mProgressDialog = loadingProgress(this);
            updatePresenter.updateFeed(adgroup);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that matches the enter animation from onCreate, whichever way
        // the screen closes.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onReceivedData(Object response) {
        resetState();
        if (response instanceof FeedUnitUpdateResponse) {
            List<AdgroupFeedType> rtbAdgroupTypes = ((FeedUnitUpdateResponse) response).data;
            // Only the first returned unit is used; an empty list leaves the screen open with the
            // dialog dismissed.
            if (rtbAdgroupTypes.size() > 0) {
                AdgroupFeedType adgroupType = rtbAdgroupTypes.get(0);
                if (adgroupType != null) {
                    Intent intent = new Intent();
                    intent.putExtra("feed_unit_bid", adgroupType.bid);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            DebugLog.d("response error");
            ToastUtil.showToast(this, getString(R.string.sheild_get_net_data_fail));
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        resetState();
        DebugLog.d(errorCode);
    }

    private void resetState() {
        // Once the activity is finishing, the dialog is not touched.
        if (!isFinishing()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

}
