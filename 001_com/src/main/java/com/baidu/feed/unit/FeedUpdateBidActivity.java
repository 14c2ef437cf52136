/*
 * Edits one of three bids of a feed unit: the click bid, the OCPC transfer bid, or the
 * deep-conversion bid, chosen by the "feed_unit_bid_type" intent extra. initIntent reads the type
 * and the unit bean before the base onCreate runs, and accept then fills the title and the edit
 * box. Confirming by the button or the Enter key validates the text and sends it to
 * FeedUnitModifyPresenter. Both presenter callbacks dismiss the progress dialog. On success the
 * new value is returned under "feed_unit_bid" with RESULT_OK, and the activity finishes.
 */
package com.baidu.feed.unit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBtV2;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;

import java.util.Locale;

import feed2.FeedUnitModifyPresenter;

/**
 * activity of update unit bid.
 */

public class FeedUpdateBidActivity extends UmbrellaBlueBaseActivity implements FeedUnitModifyPresenter.UnitUpdateListener,
        View.OnClickListener {

    /**
     * These values come in through "feed_unit_bid_type"; 1 is also the default when that extra is
     * absent.
     */
    public static final int TYPE_CLICK_BID = 1;
    public static final int TYPE_TRANSFER_BID = 2;
    public static final int TYPE_DEEP_TRANS_BID = 3;

    public TextView titleView;

    /*出价输入框。*/
    public EditTextWithDelBtV2 bidEditText;

    public int bidType = 1;

    /*修改出价入参。*/
    public FeedUnitInfoV3 unitInfo;

    /*修改出价 presenter。*/
    public FeedUnitModifyPresenter presenter;

    /*保存按钮。*/
    public TextView confirmButton;

    /**
     * Starts empty so the title shows no "null" when the bean has no name.
     */
    public String unitName = "";

    @Override
    public int getContentResId() {
        return R.layout.adgroup_update_bid_layout;
    }

    @Override
    public String getTitleString() {
        // The bid type affects the title only when the unit has an ocpc block; without one, and
        // for any type outside 1 to 3, the generic bid title is used.
        if (unitInfo != null && unitInfo.ocpc != null) {
            if (bidType == TYPE_CLICK_BID) {
                return getString(R.string.adgroup_ocpc_click_bid);
            } else if (bidType == TYPE_TRANSFER_BID) {
                return getString(R.string.adgroup_ocpc_transfer_bid);
            } else if (bidType == TYPE_DEEP_TRANS_BID) {
                return "修改深度转化出价";
            }
        }
        return getString(R.string.adgroup_bid);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation mirrors the slide-in that onCreate sets up.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that bidType and unitInfo are already set while the base
        // class builds the screen.
        initIntent();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        presenter = new FeedUnitModifyPresenter(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title);
        bidEditText = (EditTextWithDelBtV2) findViewById(R.id.adgroupUpdateBidEt);
        bidEditText.setSymbolVisible(View.VISIBLE);//显示符号
        EditTextUtil.setMoneyType(bidEditText.mEditText);
        bidEditText.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The button is enabled only for non-blank text, so an input of "  " disables it.
                confirmButton.setEnabled(EmptyUtils.notEmpty(bidEditText.mEditText.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        bidEditText.mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN makes one Enter press confirm once, and returning
                // false leaves the key to its default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    onConfirm();
                }
                return false;
            }
        });
        accept();
    }

    /**
     * With no intent, bidType stays 1 and unitInfo stays null, so accept and onConfirm both return
     * early.
     */
    public final void initIntent() {
        if (getIntent() == null) {
            return;
        }
        bidType = getIntent().getIntExtra("feed_unit_bid_type", TYPE_CLICK_BID);
        if (intentContainsKey("feed_unit_bean")) {
            unitInfo = (FeedUnitInfoV3) getExtras().getSerializable("feed_unit_bean");
        }
    }

    public final void accept() {
        if (unitInfo == null) {
            return;
        }
        unitName = unitInfo.unitname == null ? "" : unitInfo.unitname;
        // bid stays 0 when the chosen value is missing; for example, type 3 with a null
        // deepOcpcBid, or type 2 without ocpc, pre-fills 0.
        double bid = 0;
        if (bidType == TYPE_CLICK_BID) {
            bid = unitInfo.bid;
        } else if (unitInfo.ocpc != null) {
            if (bidType == TYPE_TRANSFER_BID) {
                bid = unitInfo.ocpc.ocpcBid;
            } else if (bidType == TYPE_DEEP_TRANS_BID && unitInfo.ocpc.deepOcpcBid != null) {
                bid = unitInfo.ocpc.deepOcpcBid;
            }
        }
        if (bid >= 0) {
            bidEditText.mEditText.setText(Utils.getMoneyNumber(bid));
            // Places the cursor after the formatted amount so the user can edit it from the end.
            bidEditText.mEditText.setSelection((Utils.getMoneyNumber(bid) + "").length());
        }
        titleView.setText(String.format(Locale.getDefault(), "推广单元：%s", unitName));
        confirmButton.setEnabled(bid >= 0);
    }

    @Override
    public void onUpdated(long unitId, final FeedUnitInfoV3 response) {
        // The dialog is dismissed before any checks, so a response that is rejected below still
        // clears the loading state.
        resetState();
        if (response != null) {
            // If the response lacks the data for the edited type, the method returns without a
            // result and the screen stays open; for example, a deepTransType of 0 for type 3.
            if (bidType == TYPE_TRANSFER_BID && response.ocpc == null) {
                return;
            }
            if (bidType == TYPE_DEEP_TRANS_BID) {
                if (response.ocpc == null) {
                    return;
                }
                if (response.ocpc.deepTransType == null || response.ocpc.deepTransType == 0) {
                    return;
                }
            }
            Intent intent = new Intent();
            if (bidType == TYPE_CLICK_BID) {
                intent.putExtra("feed_unit_bid", response.bid);
            } else if (bidType == TYPE_TRANSFER_BID && response.ocpc != null) {
                intent.putExtra("feed_unit_bid", response
                        .ocpc.ocpcBid);
            } else if (bidType == TYPE_DEEP_TRANS_BID && response.ocpc != null && response.ocpc.deepTransType != null && response.ocpc.deepTransType != 0) {
                // When deepOcpcBid is null, RESULT_OK is still sent, but the intent carries no
                // "feed_unit_bid" extra.
                if (response.ocpc.deepOcpcBid != null) {
                    intent.putExtra("feed_unit_bid", response
                            .ocpc.deepOcpcBid);
                }
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUpdateFailed(long unitId) {
        resetState();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.confirm_btn) {
            onConfirm();
        }
    }

    public final void onConfirm() {

        Utils.statEvent2(this, getString(R.string.event_feed_unit_update_bid_click_update));
        // A return of -1 stops the method; any other value is sent as the new bid.
        double bid = ConstantFunctions.isBidLegal(this,
                bidEditText.mEditText.getText().toString().trim());
        if (bid == -1) {
            return;
        }
        if (unitInfo == null) {
            return;
        }
        // These are the same guards that onUpdated applies, so no request goes out for a unit that
        // lacks the OCPC or deep-conversion data being edited.
        if (bidType == TYPE_TRANSFER_BID && unitInfo.ocpc == null) {
            return;
        }
        if (bidType == TYPE_DEEP_TRANS_BID) {
            if (unitInfo.ocpc == null) {
                return;
            }
            if (unitInfo.ocpc.deepTransType == null || unitInfo.ocpc.deepTransType == 0) {
                return;
            }
        }
        // The dialog is shown before the request; for a type outside 1 to 3, no request is made
        // and the dialog is closed at once.
        mProgressDialog = loadingProgress(this);
        if (bidType == TYPE_CLICK_BID) {
            presenter.updateBid(unitInfo, bid);
        } else if (bidType == TYPE_TRANSFER_BID) {
            presenter.updateOcpcBid(unitInfo, bid);
        } else if (bidType == TYPE_DEEP_TRANS_BID) {
            presenter.updateDeepOcpcBid(unitInfo, bid);
        } else {
            mProgressDialog.dismiss();
        }
        // This stat event is recorded after dispatch and carries the unit id under the key "id".
        Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FEED_单元_出价修改",
                Utils.getSingleStatEventMap("id", unitInfo == null ? "" : String.valueOf(unitInfo.unitid)));
    }

    public final void resetState() {
        // Once the activity is finishing, the dialog is left as it is; otherwise it is dismissed
        // only when it is showing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
