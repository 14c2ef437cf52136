/*
 * Lets the user choose between a keyword-level bid and the unit bid for one keyword, and submits
 * that choice through KeywordPriceUpdatePresenter2. onCreate builds the views. accept then reads
 * the keyword id, name, flags and an optional FcKeywordInfo from the launching Intent, and
 * setBidInfo preselects one of the two options and fills the edit box and the unit-bid label.
 * Touching a row flips the two selection flags, and onClick reads that selection to decide which
 * update to send. The presenter reports back through setKeywordPrice, which sets the bid as the
 * activity result and closes the page; for is_from_zenvedor launches, onClick also sends the bid
 * as a local broadcast.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBtV2;
import com.baidu.uilib.umbrella.widget.edittext.money.CashierInputFilter;

import app.callback.KeywordPriceView;

import java.util.Locale;

import app.presenter3.KeywordPriceUpdatePresenter2;

/**
 *
 * 移动关键词出价的页面
 */
public class KeywordUpdateBidView extends UmbrellaBlueBaseActivity implements KeywordPriceView,
        View.OnTouchListener, INonProguard, IFcProduct, View.OnClickListener{
    private static final String TAG = "KeywordUpdateBidView";
    /**
     * Defaults to -1 when the Intent carries no keyword_id, and is passed unchanged to every
     * updatePrice call and to the stat event.
     */
    private Long keywordId = -1l;
    /**
     * Keyword-level price taken from the FcKeywordInfo; a value of exactly zero there marks the
     * keyword as using the unit bid.
     */
    private double bid;
    private View unitBidLayout;
    private View keywordBidLayout;
    private View unitBidChecked;
    private View keywordBidChecked;
    private TextView unitBidRmbSymbol;
    private TextView unitBidValue;
    /**
     * Unit bid from FcKeywordInfo.getAdgroupPrice, used as the fallback whenever a reported or
     * broadcast price is zero or negative.
     */
    private float unitBid;
    private TextView unitNameView;
    private TextView keyNameView;
    private String unitName;
    private String keyName;
    private TextView confirm;
    private KeywordPriceUpdatePresenter2 mKeywordUpdateBidPresenter;
    private EditTextWithDelBtV2 bidEdit;
    /**
     * Recomputed from keywordBidChecked's selected state just before each result or broadcast is
     * built.
     */
    private boolean isUnitBid = false;
    private boolean isFromKeyPoint = false;
    private boolean isFromZenvedor = false;

    @Override
    public int getContentResId() {
        return R.layout.keyword_update_bid_layout;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.keyword_mobile_bid);
    }


    /**
     * Must run after initView, because it writes the keyword name into keyNameView and setBidInfo
     * changes the selection views and the edit box. A missing keyword_name shows an empty name,
     * and a missing keyword_bean leaves the views as the layout defines them.
     */
    private void accept(){
        Intent intent = getIntent();
        isFromKeyPoint = intent.getBooleanExtra("isFromKeyPoint", false);
        keywordId = intent.getLongExtra("keyword_id", -1l);
        isFromZenvedor = intent.getBooleanExtra("is_from_zenvedor",false);
        keyName = intent.getStringExtra("keyword_name");
        keyNameView.setText(String.format(Locale.getDefault(),"关键词：%s", keyName == null ? "" : keyName));
        FcKeywordInfo infos = (FcKeywordInfo) intent.getSerializableExtra("keyword_bean");
        if (infos != null){
            setBidInfo(infos);
        }
    }

    /**
     * Sends touches on both bid rows, the keyword check mark and the edit box to onTouch, which
     * switches the selection. The edit box takes digits with a decimal point and is further
     * limited by CashierInputFilter.
     */
    private void initView(){
        //unitBid_layout
        unitBidLayout = findViewById(R.id.unit_bid_layout);
        unitBidLayout.setOnTouchListener(this);

        //keyword_bid_layout
        keywordBidLayout =  findViewById(R.id.keyword_bid_layout);
        keywordBidLayout.setOnTouchListener(this);

        //keyword_bid_checked
        keywordBidChecked =  findViewById(R.id.keyword_bid_checked);
        keywordBidChecked.setOnTouchListener(this);

        unitBidRmbSymbol = (TextView) findViewById(R.id.unit_bid_rmb_symbol);
        unitBidChecked = findViewById(R.id.unit_ratio_select);
        unitBidValue = (TextView) findViewById(R.id.unit_bid_value);
        unitNameView = (TextView) findViewById(R.id.unit_name);
        keyNameView = (TextView) findViewById(R.id.title);
        confirm = (TextView) findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(this);
        bidEdit = (EditTextWithDelBtV2) findViewById(R.id.keywordUpdateBidEt);
        bidEdit.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        CashierInputFilter filter = new CashierInputFilter();
        InputFilter[] filters = {filter};
        bidEdit.getEditText().setFilters(filters);
        bidEdit.setSymbolVisible(View.VISIBLE);
        bidEdit.setOnTouchListener(this);
    }

    @Override
    public void loadingProgress(){
        mProgressDialog = loadingProgress(this);
    }


    private void sendLocalBroadCast(double price){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("keyword.update.bid.broadcast.action");
        // A non-positive price falls back to unitBid, so a price of 0 with a unit bid of 2.5
        // broadcasts 2.5.
        intent.putExtra("keyword_bid", price <= 0 ? unitBid : price);
        // Only keywordBidChecked is tested, so any state other than the keyword option being
        // selected counts as the unit bid.
        isUnitBid = !keywordBidChecked.isSelected();
        intent.putExtra("is_unitbid", isUnitBid);
        intent.putExtra("modifyed", true);
        localBroadcastManager.sendBroadcast(intent);
    }



    /**
     * Plays the slide-out animation that pairs with the slide-in started in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the default back handling closes the page.
        hideSoftInput(bidEdit);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn){
            double bid = 0;
            // Keyword bid chosen: the typed text is checked by ConstantFunctions.isBidLegal, and a
            // result of -1 skips both the update and the broadcast.
            if (keywordBidChecked.isSelected()){
                bid = ConstantFunctions.isBidLegal(this,bidEdit.getEditText().getText().toString().trim());
                if (bid != -1){
                    mKeywordUpdateBidPresenter.updatePrice(isFromKeyPoint ? "49":"187",bid, keywordId);
                }
            }else{
                // Unit bid chosen: the update is sent with a price of 0, and the bid for the
                // broadcast is parsed from the unit-bid label that setBidInfo filled.
                mKeywordUpdateBidPresenter.updatePrice(isFromKeyPoint ? "50":"201",0,keywordId);
                if (!TextUtils.isEmpty(unitBidValue.getText())){
                    String bidStr = unitBidValue.getText().toString().trim();
                    if (!TextUtils.isEmpty(bidStr)){
                        bid = Double.valueOf(bidStr);
                    }
                }
            }
            // With the unit option and an empty label, bid stays 0 here, so sendLocalBroadCast
            // falls back to unitBid.
            if (isFromZenvedor && bid != -1){
                sendLocalBroadCast(bid);
            }
            hideSoftInput(bidEdit.getEditText());
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_关键词_出价修改", Utils.getSingleStatEventMap("id", String.valueOf(keywordId)));
        }
    }

    @Override
        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // initView has to run before accept, which writes into the views that initView looks up.
        mKeywordUpdateBidPresenter = new KeywordPriceUpdatePresenter2(this);
        initView();
        accept();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN changes the selection. False is returned in every case, so the touched
        // view still gets its normal handling and the edit box can still take focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int id = v.getId();
            // The keyword row, its check mark or the edit box selects the keyword bid and opens
            // the keyboard. The unit row selects the unit bid and hides the edit box.
            if (id == R.id.keyword_bid_checked || id == R.id.keywordUpdateBidEt
                    || id == R.id.keyword_bid_layout) {
                unitBidChecked.setSelected(false);
                keywordBidChecked.setSelected(true);
                bidEdit.getEditText().setCursorVisible(true);
                bidEdit.setVisibility(View.VISIBLE);
                showSoftInput(bidEdit.getEditText());
            } else if (id == R.id.unit_bid_layout) {
                unitBidChecked.setSelected(true);
                keywordBidChecked.setSelected(false);
                hideSoftInput(bidEdit.getEditText());
                bidEdit.getEditText().setCursorVisible(false);
                bidEdit.setVisibility(View.GONE);
            }
            return false;
        }
        return false;
    }

    @Override
    public void resetState(){
        // Dismisses the loading dialog opened by loadingProgress, unless the activity is already
        // finishing; any exception from dismiss is caught and printed.
        if (!isFinishing()){
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setKeywordPrice(double price) {
        Intent intent = new Intent();
        // Same fallback as the broadcast: a non-positive price is replaced with unitBid before it
        // is returned to the caller.
        price = price <= 0 ? unitBid : price;
        isUnitBid = !keywordBidChecked.isSelected();
        LogUtil.I(TAG,"KeywordUpdateBidView price==="+price);
        intent.putExtra("keyword_bid", price);
        intent.putExtra("is_unitbid", isUnitBid);
        // The keypoint extra is added only for launches that set isFromKeyPoint.
        if (isFromKeyPoint){
            intent.putExtra("keypoint",1);
        }
        intent.putExtra("modifyed", true);
        setResult(RESULT_OK,intent);
        finish();
    }


    private void setBidInfo(FcKeywordInfo infos) {
        try {
            if (infos != null){
                // A price of 0 with an adgroup price of 1.5 selects the unit row, hides the edit
                // box and, since bid is not positive, prefills the box with the 1.5 unit bid.
                isUnitBid = infos.getPrice() == 0;
                bid = infos.getPrice();

                unitBid = (float) infos.getAdgroupPrice();
                unitName = infos.getAdgroupName();
                if (isUnitBid) {
                    keywordBidChecked.setSelected(false);
                    unitBidChecked.setSelected(true);
                    bidEdit.setVisibility(View.GONE);
                    bidEdit.getEditText().clearFocus();
                    hideSoftInput(bidEdit);
                    bidEdit.getEditText().setCursorVisible(false);
                }else{
                    keywordBidChecked.setSelected(true);
                    unitBidChecked.setSelected(false);
                    bidEdit.setVisibility(View.VISIBLE);
                }
                // The edit box is prefilled with the keyword price when it is positive, and with
                // the unit bid otherwise.
                String shotBid = null;
                if (bid > 0){
                    shotBid =  Utils.getMoneyNumber(bid);
                }else{
                    shotBid =  Utils.getMoneyNumber(unitBid);
                }
                if (!TextUtils.isEmpty(shotBid)){
                    bidEdit.setText(shotBid);
                    bidEdit.getEditText().setSelection(shotBid.length());
                }
                // A unit bid of zero is still shown; only a negative one leaves the label and the
                // currency symbol as the layout defines them.
                if (unitBid >= 0){
                    unitBidRmbSymbol.setVisibility(View.VISIBLE);
                    unitBidValue.setText(Utils.getMoneyNumber(unitBid));
                }
                if (unitName != null && !"".equals(unitName)) {
                    unitNameView.setText(unitName);
                }
            }else{
                keywordBidChecked.setSelected(true);
                unitBidChecked.setSelected(false);
                bidEdit.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
