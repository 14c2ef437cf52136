/*
 * Lets the user pick either a typed keyword bid or a unit bid for a batch of selected items, then
 * passes that choice to BatchUpdateBidPresenter. The chosen mode is held only in the visibility of
 * the two check icons. onTouch flips it, onClick reads it to pick the save key and price, and
 * finishWithUpdateResult reads it again to report back to the caller. The BatchUpdateBidView
 * methods (loading dialog, finishWithUpdateResult) are implemented here for the presenter, which
 * is built with this activity as its view.
 */
package com.baidu.fengchao.mobile.ui.livepromotion;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fengchao.common.CommonUtil;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.iview.BatchUpdateBidView;
import com.baidu.fengchao.mobile.ui.MenuView;
import com.baidu.fengchao.presenter.BatchUpdateBidPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.commonlib.melvilix.util.StatWrapper;

/**
 * 全推广单元批量修改关键词出价activity
 */
public class PromotionBatchUpdateBidActivity extends MenuView implements OnClickListener, OnTouchListener, BatchUpdateBidView {

    /**
     * Used only as the log tag in finishWithUpdateResult.
     */
    private static final String TAG2 = "PromotionBatchUpdateBidActivity";

    private Button topLeftButton;
    private Button topRightButton;

    // 顶部标题栏
    private TextView titleTextView;

    // 提示信息
    private TextView hintInfoTextView;

    /**
     * Created in onCreate with this activity as its view; every bid update goes through it.
     */
    private BatchUpdateBidPresenter bidPresenter;

    // 蓝色对号
    private ImageView keywordBidChecked, unitBidChecked;

    // 出价输入框标签和关键词出价父容器标题
    private TextView keywordBidTitle, unitBidLabel;

    // 关键词出价和单元出价父容器
    private RelativeLayout unitBidLayout;
    private LinearLayout keywordBidLayout;

    // 出价输入框和货币单位view
    private EditText keywordBidEditText;
    private TextView keywordBidRmbSymbol;

    /**
     * Passed to updateBid to mark the mode: the keyword key goes with the parsed price, the unit
     * key with 0.
     */
    private static final String KEYWORD_BID_SAVE_KEY = "KEYWORD_BATCH_UPDATE_BID_KEYWORD";
    private static final String UNIT_BID_SAVE_KEY = "KEYWORD_BATCH_UPDATE_BID_UNIT";

    private float bidRatio;
    private double currentBidAmount;

    public static final String MODIFIED_FLAG = "modifyed";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这里需要两个动画，一个是入场的
        this.overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_promotion_batch_update_bid);

        hintInfoTextView = (TextView) findViewById(R.id.hint_info_textView);

        bidPresenter = new BatchUpdateBidPresenter(this);

        unitBidLayout = (RelativeLayout) findViewById(R.id.unit_bid_layout);
        unitBidLayout.setOnTouchListener(this);
        keywordBidTitle = (TextView) findViewById(R.id.keyword_bid_title_id);
        unitBidLabel = (TextView) findViewById(R.id.unit_bid_label);
        keywordBidLayout = (LinearLayout) findViewById(R.id.keyword_bid_layout);
        keywordBidLayout.setOnTouchListener(this);
        keywordBidRmbSymbol = (TextView) findViewById(R.id.keyword_bid_rmb_symbol);
        keywordBidChecked = (ImageView) findViewById(R.id.keyword_bid_checked);
        keywordBidChecked.setOnTouchListener(this);
        unitBidChecked = (ImageView) findViewById(R.id.unit_bid_checked);
        topLeftButton = (Button) this.findViewById(R.id.top_left_btn);
        topLeftButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.top_title_textview);
        titleTextView.setText(R.string.title_batch_update_bid);
        keywordBidEditText = (EditText) findViewById(R.id.keywordUpdateBidEt);

        // 这里设置只能输入数字
        keywordBidEditText.setKeyListener(new NumberKeyListener() {
            // Only digits and the dot can be typed; whether the text is a valid price is checked
            // by CommonUtil.parsePrice on submit.
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            @Override
            public int getInputType() {
                // When Build.MANUFACTURER is "samsung" the field reports plain text input instead
                // of a decimal number, so a text keyboard is shown; typed characters are still
                // filtered by getAcceptedChars.
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                }
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });

        keywordBidEditText.setOnTouchListener(this);
        topRightButton = (Button) findViewById(R.id.top_right_btn);
        topRightButton.setOnClickListener(this);

        if (getIntent() != null) {
            // Defaults to 0 when the caller did not put the extra.
            int itemCount = getIntent().getIntExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", 0);

            String selectedItemCount = String.valueOf(itemCount);

            String text = String.format(this.getString(R.string.selected_keys_count),
                    itemCount, this.getString(R.string.batch_keyword));

            // String.valueOf never returns null, so this is the number of digits in the count,
            // e.g. 12 gives 2.
            int itemCountTextLength = (selectedItemCount != null) ? selectedItemCount.length() : 1;
            // First place the count's digits occur in the formatted text; only that occurrence
            // gets colored.
            int start = text.indexOf(selectedItemCount);

            SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
            // Colors just the count digits, e.g. start 3 and length 2 colors positions 3 to 4;
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the color too.
            stylesBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4C96D3)), start, start + itemCountTextLength,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            hintInfoTextView.setText(stylesBuilder);
        }
        // Opens the screen in keyword-bid mode.
        refreshBidViews();
    }

    /**
     * Sets the same keyword-mode look that onTouch applies for the keyword views: blue title, grey
     * unit label, keyword check shown, currency symbol and amount hint visible.
     */
    private void refreshBidViews() {
        keywordBidTitle.setTextColor(getResources().getColor(
                R.color.color_4C96D3));
        unitBidLabel.setTextColor(getResources().getColor(R.color.color_8C9398));
        keywordBidChecked.setVisibility(View.VISIBLE);
        unitBidChecked.setVisibility(View.GONE);
        keywordBidRmbSymbol.setVisibility(View.VISIBLE);
        keywordBidEditText.setHint(R.string.lxb_transfer_input_money_prompt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_btn:
                hideKeyboard(keywordBidEditText);
                finish();
                break;
            case R.id.top_right_btn:
                // In keyword mode the trimmed text goes through CommonUtil.parsePrice, and
                // updateBid is called only when the result is not -1. In unit mode
                // UNIT_BID_SAVE_KEY is sent with price 0.
                if (keywordBidChecked.getVisibility() == View.VISIBLE) {
                    // 更新关键词出价
                    double price = CommonUtil.parsePrice(this,
                            keywordBidEditText.getText().toString().trim());

                    // 如果输入的出价合法
                    if (price != -1) {
                        bidPresenter.updateBid(
                                KEYWORD_BID_SAVE_KEY, price);
                    }

                } else {

                    // 否则更新单元出价
                    bidPresenter.updateBid(
                            UNIT_BID_SAVE_KEY, 0);
                }

                // Logged on every tap of the right button, including when the typed price was
                // rejected and nothing was sent.
                StatWrapper.onEvent(this,
                        getString(R.string.tgsk_keyword_finish_price_id));

                hideKeyboard(keywordBidEditText);
                break;
        }
    }

    @Override
    public void hideLoadingDialog() {
        // progressDialog is set by showLoadingDialog; a failure while dismissing is printed and
        // otherwise ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finishWithUpdateResult(boolean isSuccess,
                                       int successUpdateItemCount) {
        Intent intent = new Intent();
        boolean isUnitBid;
        // Reads the same check-icon visibility as onClick, so the reported mode matches the one
        // the update was sent with.
        if (keywordBidChecked.getVisibility() == View.VISIBLE) {
            isUnitBid = false;
        } else {
            isUnitBid = true;
        }
        LogUtil.I(TAG2, "update keyword bid cout:" + successUpdateItemCount);
        // 成功更新的时候则返回更新成功数量
        intent.putExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", successUpdateItemCount);
        intent.putExtra("is_unitbid", isUnitBid);

        // Returns RESULT_OK with the intent and closes the screen, which also plays the exit
        // animation from finish.
        setResult(Activity.RESULT_OK, intent);
        finish();// 关闭该页面
    }

    @Override
    public void showLoadingDialog() {
        // Keeps the dialog in progressDialog so hideLoadingDialog can dismiss it later.
        progressDialog = showLoadingDialog(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press changes the mode; move and up events fall through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                // 设置所有的点击键盘事件
                case R.id.keywordUpdateBidEt:
                case R.id.keyword_bid_rmb_symbol:
                case R.id.keyword_bid_title_id:
                case R.id.keyword_bid_layout:
                case R.id.keyword_bid_checked:
                    // Keyword mode: shows the keyword check, the cursor and the keyboard, and
                    // swaps the blue and grey colors onto the keyword title.
                    unitBidChecked.setVisibility(View.GONE);
                    keywordBidChecked.setVisibility(View.VISIBLE);
                    keywordBidEditText.setCursorVisible(true);
                    showKeyboard(keywordBidEditText);
                    unitBidLabel.setTextColor(getResources().getColor(R.color.color_8C9398));
                    keywordBidTitle.setTextColor(getResources().getColor(R.color.color_4C96D3));

                    break;
                case R.id.unit_bid_layout:
                    // Unit mode: hides the keyboard and cursor so the typed amount is no longer
                    // being edited, and turns the unit label blue.
                    unitBidChecked.setVisibility(View.VISIBLE);
                    keywordBidChecked.setVisibility(View.GONE);
                    hideKeyboard(keywordBidEditText);
                    keywordBidEditText.setCursorVisible(false);
                    unitBidLabel.setTextColor(getResources().getColor(R.color.color_4C96D3));
                    keywordBidTitle.setTextColor(getResources().getColor(R.color.color_8C9398));
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch for
        // focus and cursor placement.
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-down exit applies to this closing screen.
        this.overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

}
