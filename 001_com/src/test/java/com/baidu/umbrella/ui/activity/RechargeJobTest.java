package com.baidu.umbrella.ui.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.payrecord.PayRecordListActivity;
import com.baidu.umbrella.widget.AutoWrapLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.payment.AccountPayDialog;

/**
 * S16 money: the account tab's balance row, the recharge screen with the products and channels of
 * the server stand-in, a payment that no payment service completes, and the payment records.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing started", intent);
        return SearchAdsSession.open(type, intent);
    }

    private AccountBalanceNewActivity lastBalance;

    private AccountRechargeActivity rechargeFromTheAccountTab() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.nv_account_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.account_balance_layout).performClick();
        AccountBalanceNewActivity balance = open(AccountBalanceNewActivity.class, started(main));
        // The balance that the stand-in keeps for the account.
        until("the balance shown", () -> shows(balance.findViewById(R.id.account_balance_text), "\u00a55230.5"));
        balance.findViewById(R.id.balance_recharge).performClick();
        lastBalance = balance;
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class, started(balance));
        AutoWrapLayout funds = recharge.findViewById(R.id.use_of_funds_container);
        until("the products listed", () -> funds.getChildCount() == 2);
        return recharge;
    }

    /** Taps the button that the app's CustomButton holds (its clicks come from there). */
    static void tapButton(View customButton) {
        View button = customButton;
        while (!(button instanceof android.widget.Button)) {
            button = ((android.view.ViewGroup) button).getChildAt(((android.view.ViewGroup) button).getChildCount() - 1);
        }
        button.performClick();
    }

    private JsonArray orders() throws Exception {
        return session.stored(data -> data.getAsJsonObject("pay").getAsJsonArray("orders").deepCopy());
    }

    /** The search-ads product with its third quick amount (5000) picked, and the pay channels shown. */
    private static PopupWindow payChannels(AccountRechargeActivity recharge) throws Exception {
        View funds = recharge.findViewById(R.id.use_of_funds_container);
        View product = find(funds, "Search ads");
        while (product.getParent() != funds) {
            product = (View) product.getParent();
        }
        product.performClick();
        recharge.findViewById(R.id.quick_money_3).performClick();
        assertTrue(recharge.findViewById(R.id.select_pay_method).isEnabled());
        tapButton(recharge.findViewById(R.id.select_pay_method));

        Field dialogField = AccountRechargeActivity.class.getDeclaredField("payListSelectedDialog");
        dialogField.setAccessible(true);
        until("the pay channels shown", () -> {
            try {
                AccountPayDialog dialog = (AccountPayDialog) dialogField.get(recharge);
                return dialog != null && dialog.popupWindow != null && dialog.popupWindow.isShowing();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return ((AccountPayDialog) dialogField.get(recharge)).popupWindow;
    }

    /** The row of the products list that shows the title. */
    private static View product(AccountRechargeActivity recharge, String title) {
        View funds = recharge.findViewById(R.id.use_of_funds_container);
        View product = find(funds, title);
        while (product.getParent() != funds) {
            product = (View) product.getParent();
        }
        return product;
    }

    /** A quick amount picked for one product is not paid into another with a higher least amount. */
    @Test
    public void anotherProductAfterAQuickAmountAsksForTheAmountAgain() throws Exception {
        AccountRechargeActivity recharge = rechargeFromTheAccountTab();
        product(recharge, "Search ads").performClick();
        recharge.findViewById(R.id.quick_money_1).performClick();
        assertTrue(recharge.findViewById(R.id.select_pay_method).isEnabled());

        // The feed product's least amount is 8000: the first tile now shows it, and 1500 is no
        // longer the amount to pay.
        product(recharge, "Feed ads").performClick();
        assertTrue(shows(recharge.findViewById(R.id.quick_money_1), "8000"));
        assertFalse(recharge.findViewById(R.id.select_pay_method).isEnabled());

        recharge.findViewById(R.id.quick_money_1).performClick();
        assertTrue(recharge.findViewById(R.id.select_pay_method).isEnabled());
    }

    @Test
    public void rechargeShowsTheChannelsAndAnAlipayPaymentStaysUnpaid() throws Exception {
        AccountRechargeActivity recharge = rechargeFromTheAccountTab();
        // The title bar's back button reads Back.
        assertNotNull(SearchAdsSession.withText((View) recharge.findViewById(R.id.top_view_back).getParent(), recharge.getString(R.string.ctl_back)));
        View funds = recharge.findViewById(R.id.use_of_funds_container);
        assertTrue(shows(funds, "Feed promotion"));
        assertTrue(shows(recharge.findViewById(R.id.payment_funds_hint_tv), "Example Trading Co."));
        // The first product's least amount starts the quick amounts.
        assertTrue(shows(recharge.findViewById(R.id.quick_money_1), "1500"));
        assertFalse(recharge.findViewById(R.id.select_pay_method).isEnabled());

        PopupWindow popup = payChannels(recharge);
        View list = popup.getContentView().findViewById(R.id.account_pay_list_layout);
        // The channels the stand-in says pay into this product; the others are not offered.
        assertTrue(shows(list, recharge.getString(R.string.unionpay_zhifubao_payment)));
        assertTrue(shows(list, recharge.getString(R.string.unionpay_huabei_payment)));
        assertTrue(shows(list, recharge.getString(R.string.unionpay_fast_payment)));
        assertFalse(shows(list, recharge.getString(R.string.unionpay_convient_payment)));
        assertEquals("5000.0", ((android.widget.TextView) popup.getContentView()
                .findViewById(R.id.account_pay_money)).getText().toString());

        // The stand-in's default channel (Alipay) is picked; paying opens an order and starts the
        // Alipay client, which no wallet or server here completes.
        popup.getContentView().findViewById(R.id.account_pay_select_ok).performClick();
        until("the order opened", () -> {
            try {
                return orders().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals(5000.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals(3, order.get("product").getAsInt());

        Intent[] result = new Intent[1];
        until("the payment's outcome", () -> {
            Intent next = started(recharge);
            if (next != null && "com.baidu.umbrella.ui.activity.PaySuccessView".equals(next.getComponent().getClassName())) {
                result[0] = next;
            }
            return result[0] != null;
        });
        assertFalse(result[0].getBooleanExtra(PaySuccessView.KEY_PAY_SUCCESS, true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        PaySuccessView outcome = open(PaySuccessView.class, result[0]);
        assertTrue(shows(outcome.getWindow().getDecorView(), "请重新支付或选择其他支付方式支付"));
        // The account's VAT invoice info (its special invoice passed review) lets the page offer an invoice.
        until("the VAT info answered", () -> outcome.findViewById(R.id.receipt_hint).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, outcome.findViewById(R.id.apply_receipt_btn).getVisibility());
        assertEquals(0, orders().get(0).getAsJsonObject().get("status").getAsInt());

        // The payment records list the seed's payments, newest first, and no record of the order.
        lastBalance.findViewById(R.id.balance_record).performClick();
        PayRecordListActivity records = open(PayRecordListActivity.class, started(lastBalance));
        until("the payments listed", () -> records.adapter.getCount() > 0);
        assertEquals(3000.0, ((com.baidu.melvilix.bean.PayRecordDetail) records.adapter.getData().get(0)).getPay(), 0.001);
        for (Object record : records.adapter.getData()) {
            assertTrue(((com.baidu.melvilix.bean.PayRecordDetail) record).getPay() != 5000.0f);
        }
        // A top-up's detail shows its amount under its caption.
        records.onItemClick(null, null, 0, 0);
        com.baidu.umbrella.ui.payrecord.PayRecordDetailActivity detail = open(
                com.baidu.umbrella.ui.payrecord.PayRecordDetailActivity.class, started(records));
        assertTrue(shows(detail.findViewById(R.id.pay_record_money_amount), "+3000.00"));
        assertTrue(shows(detail.findViewById(R.id.pay_record_money_title), "top-up amount"));
        // The account the money went to, and both title bars on top.
        assertEquals("seed_user", ((android.widget.TextView) detail.findViewById(R.id.pay_record_account_num)).getText().toString());
        assertEquals(0, ((android.view.ViewGroup) detail.navigationBar.getParent()).indexOfChild(detail.navigationBar));
        assertEquals(0, ((android.view.ViewGroup) records.navigationBar.getParent()).indexOfChild(records.navigationBar));
    }

    /** The bank wire page lists the platform's account, and opening the account's own lists them too. */
    @Test
    public void bankWireShowsTheAccountsAndOpensTheAccountsOwn() throws Exception {
        AccountRechargeActivity recharge = rechargeFromTheAccountTab();
        recharge.findViewById(R.id.use_bank_recharge).performClick();
        TelegraphicTransferActivity wire = open(TelegraphicTransferActivity.class, started(recharge));
        until("the platform's account", () -> shows(wire.findViewById(R.id.manual_account_table_content), "110923455610001"));
        assertEquals(View.VISIBLE, wire.findViewById(R.id.txt_activate_account).getVisibility());
        // The platform accounts' header says what a tap on it does: Hide, then Show once the own accounts open.
        assertEquals(wire.getString(R.string.ctl_hide_accounts), ((android.widget.TextView) wire.findViewById(R.id.image_manual_account)).getText().toString());
        // One set of copy buttons: the own accounts' show only once they are opened; the title bar's back says Back.
        assertFalse(wire.findViewById(R.id.txt_promote_cash_pool_account_name_copy).isShown());
        assertEquals(wire.getString(R.string.ctl_back), ((android.widget.TextView) wire.findViewById(R.id.title_btn_left)).getText().toString());

        wire.findViewById(R.id.txt_activate_account).performClick();
        // The account's own, a product each, numbered from the product and the user id.
        until("the own accounts", () -> shows(wire.findViewById(R.id.txt_promote_cash_pool_account_number), "9558001630152"));
        assertEquals("9558006630152", ((android.widget.TextView) wire.findViewById(R.id.txt_ad_cash_pool_account_number)).getText().toString());
        assertEquals("Example Trading Co.", ((android.widget.TextView) wire.findViewById(R.id.txt_promote_cash_pool_account_name)).getText().toString());
        assertEquals(View.GONE, wire.findViewById(R.id.txt_activate_account).getVisibility());
        assertEquals(wire.getString(R.string.ctl_show_accounts), ((android.widget.TextView) wire.findViewById(R.id.image_manual_account)).getText().toString());
        assertTrue(wire.findViewById(R.id.txt_ad_cash_pool_account_number_copy).isShown());
    }

    @Test
    public void unionPayFastPayOpensAnOrderThatStaysUnpaid() throws Exception {
        AccountRechargeActivity recharge = rechargeFromTheAccountTab();
        PopupWindow popup = payChannels(recharge);
        View list = popup.getContentView().findViewById(R.id.account_pay_list_layout);
        View channel = find(list, recharge.getString(R.string.unionpay_fast_payment));
        while (channel.getParent() != list) {
            channel = (View) channel.getParent();
        }
        channel.performClick();
        popup.getContentView().findViewById(R.id.account_pay_select_ok).performClick();

        // The order is opened for the amount; the UnionPay client it starts is not here, so no
        // payment is reported and the order stays unpaid.
        until("the order opened", () -> {
            try {
                return orders().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("unionpay", order.get("channel").getAsString());
        assertEquals(5000.0, order.get("amount").getAsDouble(), 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = started(recharge);
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("PaySuccessView"));
        assertEquals(0, orders().get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void anAmountBelowTheProductsLeastKeepsThePaymentShut() throws Exception {
        AccountRechargeActivity recharge = openFromFinanceWithProductsListed();
        AutoWrapLayout funds = recharge.findViewById(R.id.use_of_funds_container);
        View product = find(funds, "Feed ads");
        while (product.getParent() != funds) {
            product = (View) product.getParent();
        }
        product.performClick();
        // The feed product's least amount (8000) starts its quick amounts.
        assertTrue(shows(recharge.findViewById(R.id.quick_money_2), "10000"));
        recharge.findViewById(R.id.custom_money_container).performClick();
        ((android.widget.EditText) recharge.findViewById(R.id.custom_money)).setText("5000");
        assertFalse(recharge.findViewById(R.id.select_pay_method).isEnabled());
        recharge.findViewById(R.id.du_pay_money_tip_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(shows(tip.getWindow().getDecorView(), "充值金额不能低于：8000.0"));
        ((android.widget.EditText) recharge.findViewById(R.id.custom_money)).setText("8000");
        assertTrue(recharge.findViewById(R.id.select_pay_method).isEnabled());
    }

    /** The recharge screen as the finance page opens it, once its two products are listed. */
    private static AccountRechargeActivity openFromFinanceWithProductsListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountRechargeActivity.class);
        intent.putExtra("payFromExtra", "finance");
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class, intent);
        AutoWrapLayout funds = recharge.findViewById(R.id.use_of_funds_container);
        until("the products listed", () -> funds.getChildCount() == 2);
        return recharge;
    }

    /** With the last product hidden, the products' row still takes the height of the one shown. */
    @Test
    public void hidingTheLastProductKeepsTheOtherShown() throws Exception {
        AccountRechargeActivity recharge = openFromFinanceWithProductsListed();
        AutoWrapLayout funds = recharge.findViewById(R.id.use_of_funds_container);
        funds.getChildAt(1).setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = funds.getChildAt(0);
        assertTrue(shown.getHeight() > 0);
        assertEquals(shown.getHeight(), funds.getHeight());
    }
}
