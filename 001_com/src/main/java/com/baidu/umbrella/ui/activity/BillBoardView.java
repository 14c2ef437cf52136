/*
 * Shows a billboard popup. It reads a serialized Billboard from the launching Intent, fills up to
 * two text lines from the billboard's parsed content, labels the action text with its button name,
 * and shows a bitmap that was handed over through the static setter before launch. A click on the
 * close icon or on the action text sends a StatsFengxi event carrying the button's FX log and then
 * finishes. The action path also runs BillboardPresenter.parseButtonProtocol and sends a
 * StatWrapper event before finishing, and any other click just finishes.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.Billboard;
import com.baidu.umbrella.bean.Button;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;

import app.presenter.BillboardPresenter;

import java.util.List;

public class BillBoardView extends Activity implements View.OnClickListener {

    private static final String TAG = "BillBoardView";
    /**
     * Static so a caller can supply the image before the activity exists. It is shared by every
     * instance and is not cleared here, so a later launch shows the last bitmap set unless it is
     * replaced first.
     */
    private static Bitmap awardBitmap;
    private ImageView awardImage;
    private ImageView colseImage;
    private TextView continuousLoginDaysText;
    private TextView awayFromLotteryDaysText;
    private TextView operationText;
    private Billboard billboard;
    private Button netButton;
    private List<SpannableString> spannableStringList;

    public static void setAwardBitmap(Bitmap newBitmap) {
        awardBitmap = newBitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because Android rejects window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_board_layout);
        // initData runs first because initView reads spannableStringList and netButton. Both stay
        // null when the Intent has no "bill_board" extra, and the views then keep their layout
        // defaults.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            billboard = (Billboard) intent.getSerializableExtra("bill_board");
            if (null != billboard) {
                spannableStringList = billboard.parseContent();
                netButton = billboard.getButton();
            }
        }
    }

    private void initView() {

        awardImage = (ImageView) findViewById(R.id.award_image);
        if (null != awardBitmap) {
            awardImage.setImageBitmap(awardBitmap);
        } else {
            LogUtil.D(TAG, "awardBitmap == null");
        }

        colseImage = (ImageView) findViewById(R.id.bill_board_close);
        colseImage.setOnClickListener(this);

        continuousLoginDaysText = (TextView) findViewById(R.id.continuous_login_days);
        awayFromLotteryDaysText = (TextView) findViewById(R.id.away_from_lottery_days);
        // Each line is filled only when the parsed list reaches that index: an empty list fills
        // neither, and a one-item list fills only the login-days line.
        if (null != spannableStringList && spannableStringList.size() > 0) {
            continuousLoginDaysText.setVisibility(View.VISIBLE);
            continuousLoginDaysText.setText(spannableStringList.get(0));
        }
        if (null != spannableStringList && spannableStringList.size() > 1) {
            awayFromLotteryDaysText.setVisibility(View.VISIBLE);
            awayFromLotteryDaysText.setText(spannableStringList.get(1));
        }

        operationText = (TextView) findViewById(R.id.operation_text);
        operationText.setOnClickListener(this);
        if (null != netButton) {
            operationText.setText(netButton.getName());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This stays null when the billboard had no button, and both events are then logged
        // without an FX log.
        String fxLog = null;
        if (null != netButton) {
            fxLog = netButton.getFXLog();
        }
        if (id == R.id.bill_board_close) {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.statistics_billboard_close), fxLog, null);
            finish();
        } else if (id == R.id.operation_text) {
            StatsFengxi.getInstance().onManualEvent(getString(R.string.statistics_billboard_button), fxLog, null);
            // A new presenter is made for each click and its result is not kept; the activity
            // finishes right after.
            BillboardPresenter presenter = new BillboardPresenter();
            presenter.parseButtonProtocol();

            StatWrapper.onEvent(this, getString(R.string.khhd_floatinglayer_click_id));
            finish();
        } else {
            finish();
        }
    }
}
