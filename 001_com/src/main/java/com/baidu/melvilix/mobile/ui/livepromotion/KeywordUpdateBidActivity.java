/*
 * Screen where the user picks either a typed keyword bid or the ad group's bid and submits that
 * choice. onCreate finds the views, limits the bid field to digits and dots, then initData fills
 * them from the FcKeywordInfoV2 passed as the "keyword_info" extra. Which of the two check images
 * is visible is the state that records the chosen option; onTouch switches it and the confirm
 * button reads it. Confirm sends either the validated typed bid or a unit-bid request through
 * KeywordPriceUpdatePresenter, and onUpdateSuccess hands the outcome back to the caller as a
 * RESULT_OK intent before closing.
 */
package com.baidu.melvilix.mobile.ui.livepromotion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.fengchaolib.R;

import app.presenter3.BatchUpdatePresenter;
import app.presenter3.KeywordPriceUpdatePresenter;

public class KeywordUpdateBidActivity extends UmbrellaBaseActiviy implements View.OnTouchListener, BatchUpdatePresenter.UpdateCallback {
    public static final String TAG = "KeywordUpdateBidActivity";
    /**
     * Type keys passed to updateKeywordPrice to mark whether the typed keyword bid or the unit bid
     * is being applied.
     */
    public static final String KEY_KEYWORD_BID = "keyword_update_bid_keyword";
    public static final String KEY_UNIT_BID = "keyword_update_bid_unit";
    public LinearLayout keywordBidLayout;
    public ImageView unitBidChecked;
    public ImageView keywordBidChecked;
    public EditText keywordBidEdit;
    public double keywordPrice;// 关键词出价
    /**
     * Stored as float, so the double from keywordInfo is narrowed before it is shown and before it
     * is returned.
     */
    public float adgroupPrice;// 单元出价
    public TextView keywordBidSymbol;// 关键词出价前的符号
    public TextView unitBidSymbol;// 单元出价前的符号
    public TextView unitBidValue;// 单元出价数值
    public boolean useAdgroupPrice = false;// 默认使用关键词出价
    public KeywordPriceUpdatePresenter presenter;
    public long keywordId;
    public TextView keywordName;
    public TextView unitName;
    public boolean zeroPrice = false;// 关键词出价为0的特殊情况
    public RelativeLayout unitBidLayout;
    public FcKeywordInfoV2 keywordInfo;
    public String adgroupName;
    /**
     * Set to the validated typed bid on confirm and returned as the "unitBid" extra when
     * useAdgroupPrice is false.
     */
    public double unitBid;
    public TextView keywordBidTitle;
    public TextView unitBidLabel;

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing animation slides the screen down; it pairs with
        // the slide-in set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    public final void initData() {
        Intent intent = getIntent();
        // Must run after onCreate has found the views, because every branch below writes to them;
        // with no intent or no keyword_info extra the views keep their layout state.
        if (intent == null) return;
        keywordInfo = (FcKeywordInfoV2) intent.getSerializableExtra("keyword_info");// 获取当前关键词
        if (keywordInfo != null) {
            LogUtil.I(TAG, " initData keywordInfo != null" + "s");
            // An exact-zero price selects the unit-bid option up front; any other price selects
            // the keyword-bid option.
            zeroPrice = keywordInfo.getPrice() == 0 ? true : false;
            keywordPrice = keywordInfo.getPrice();
            adgroupPrice = (float) keywordInfo.getAdgroupPrice();
            adgroupName = keywordInfo.getAdgroupName();
            keywordId = keywordInfo.getKeywordId();

            Resources resources = getResources();
            String keyword = keywordInfo.getKeyword();
            keywordName.setText(resources.getString(R.string.keyword_name) + keyword);

            // With a zero price the unit option gets the check image and highlight color, and the
            // edit loses focus, keyboard and cursor so typing does not start there.
            if (zeroPrice) {
                keywordBidChecked.setVisibility(View.GONE);
                unitBidChecked.setVisibility(View.VISIBLE);
                keywordBidEdit.clearFocus();
                hideSoftInput(keywordBidEdit);
                keywordBidEdit.setCursorVisible(false);
                keywordBidTitle.setTextColor(resources.getColor(R.color.color_8C9398));
                unitBidLabel.setTextColor(resources.getColor(R.color.color_4C96D3));
            } else {
                keywordBidTitle.setTextColor(resources.getColor(R.color.color_4C96D3));
                unitBidLabel.setTextColor(resources.getColor(R.color.color_8C9398));

                keywordBidChecked.setVisibility(View.VISIBLE);
                unitBidChecked.setVisibility(View.GONE);
            }

            // 关键词出价
            if (keywordPrice >= 0) {
                // A negative price skips this block, leaving symbol and text as the layout set
                // them.
                keywordBidSymbol.setVisibility(View.VISIBLE);
                keywordBidEdit.setText(Utils.getMoneyNumber(keywordPrice));
                // The cursor goes after the formatted amount so further typing extends it.
                keywordBidEdit.setSelection(Utils.getMoneyNumber(keywordPrice).length());
            }

            // 单元出价
            if (adgroupPrice >= 0) {
                unitBidSymbol.setVisibility(View.VISIBLE);
                unitBidValue.setText(Utils.getMoneyNumber(adgroupPrice));
            }

            // 单元名称
            if (adgroupName != null && !adgroupName.equals("")) {
                unitName.setText(adgroupName);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the exit transition in finish, so the screen slides up on entry.
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // requestWindowFeature has to come before setContentView; Android throws if it is called
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_promotion_update_keyword_bid);

        // Created before initData and the title setup, so it exists by the time either title
        // button can be pressed.
        presenter = new KeywordPriceUpdatePresenter(this, 3);

        unitBidLayout = (RelativeLayout) findViewById(R.id.unit_bid_layout);
        // Touches on the unit row, the keyword row, its check image and the edit all go to
        // onTouch, which switches the selected option.
        unitBidLayout.setOnTouchListener(this);

        keywordBidTitle = (TextView) findViewById(R.id.keyword_bid_title_id);
        unitBidLabel = (TextView) findViewById(R.id.unit_bid_label);
        keywordName = (TextView) findViewById(R.id.keyword_name);

        keywordBidLayout = (LinearLayout) findViewById(R.id.keyword_bid_layout);
        keywordBidLayout.setOnTouchListener(this);
        keywordBidSymbol = (TextView) findViewById(R.id.keyword_bid_rmb_symbol);
        keywordBidChecked = (ImageView) findViewById(R.id.keyword_bid_checked);
        keywordBidChecked.setOnTouchListener(this);
        unitBidSymbol = (TextView) findViewById(R.id.unit_bid_rmb_symbol);
        unitBidChecked = (ImageView) findViewById(R.id.unit_bid_checked);
        unitBidValue = (TextView) findViewById(R.id.unit_bid_value);
        unitName = (TextView) findViewById(R.id.unit_name);
        keywordBidEdit = (EditText) findViewById(R.id.keywordUpdateBidEt);
        // NumberKeyListener drops any typed character not in getAcceptedChars, so only digits and
        // dots reach the field; more than one dot can still be entered and is left to isBidLegal.
        keywordBidEdit.setKeyListener(new NumberKeyListener() {

            @Override
            public int getInputType() {
                // On Samsung devices the field reports a plain text input type instead of the
                // decimal one; the accepted-character filter still applies either way.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null) {
                    if (manufacturer.equals("samsung")) {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                }

                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override
            public char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }
        });

        keywordBidEdit.setOnTouchListener(this);
        // initData runs after the lookups above because it writes into those views; setTitle then
        // sets the title bar labels.
        initData();
        setTitle();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);// 确定
        // Reset on each press so an earlier unit-bid attempt cannot carry over into
        // onUpdateSuccess.
        useAdgroupPrice = false;
        // The visible check image decides the mode, so what is shown as selected is what gets
        // submitted.
        if (keywordBidChecked.getVisibility() == View.VISIBLE) {// 关键词出价
            // A result of -1 is treated as rejection: nothing is sent and the screen stays open.
            double trueBid = ConstantFunctions.isBidLegal(this, keywordBidEdit.getText().toString().trim());
            if (trueBid != -1) {
                unitBid = trueBid;
                presenter.updateKeywordPrice(KEY_KEYWORD_BID, trueBid, keywordId);
            }
        } else { // 使用单元出价
            useAdgroupPrice = true;
            // The price argument is 0 here; only the type key differs from the keyword path.
            presenter.updateKeywordPrice(KEY_UNIT_BID, 0, keywordId);
        }
        hideSoftInput(keywordBidEdit);
    }

    /**
     * 点击取消
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        hideSoftInput(keywordBidEdit);
        // While the presenter reports isSupported() as true, cancel shows a still-loading toast
        // and the screen stays open.
        if(presenter != null && presenter.isSupported()){
            ConstantFunctions.setToastMessage(KeywordUpdateBidActivity.this,getString(R.string.batch_update_price_isloading));
            return;
        }
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN switches the option; later events of the same gesture are ignored here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            Resources resources = getResources();

            int id = v.getId();
            // Any keyword-side view selects the keyword bid: its check image shows, the cursor and
            // keyboard appear and the keyword title takes the highlight color.
            if (id == R.id.keywordUpdateBidEt
                    || id == R.id.keyword_bid_title_id
                    || id == R.id.keyword_bid_layout
                    || id == R.id.keyword_bid_rmb_symbol
                    || id == R.id.keyword_bid_checked) {
                unitBidChecked.setVisibility(View.GONE);
                keywordBidChecked.setVisibility(View.VISIBLE);
                keywordBidEdit.setCursorVisible(true);
                showSoftInput(keywordBidEdit);
                unitBidLabel.setTextColor(resources.getColor(R.color.color_8C9398));
                keywordBidTitle.setTextColor(resources.getColor(R.color.color_4C96D3));
            } else if (id == R.id.unit_bid_layout) {
                // Mirrors the branch above for the unit bid, and also hides the keyboard and
                // cursor.
                unitBidChecked.setVisibility(View.VISIBLE);
                keywordBidChecked.setVisibility(View.GONE);
                hideSoftInput(keywordBidEdit);
                keywordBidEdit.setCursorVisible(false);
                unitBidLabel.setTextColor(resources.getColor(R.color.color_4C96D3));
                keywordBidTitle.setTextColor(resources.getColor(R.color.color_8C9398));
            }
        }

        // Returning false leaves the event unconsumed, so the EditText still handles the touch for
        // focus and cursor placement.
        return false;
    }

    @Override
    public void onUpdateSuccess(int type, int result, Object obj) {
        LogUtil.I(TAG, "onUpdateSuccess");
        ConstantFunctions.setToastMessage(this, getResources().getString(R.string.keys_modify_charge_sucess));
        Intent intent = new Intent();
        // The ternary promotes the float adgroupPrice to double, so "unitBid" is always a double:
        // adgroupPrice in unit mode, otherwise the typed bid, e.g. a typed 1.5 returns 1.5.
        intent.putExtra("keyword_modiIyed", true);
        intent.putExtra("useAdgroupPrice", useAdgroupPrice);
        intent.putExtra("unitBid", useAdgroupPrice ? adgroupPrice : unitBid);
        setResult(Activity.RESULT_OK, intent);
        // Written before finish, so the static value is already set when this screen closes.
        DataManager.KEYWORD_UPDATE_BID = 1;// 将updateBid修改为1
        finish();
    }

    /**
     * The left button leads to the cancel path and the right to the confirm path handled above.
     */
    public final void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.keyword_bid);
    }
}
