/*
 * Second step of a card payment. It collects cardholder name and card number, plus province and
 * city unless the card type is "21", and submits them through PaySecondPresenter. Id, amount, card
 * type, bank code, card number and phone arrive as intent extras and go to the presenter when it
 * is created. Province and city come back from PayChooseProvinceActivity and ChoiceCityActivity
 * through startActivityForResult, and a province is required before the city chooser opens. A
 * submitting flag and a progress dialog block double taps, and validation, I/O and server errors
 * all end in resetSubmitState. navigateToSuccess opens ChargeSuccessActivity with the order id and
 * payFrom.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.view.IPaySecondView;
import com.baidu.fengchao.presenter.PaySecondPresenter;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.ChoiceCityActivity;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import java.util.List;

/**
 * 说明:充值二级界面
 */
public class PaySecondView extends UmbrellaBaseActiviy implements View.OnClickListener,
        IPaySecondView {

    private TextView provinceText;
    private TextView cityText;
    private EditTextWithDelBt userCardNameEdit;
    private EditTextWithDelBt cardNoEdit;

    private View provinceCityContent;

    /**
     * Stays -1 until the province chooser returns, and openCityChooser refuses to open while it is
     * -1.
     */
    private int provinceId = -1;

    /**
     * 充值逻辑处理
     */
    private PaySecondPresenter presenter;

    // 提交按钮
    private Button confirmButton;
    /**
     * Shows the card number passed in the intent; it is not the editable card number field.
     */
    private TextView cardNumText;
    // 用户卡名
    private String userName;
    // 用户卡号
    private String cardNo;
    // 省份
    private String provinceName;
    // 城市
    private String cityName;
    // 防止重复提交
    private boolean submitting = false;

    /**
     * These codes let onActivityResult tell the province result from the city result.
     */
    private static final int REQUEST_CODE_PROVINCE = 0;
    private static final int REQUEST_CODE_CITY = 1;

    /**
     * Read from "payFromExtra" and forwarded unchanged to ChargeSuccessActivity.
     */
    private String payFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        setContentView(R.layout.pay_second_layout);
        // The activity expects to be started with extras, because getExtras is used here without a
        // check.
        payFrom = getIntent().getExtras().getString("payFromExtra");
        // bindViews must run before loadIntentData, which writes to cardNumText and may hide
        // provinceCityContent.
        bindViews();
        loadIntentData();
        setupTitle();
    }

    /**
     * 功能:设置标题
     */
    private void setupTitle() {
        getTitleContext();
        setTitleText(getString(R.string.unionpay_voice_payment));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * 标题栏左上方的处理响应
     */
    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        finish();
    }

    /**
     * 初始画面的值
     */
    private void bindViews() {
        cardNumText = (TextView) findViewById(R.id.pay_card_num);
        cityText = (TextView) findViewById(R.id.card_city_et);
        provinceText = (TextView) findViewById(R.id.card_province_et);
        RelativeLayout cityLayout = (RelativeLayout) findViewById(R.id.card_city_layout);
        cityLayout.setOnClickListener(this);
        RelativeLayout provinceLayout = (RelativeLayout) findViewById(R.id.card_province_layout);
        provinceLayout.setOnClickListener(this);

        userCardNameEdit = (EditTextWithDelBt) findViewById(R.id.user_card_name);
        userCardNameEdit.mEditText.setTextAppearance(this, R.style.text_style_2a);

        // 设置银行卡的号
        cardNoEdit = (EditTextWithDelBt) findViewById(R.id.card_no_et_second);
        // This phone input type is replaced by the key listener set just below, whose getInputType
        // decides the keyboard.
        cardNoEdit.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        cardNoEdit.mEditText.setTextAppearance(this, R.style.text_style_2a);
        // android platform difference with samsung
        cardNoEdit.mEditText.setKeyListener(new NumberKeyListener() {
            // Only digits, '.', 'X' and 'x' are accepted; NumberKeyListener filters out every
            // other character.
            private final char[] aChars = new char[]{'0', '1', '2', '3', '4', '5',
                    '6', '7', '8', '9', '.', 'X', 'x'};

            @Override
            protected char[] getAcceptedChars() {
                return aChars;
            }

            @Override
            public int getInputType() {
                // For one exact manufacturer string, a text keyboard is requested; all other
                // devices get a number keyboard. The accepted characters are the same either way.
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                } else {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            }
        });

        confirmButton = (Button) findViewById(R.id.bottom_confirm);
        confirmButton.setOnClickListener(this);

        provinceCityContent = findViewById(R.id.pay_second_province_and_city_content);
    }

    @Override
    public void onIOException(int requestType, int errorCode) {
        // Clears the submitting flag and the dialog, so the confirm button works again after a
        // network failure.
        super.onIOException(requestType, errorCode);
        resetSubmitState();
    }

    @Override
    public void onError(int requestType, ResHeader res) {
        // -1 marks an empty failure list; that case shows nothing, but the submit state is still
        // reset.
        final int NULL_CODE = -1;

        int code = NULL_CODE;
        String content = "";
        List<Failure> failures = res.getFailures();
        if (0 < failures.size()) {
            // Only the first failure is examined, and its long code is cast to int for the switch.
            Failure failure = failures.get(0);
            code = (int) failure.getCode();
            content = failure.getContent();
        }

        switch (code) {
            case NULL_CODE:
                break;
            case 908400:
                // The message combines a fixed text, the failure's content and a currency string.
                ConstantFunctions.setToastMessage(PaySecondView.this, getString(R.string.pay_num_is_less) + content
                        + getString(R.string.rmb));
                break;
            // 限制充值
            case 908430:
                // Four codes open ChargeMoreActivity with different payNumType values: 908430
                // gives 2, 908431 gives 1, 908432 gives 0, and 908440 gives 3.
                Intent intent1504 = new Intent();
                intent1504.putExtra("payNumType", 2);
                intent1504.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(intent1504);
                break;
            case 908431:
                Intent intent1505 = new Intent();
                intent1505.putExtra("payNumType", 1);
                intent1505.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(intent1505);
                break;
            case 908432:
                Intent intent1506 = new Intent();
                intent1506.putExtra("payNumType", 0);
                intent1506.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(intent1506);
                break;
            case 908440:
                Intent intent1507 = new Intent();
                intent1507.putExtra("payNumType", 3);
                intent1507.setClass(getApplicationContext(), ChargeMoreActivity.class);
                startActivity(intent1507);
                break;
            case 908450:
                ConstantFunctions.setToastMessage(PaySecondView.this, getString(R.string.pay_instruction));
                break;
            default:
                // Codes not listed here go to the base class handler.
                super.onError(requestType, res);
                break;
        }

        // Runs after every branch, including the empty failure list.
        resetSubmitState();
    }

    /**
     * 读取Intent界面存取数据
     */
    private void loadIntentData() {

        if (getIntent() != null) {
            // Defaults are -1 for the id and 0 for the amount when the extras are absent.
            Long id = getIntent().getLongExtra("id_UC", -1);

            Double payNumber = getIntent().getDoubleExtra("payNumber", (double) 0);
            String cardTypeCode = getIntent().getStringExtra("cardTypeCode");
            // 卡类型为"21"时隐藏省市选择
            if ("21".equals(cardTypeCode)) {
                // Only the section is hidden; submitCardInfo still receives whatever text the
                // province and city views hold.
                provinceCityContent.setVisibility(View.GONE);
            }
            String bankCode = getIntent().getStringExtra("bankCode");
            // This local cardNo shadows the field of the same name, which is only filled on
            // submit.
            String cardNo = getIntent().getStringExtra("cardNo");
            String phoneNum = getIntent().getStringExtra("phoneNum");

            cardNumText.setText(cardNo);

            // The presenter exists only if getIntent returned non-null, and onClick calls it
            // without a check.
            presenter = new PaySecondPresenter(this, id, payNumber,
                    cardTypeCode, bankCode, cardNo, phoneNum);

        }
    }

    /**
     * 功能:跳转到选择城市界面
     */
    private void openCityChooser() {

        if (provinceId == -1) {
            // Without a province the city chooser is not opened; a toast asks for a province
            // first.
            setToastMessage(R.string.pay_second_choose_card_province_first);
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", provinceId);
            // The current city text is passed to the chooser along with the province index.
            intent.putExtra("city", cityText.getText().toString());
            intent.setClass(
                    getApplicationContext(),
                    ChoiceCityActivity.class);

            startActivityForResult(intent, REQUEST_CODE_CITY);
        }
    }

    /**
     * 功能:跳转到选择省界面
     */
    private void openProvinceChooser() {
        // 重新选择省份时清空城市
        cityText.setText("");
        // The city was cleared above, before launching, so it stays empty even if the province
        // choice is cancelled.
        Intent intent = new Intent();
        intent.putExtra("province", provinceText.getText().toString());
        intent.setClass(getApplicationContext(), PayChooseProvinceActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PROVINCE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than RESULT_OK are ignored, so a cancelled chooser keeps the previous
        // province or city.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PROVINCE) {
            Bundle bundle = data.getExtras();
            provinceName = bundle.getString("povinceName");
            provinceId = bundle.getInt("povinceId");
            provinceText.setText(provinceName);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CITY) {
            Bundle bundle = data.getExtras();
            cityName = bundle.getString("cityName");
            cityText.setText(cityName);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.bottom_confirm) {
            // While the flag is set, further confirm taps are ignored until resetSubmitState
            // clears it.
            if (!submitting) {
                StatWrapper.onEvent(this, getString(R.string.secondChargeConfirmID),
                        getString(R.string.secondChargeConfirmLabel), 1);

                submitting = true;
                // The dialog is shown before validation; if validation fails, resetSubmitState
                // dismisses it right away.
                mProgressDialog = loadingProgress(this);
                userName = userCardNameEdit.mEditText.getText().toString();
                cardNo = cardNoEdit.mEditText.getText().toString();
                provinceName = provinceText.getText().toString();
                cityName = cityText.getText().toString();

                // A nonzero return is a local validation failure. 0 means the request went ahead,
                // and its outcome arrives through the callbacks.
                int errorCode = presenter.submitCardInfo(userName, cardNo, provinceName, cityName);
                if (errorCode != 0) {
                    showValidationError(errorCode);
                    resetSubmitState();
                }
            }
        } else if (viewId == R.id.card_city_layout) {
            openCityChooser();
        } else if (viewId == R.id.card_province_layout) {
            openProvinceChooser();
        }
    }

    private void showValidationError(int errorCode) {
        // Codes 1 to 4 show the messages for a missing name, card number, province or city; any
        // other code shows nothing.
        switch (errorCode) {
            case 1:
                ConstantFunctions.setToastMessage(this, getResources().getString(R.string.usercard_name_is_null));
                break;
            case 2:
                ConstantFunctions.setToastMessage(this, getResources().getString(R.string.usercard_no_is_null));
                break;
            case 3:
                ConstantFunctions.setToastMessage(this, getResources().getString(R.string.province_is_null));
                break;
            case 4:
                ConstantFunctions.setToastMessage(this, getResources().getString(R.string.city_is_null));
                break;
            default:
                break;
        }
    }

    @Override
    public void resetSubmitState() {
        // The flag is cleared even when the activity is finishing; only the dismissal is skipped
        // then, and any dismiss exception is printed.
        submitting = false;
        if (null != this && !this.isFinishing()) {
            try {
                if (null != mProgressDialog && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showUpdateFailure() {
        // Only a toast is shown; the submit state is not reset here.
        ConstantFunctions.setToastMessage(PaySecondView.this, getString(R.string.update_user_card_is_fail));
    }

    @Override
    public void navigateToSuccess(Long id) {
        // This activity stays open underneath ChargeSuccessActivity.
        Intent intent = new Intent();
        intent.putExtra("orderID", id);
        intent.putExtra("payFromExtra", payFrom);
        intent.setClass(getApplicationContext(),
                ChargeSuccessActivity.class);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slides to the right, mirroring the slide-in set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }
}
