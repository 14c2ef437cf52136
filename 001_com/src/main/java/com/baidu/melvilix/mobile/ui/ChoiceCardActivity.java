/*
 * Lets the user pick debit or credit as the payment card type from a two-row list, and returns the
 * choice as an int under "cardKind". The "cardTypeCode" extra is compared with the two labels to
 * decide which row starts selected. The tapped position then indexes cardKinds to get the code
 * that is returned. Tapping the already-selected row closes without a result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * 选择付款卡类型页面
 * 
 */
public class ChoiceCardActivity extends UmbrellaBaseActiviy {

    // 信用卡支付、借记卡支付
    private CornerListViewAdapter cardTypeAdapter;
    private CornerListView cardTypeListView;

    // 与列表项顺序对应的卡类型：借记卡、信用卡
    private static final int[] cardKinds = { 1, 2 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choicecard_dialog);

        initTitle();
        initCardList();
    }

    private void initTitle() {
        getTitleContext();
        setTitleText(getString(R.string.card_choice));
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View button) {
        super.onTitlebarLeftButtonClick(button);
        finish();
    }

    private void initCardList() {
        cardTypeListView = (CornerListView) findViewById(R.id.card_type_list_view);
        // The label array order must match cardKinds and the indexes returned by
        // getInitialCardIndex.
        cardTypeAdapter = new CornerListViewAdapter(this, new String []{"借记卡","信用卡"}, getInitialCardIndex());
        cardTypeListView.setAdapter(cardTypeAdapter);
        cardTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Tapping the current row finishes without setResult, so the caller gets the
                // default cancelled result.
                if (position == cardTypeAdapter.getSelectedPosition()) {
                    finish();
                } else {
                    cardTypeAdapter.setSelectedPosition(position);
                    Bundle bundle = new Bundle();
                    // Position 0 (debit) returns 1 and position 1 (credit) returns 2.
                    bundle.putInt("cardKind", cardKinds[position]);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
    
    /**
     * Maps the label passed in "cardTypeCode" to a row index: 0 for the debit label and 1 for the
     * credit label. Any other text, or a missing extra, returns -1.
     */
    private int getInitialCardIndex() {
        Intent intent = getIntent();
        String code = intent.getStringExtra("cardTypeCode");     
        if ("借记卡".equalsIgnoreCase(code)) {
            return 0;
        } else if ("信用卡".equalsIgnoreCase(code)) {
            return 1;
        }
        
        return -1;
    }
    
    /**
     * Plays the slide-down exit animation after each finish, pairing with the entry animation set
     * in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }
}
