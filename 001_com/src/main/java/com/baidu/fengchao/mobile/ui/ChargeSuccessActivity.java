/*
 * Shows the charge-success screen and, once confirmed, sends the user back to the screen the
 * charge started from. The "payFromExtra" extra names that origin. buildJumpIntent maps it to a
 * target class with extras, and reportChargeSuccess logs a stat event for three sales origins.
 * reportChargeSuccess runs inside finish, so it fires whenever finish is called, not only after
 * the button. Both helpers are static and use DataManager's context, so they do not depend on this
 * activity instance.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

/**
 * <p/>
 * charge success dialog activity
 */
public class ChargeSuccessActivity extends UmbrellaBaseActiviy implements
        OnClickListener {

    /**
     * the id of charge result
     */
    private long orderId;
    /**
     * the confirm button
     */
    private Button confirmButton;
    /**
     * pay from extra
     */
    private String payFromExtra = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charge_success_dialog);
        setupTitle();
        confirmButton = (Button) findViewById(R.id.charge_success_konw);
        confirmButton.setOnClickListener(this);

        if (getIntent() != null) {
            // orderId is -1 when the extra is absent.
            orderId = getIntent().getLongExtra("orderID", -1);
            // The extra is read only when an extras bundle exists. A missing key leaves null, and
            // the helpers treat null through TextUtils.isEmpty.
            if (getIntent().getExtras() != null) {
                payFromExtra = getIntent().getExtras().getString("payFromExtra");
            }
        }
    }


    /**
     * set up title
     */
    private void setupTitle() {
        getTitleContext();
        setTitleText(getString(R.string.main_charge));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.charge_success_konw) {
            // A null intent, from an empty or unrecognised origin, skips the jump, and the screen
            // just finishes.
            Intent intent = buildJumpIntent(payFromExtra);
            if (intent != null) {
                // The jump goes through PluginManager, not this activity's startActivity.
                PluginManager.getInstance().startActivity(intent);
            }

            finish();
        }
    }

    @Override
    public void finish() {
        // Reporting runs before super.finish, so the stat event is sent on back presses as well as
        // on the button.
        reportChargeSuccess(payFromExtra);
        super.finish();
    }

    public static Intent buildJumpIntent(String payFromExtra) {
        Intent intent = null;
        // Empty or null input returns null. An unrecognised value is nulled at the end, even
        // though an intent was already made.
        if (!TextUtils.isEmpty(payFromExtra)) {
            intent = new Intent();

            if ("homepage".equals(payFromExtra)) {
                // launch homepage
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                // homepage and myMessageView open the same main activity, told apart by
                // indexinintent 0 versus 2.
                intent.putExtra("indexinintent", 0);
            } else if ("melvilix".equals(payFromExtra)) {
                // launch melvilix
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.fengchao.mobile.ui.HomePageFragmentView");
            } else if ("myMessageView".equals(payFromExtra)) {
                // launch message
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                intent.putExtra("indexinintent", 2);
            } else if ("finance".equals(payFromExtra)) {
                // launch finance page
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.fengchao.mobile.ui.AccountBalanceActivity");
            } else if ("wangmeng".equals(payFromExtra)) {
                // launch wangmeng page
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.wangmeng.ui.activity.WangMengHomePageActivity");
            } else if ("saleService".equals(payFromExtra) || "saleServiceCouponList".equals(payFromExtra)) {
                // launch sale service page
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.salesarea.view.SalesAreaHomeActivity");
                // saleService and saleServiceCouponList both open the sales home at page 1. The
                // toast is shown while the intent is built, so calling this method shows it even
                // if the intent is never started.
                intent.putExtra("page_index", 1);
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getResources().getString(R.string.coupon_charge_back));
            } else if ("saleServiceEventDetail".equals(payFromExtra)) {
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.salesarea.view.SaleEventDetailActivity");
                // The event and coupon detail targets get a refresh flag and share one toast
                // string.
                intent.putExtra("should_refresh", true);
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getResources().getString(R.string.sale_event_charge_back));
            } else if ("saleServiceCouponDetail".equals(payFromExtra)) {
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.salesarea.view.CouponDetailActivity");
                intent.putExtra("CouponDetailActivityRefresh", true);
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getResources().getString(R.string.sale_event_charge_back));
            } else {
                intent = null;
            }
        }

        return intent;
    }

    public static void reportChargeSuccess(String payFromExtra) {
        // Only these three origins are reported. Every other value, including saleService, logs
        // nothing.
        if (!TextUtils.isEmpty(payFromExtra)) {
            if ("saleServiceEventDetail".equals(payFromExtra)) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_event_detail_charge_success));
            } else if ("saleServiceCouponList".equals(payFromExtra)) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_list_charge_success));
            } else if ("saleServiceCouponDetail".equals(payFromExtra)) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_detail_charge_success));
            }
        }
    }
}
