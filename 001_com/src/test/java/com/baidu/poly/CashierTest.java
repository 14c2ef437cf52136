/*
 * Tests the payment cashier against the server served by the SearchAdsSession rule.
 * PolyPayInnerView queries an order's channels and refreshes them on startPay; OrderStatusChecker
 * polls order or sign status and reports to a Poll; PolyApplySignActivity loads the sign prompt
 * and reports through ResultDispatcher. Replies come back asynchronously, so callbacks write into
 * one-element arrays or volatile fields that until polls. HostChannel fails any test that reaches
 * the host channel's sign path, so a passing sign test shows the server path was taken.
 */
package com.baidu.poly;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.poly.util.param.PolyParam;
import com.baidu.poly.widget.ChannelInfo;
import com.baidu.poly.widget.activity.PolyApplySignActivity;
import com.baidu.poly.widget.inner.ChannelListItemView;
import com.baidu.poly.widget.inner.PolyPayInnerView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import channel.AuthChannel;
import pay.params.PayParams;
import poly.pay.OrderCallback;
import poly.pay.OrderStatusChecker;
import yc.ResultDispatcher;

/**
 * The cashier as its host drives it: the inline channel list for an order comes from the cashier
 * server, a pick survives the refresh before paying, and the order status poll finds the order
 * unpaid; the deduction-signing screen shows the server's prompt, and signing through the server
 * is refused and shown so.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The host's Alipay channel; the server path never reaches it. */
    static class HostChannel implements AuthChannel {
        @Override
        public void sign(Activity activity, String signInfo, RequestCallback<JSONObject> callback) {
            // Throwing an AssertionError, not returning, fails the test even if the caller
            // swallows ordinary exceptions.
            throw new AssertionError("the channel path was taken");
        }
    }

    /**
     * Each order uses the fixed dealId "deal-7", the same deal whose sign record the third test
     * seeds.
     */
    private static PolyParam order(String id, String amount) {
        Bundle params = new Bundle();
        params.putString("tpOrderId", id);
        params.putString("totalAmount", amount);
        params.putString("dealId", "deal-7");
        return new PolyParam(params);
    }

    /**
     * The fields are volatile because the checker reports on its own thread while until reads them
     * on the test thread; the poll has ended once either field is set.
     */
    private static final class Poll implements OrderCallback {
        volatile String failure;
        volatile boolean paid;

        @Override
        public void onSuccess() {
            paid = true;
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }
    }

    @Test
    public void channelsPickAndUnpaidOrder() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The cashier view is attached to the host's window so its layout and listeners work as in
        // a real screen.
        PolyPayInnerView cashier = new PolyPayInnerView(host);
        host.setContentView(cashier);
        final List<String> actions = new ArrayList<>();
        // Each action is logged as code:payChannel in order, so the checks below can tell which
        // taps fired one.
        cashier.setActionListener((code, data) -> actions.add(code + ":" + data.optString("payChannel")));
        final int[] queried = {0};
        // queried stays 0 until the reply arrives; status 1 is the success the next assertion
        // expects.
        cashier.queryChannels(order("T1001", "80000"), (status, code, msg, data) -> queried[0] = status);
        until("the channels came", () -> queried[0] != 0);

        assertEquals(1, queried[0]);
        // 800 yuan is over the quick-pay limit: shown, with its limit, and taps do nothing
        assertTrue(shows(cashier, "微信支付"));
        assertTrue(shows(cashier, "单笔限额500元"));
        assertFalse("the folded channel waits behind more", shows(cashier, "云闪付"));
        // The first action, code 10, fires on load for the preselected channel, before any tap.
        assertEquals("10:BAIDU-ALIPAY-WISE", actions.get(0));
        // Tapping the over-limit quick-pay row adds no action, so the log still holds one entry.
        row(find(cashier, "银行卡快捷支付")).performClick();
        assertEquals(1, actions.size());

        // Picking another channel fires code 20 with that channel's name.
        row(find(cashier, "微信支付")).performClick();
        assertEquals("20:BAIDU-WEIXIN-WISE", actions.get(1));
        final int[] refreshed = {0};
        // startPay queries the channels again; the pick made before must survive as chosenChannel.
        cashier.startPay(order("T1001", "80000"), (status, code, msg, data) -> refreshed[0] = status);
        until("the channels were refreshed", () -> refreshed[0] != 0);
        assertEquals(1, refreshed[0]);
        assertEquals("BAIDU-WEIXIN-WISE", cashier.getInlinePayParams().getString("chosenChannel"));

        // nothing can pay the order here: the poll finds it open and unpaid
        PayParams.getInstance().setQueryOrderString("tpOrderId=T1001&timestamp=1700000000");
        Poll poll = new Poll();
        OrderStatusChecker.startPayCheck(poll);
        until("the poll ended", () -> poll.failure != null || poll.paid);
        assertFalse(poll.paid);
        // The failure text doubles as the assertion message, so a mismatch shows what the poll
        // reported.
        assertTrue(poll.failure, poll.failure.endsWith("status:1,payStatus:1"));
    }

    @Test
    public void signThroughServerIsRefused() {
        // -1 marks that no result was dispatched; it still holds at the end, so a refusal does not
        // end the flow.
        final int[] outcome = {-1};
        ResultDispatcher.getInstance().setCallback((status, code, msg, data) -> outcome[0] = status);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyApplySignActivity.class);
        intent.putExtra("key_bundle", order("T2001", "1000"));
        intent.putExtra("key_auth_channel", new HostChannel());
        PolyApplySignActivity screen = Robolectric.buildActivity(PolyApplySignActivity.class, intent).setup().get();
        until("the prompt shows", () -> screen.getSignView().getVisibility() == View.VISIBLE
                && shows(screen.getSignView(), "开通免密支付"));
        assertTrue(shows(screen.getSignView(), "单笔不超过200元时免密支付"));

        screen.getSignView().getProgressBtn().performClick();
        // The button is disabled while the request is in flight and enabled again after the
        // refusal, so the user can retry.
        assertFalse(screen.getSignView().getProgressBtn().isEnabled());
        until("the refusal shows", () -> "开通失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the button takes a retry", screen.getSignView().getProgressBtn().isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals(-1, outcome[0]);

        // a later read: the agreement is still unsigned
        Poll poll = new Poll();
        // A separate sign check for the same deal reports signStatus 300 as a failure.
        OrderStatusChecker.startSignCheck(order("T2001", "1000"), poll);
        until("the sign poll ended", () -> poll.failure != null || poll.paid);
        assertEquals("SingFail#signStatus:300", poll.failure);
    }

    @Test
    public void aSignStatusOutsideTheKnownOnesEndsTheSignPoll() throws Exception {
        // the deal's agreement stands in a status other than signed (200), unsigned (300) or 400
        session.stored(data -> {
            com.google.gson.JsonObject sign = new com.google.gson.JsonObject();
            sign.addProperty("signInfo", "sign-deal-7-1");
            sign.addProperty("dealId", "deal-7");
            sign.addProperty("signStatus", 100);
            sign.addProperty("attempts", 0);
            // The seeded record carries signStatus 100 for deal-7; stored needs a return value, so
            // the lambda returns null.
            data.getAsJsonObject("cashier").getAsJsonArray("signs").add(sign);
            return null;
        });
        Poll poll = new Poll();
        OrderStatusChecker.startSignCheck(order("T5001", "1000"), poll);
        until("the sign poll ended", () -> poll.failure != null || poll.paid);
        // The poll stops on the unknown status and reports it as a failure rather than polling on.
        assertEquals("SingFail#signStatus:100", poll.failure);
    }

    @Test
    public void signWithoutChannelEndsAtOnce() {
        final String[] outcome = {null};
        ResultDispatcher.getInstance().setCallback((status, code, msg, data) -> outcome[0] = status + "/" + code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyApplySignActivity.class);
        intent.putExtra("key_bundle", order("T3001", "1000"));
        // Without key_auth_channel, create() alone already dispatches status 1 with code 1000 and
        // finishes the screen.
        PolyApplySignActivity screen = Robolectric.buildActivity(PolyApplySignActivity.class, intent).create().get();
        assertEquals("1/1000", outcome[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSignReplyWithoutPromptStillShowsTheSignScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolyApplySignActivity.class);
        intent.putExtra("key_bundle", order("T4001", "1000"));
        intent.putExtra("key_auth_channel", new HostChannel());
        // Only create() runs, so no server reply is loaded; initSignView is then called by hand
        // with a reply that has no prompt texts.
        PolyApplySignActivity screen = Robolectric.buildActivity(PolyApplySignActivity.class, intent).create().get();
        // the reply names what to sign but carries no prompt texts
        screen.initSignView(new JSONObject().put("signInfo", "sign-deal-7-9")
                .put("signLogicType", "SIGN_TO_SERVER").put("payChannel", "BAIDU-ALIPAY-WISE"));
        assertEquals(View.VISIBLE, screen.getSignView().getVisibility());
        // Missing prompt texts neither hide the sign view nor disable its button.
        assertTrue(screen.getSignView().getProgressBtn().isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPickedChannelWithAColourWithoutHashStillShows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInfo picked = new ChannelInfo(new JSONObject().put("payChannel", "BAIDU-WEIXIN-WISE")
                .put("displayName", "微信支付").put("isSelected", 1).put("selectBgColor", "4e6ef2"));
        ChannelListItemView item = new ChannelListItemView(host);
        // A no-op click listener and null as the third argument are enough for bindData to lay out
        // a picked channel.
        item.bindData(picked, view -> { }, null);
        assertTrue(shows(item, "微信支付"));
        assertEquals(View.VISIBLE, item.selectBgView.getVisibility());
    }

    private static ChannelListItemView row(View view) {
        // Climbs parents from a matched text view to the ChannelListItemView that holds it, the
        // view whose click handler picks the channel.
        while (!(view instanceof ChannelListItemView)) {
            view = (View) view.getParent();
        }
        return (ChannelListItemView) view;
    }
}
