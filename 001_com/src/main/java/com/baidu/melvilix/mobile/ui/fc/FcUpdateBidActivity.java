/*
 * Shows a one-field bid editor that starts with a bid passed in through the intent and lets the
 * user change it. While the user types, it shows or hides a warning based on the rate map that
 * FcListFilterUtils.getChangeRateMap builds from the original and the new value. On confirm, the
 * text goes through ConstantFunctions.isBidLegal and, if accepted, BidUpdatePresenter sends the
 * request object passed in the intent with the new bid. The presenter reports back through
 * onSuccess, onError or onIOException; only a response of the request's own response class returns
 * the new bid to the caller and closes the screen.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.bean.FcUpdateBidBaseRequest;
import com.baidu.melvilix.bean.FcUpdateBidBaseResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBtV2;

import java.util.Locale;
import java.util.Map;

import app.presenter3.BidUpdatePresenter;

import app.util2.FcListFilterUtils;

/**
 * Acts as the presenter's callback and as the click listener for the confirm button, so all update
 * results and confirm clicks come back into this activity.
 */
public class FcUpdateBidActivity extends UmbrellaBlueBaseActivity implements BidUpdatePresenter.BidUpdateCallback,IFcProduct
        ,View.OnClickListener {
    /**
     * 传递出价值的key
     */
    public static final String KEY_BID_VALUE = "key_bid_value";

    /**
     * 传递的请求对象实体
     */
    public static final String KEY_UPDATE_BID_REQUEST = "key_update_bid_request";

    /**
     * Optional caller-supplied title; null means getTitleString falls back to the default string
     * resource.
     */
    private String titleString = null;

    private TextView warningHint;
    private EditTextWithDelBtV2 bidEdit;
    private TextView confirm;
    private TextView nameView;

    /**
     * Bid the screen was opened with, or -1 when the intent has no KEY_BID_VALUE; it is the
     * baseline for the change warning.
     */
    private double bid;
    /**
     * bid更新的请求
     */
    private FcUpdateBidBaseRequest updateBidRequest;

    /**
     * Created in onCreate before any user input, so onConfirm can always use it.
     */
    private BidUpdatePresenter updateBidPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState){
        try{
            // Read before super.onCreate so the title is already set if the base class asks for it
            // while it sets up.
            titleString = getIntent().getStringExtra("title");
        }catch (Exception e){

        }
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // initView must run before accept, because accept writes into bidEdit, confirm and
        // nameView.
        initView();
        updateBidPresenter = new BidUpdatePresenter(this);
        accept();
    }

    private void initView() {

        warningHint = (TextView) findViewById(R.id.bid_warning_tip);
        bidEdit = (EditTextWithDelBtV2) findViewById(R.id.adgroupUpdateBidEt);
        confirm = (TextView) findViewById(R.id.confirm_btn);
        nameView = (TextView) findViewById(R.id.title);
        confirm.setOnClickListener(this);
        bidEdit.setSymbolVisible(View.VISIBLE);
        // Only digits and '.' can be typed, so a minus sign or any other character is rejected
        // before it reaches the text.
        bidEdit.mEditText.setKeyListener(new NumberKeyListener() {
            @Override
            public char[] getAcceptedChars() {
                return new char[]{
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'
                };
            }

            @Override
            public int getInputType() {
                // The input type decides which soft keyboard is shown; the accepted characters
                // above still apply in both branches.
                String bindManufacturer = Build.MANUFACTURER;
                if (bindManufacturer != null && bindManufacturer.equals("samsung")) {
                    // 三星设备使用文本输入类型
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                }
            }
        });
        bidEdit.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){
                // Confirm is enabled only while the trimmed text is non-empty; whether the value
                // is legal is checked later, in onConfirm.
                confirm.setEnabled(EmptyUtils.notEmpty(bidEdit.mEditText.getText().toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String bidString = bidEdit.mEditText.getText().toString().trim();
                // Compares the original bid, as text such as "12.5", with the typed text; key "1"
                // carries an upward change rate and key "2" a downward one.
                Map<String, String> values = FcListFilterUtils.getChangeRateMap(String.valueOf(bid), bidString);
                // An empty map hides the warning; a map with neither key leaves the warning as it
                // was.
                if (values.size() == 0) {
                    if (warningHint == null) {
                        return;
                    }
                    warningHint.setVisibility(View.GONE);
                } else {
                    if (values.get("1") != null) {
                        if (warningHint == null) {
                            return;
                        }
                        warningHint.setVisibility(View.VISIBLE);
                        // Fills the hint with the change rate and the original bid, for example a
                        // rate from "1" and "12.5".
                        warningHint.setText(getString(R.string.bid_update_grow_warning_hint, values.get("1"), "" + bid));
                    } else if (values.get("2") != null) {
                        if (warningHint == null) {
                            return;
                        }
                        warningHint.setVisibility(View.VISIBLE);
                        warningHint.setText(getString(R.string.bid_update_down_warning_hint, values.get("2"), "" + bid));
                    }
                }
            }
        });

        bidEdit.mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter submits, so one key press does not submit twice;
                // returning false lets the edit text handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onConfirm();
                }
                return false;
            }
        });
    }

    private void accept(){
        try {
            updateBidRequest = (FcUpdateBidBaseRequest) getIntent().getSerializableExtra(KEY_UPDATE_BID_REQUEST);
            // -1 marks a missing bid; any value from 0 upward is taken as a real starting bid.
            bid = getIntent().getDoubleExtra(KEY_BID_VALUE, -1);
            String name = getIntent().getStringExtra("plan_name");
            // bid is assigned before setText, so the text watcher fired by setText already
            // compares against the original bid.
            if(bid >= 0){
                bidEdit.mEditText.setText(Utils.getMoneyNumber(bid));
                // Places the cursor at the end of the formatted value, for example after the last
                // digit of the money text.
                bidEdit.mEditText.setSelection(("" + Utils.getMoneyNumber(bid)).length());
            }
            // With no starting bid the field stays empty and confirm stays disabled until the user
            // types.
            confirm.setEnabled(bid >= 0);
            nameView.setText(String.format(Locale.getDefault(), "%s", name));
        }catch (Exception e){

        }
    }

    private void loadingProgress(){

    }

    @Override
    public void onSuccess(int requestType, Object output) {
        if(isDestroyed() || isFinishing()) return;
        // Without a request, there is no response class to match the output against, so the result
        // is ignored.
        if(updateBidRequest == null || output == null) return;
        // Only output of the request's own response class is handled; output of any other type is
        // ignored.
        if(updateBidRequest.responseClass().isInstance(output)){
            hideWaitingDialog();
            // The bid sent back to the caller is the one in the response, not the typed text.
            double newBid = ((FcUpdateBidBaseResponse) output).getBid();
            Intent result = new Intent();
            result.putExtra(KEY_BID_VALUE,newBid);
            setResult(RESULT_OK,result);
            finish();
        }
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        if(isDestroyed() || isFinishing()) return;
        // Only the waiting dialog is dismissed; the screen stays open with the typed value so the
        // user can try again.
        hideWaitingDialog();
    }

    @Override
    public void onIOException(int requestType, long execStartTime) {
        if(isDestroyed() || isFinishing()) return;
        hideWaitingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the one in onSuccess, so the screen always slides out
        // to the bottom.
        overridePendingTransition(R.anim.stay,R.anim.push_out_to_bottom);
    }

    private void onConfirm(){
        // isBidLegal returns -1 for input it rejects; any other value is the parsed bid to send.
        double newBid = ConstantFunctions.isBidLegal(this, bidEdit.mEditText.getText().toString().trim());
        if(newBid != -1){
            showWaitingDialog();
            // The waiting dialog shown first is dismissed again in onSuccess, onError or
            // onIOException.
            updateBidPresenter.updateBid(updateBidRequest, newBid);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.confirm_btn) onConfirm();
    }

    @Override
    public int getContentResId(){
        return R.layout.adgroup_update_bid_layout;
    }

    @Override
    public String getTitleString(){
        // A missing "title" extra falls back to the modify-bid string resource.
        if(titleString == null) return getString(R.string.modify_bid);
        return titleString;
    }
}
