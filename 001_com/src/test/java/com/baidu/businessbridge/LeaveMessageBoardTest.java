/*
 * Drives the leave-message board under Robolectric against the session's server data. A row on the
 * board opens the detail screen for result, and the detail screen's status picker and delete
 * button change the message. Each result is handed back by calling onActivityResult directly. The
 * helpers find rows by rendering each adapter position, find text to tap by walking the view tree,
 * and run the round trip through the status picker. Some tests change the server data through
 * session.stored before the board opens, or open the detail screen with a message the server does
 * not hold.
 */
package com.baidu.businessbridge;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.businessbridge.bean.BusinessLYBean;
import com.baidu.businessbridge.ui.activity.BusinessBridgeDetailActivity;
import com.baidu.businessbridge.ui.activity.BusinessBridgeMsgBoardStatusView;
import com.baidu.businessbridge.ui.activity.BusinessBridgeView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bridge's leave-message board from the home entry: the messages the stand-in holds, one
 * opened, marked handled through the status picker, then deleted; the list shows each change.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageBoardTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Whether a row of the board's list shows the text (the rows are built by its adapter). */
    private static boolean listed(BusinessBridgeView board, String text) {
        // Each row is rendered fresh with a null convert view, so rows that are off screen are
        // checked too; an empty adapter gives false.
        for (int i = 0; i < board.adapter.getCount(); i++) {
            if (shows(board.adapter.getView(i, null, board.dataList), text)) {
                return true;
            }
        }
        return false;
    }

    /** The view under root that shows exactly the text. */
    private static View button(View root, String text) {
        // This is a depth-first search that returns the first TextView, buttons included, whose
        // whole text equals the given text, or null; partial matches do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The status picker opened from the detail screen, the option tapped, its answer handed back. */
    private static void pickStatus(BusinessBridgeDetailActivity detail, int option) {
        // Tapping the status field starts the picker for result. The picker runs as a real
        // activity, and its result code and intent go back to the detail screen with request code
        // 5.
        detail.findViewById(R.id.mask_leave).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        BusinessBridgeMsgBoardStatusView picker = SearchAdsSession.open(BusinessBridgeMsgBoardStatusView.class, pick);
        picker.findViewById(option).performClick();
        detail.onActivityResult(5, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void messagesListedOneHandledThenDeleted() {
        Intent home = new Intent(app, BusinessBridgeView.class);
        BusinessBridgeView board = SearchAdsSession.open(BusinessBridgeView.class, home);
        // All three messages are awaited because the list fills asynchronously from the server.
        until("messages listed", () -> listed(board, "Do you deliver on weekends?")
                && listed(board, "Please call me about bulk prices") && listed(board, "Thanks, the order arrived"));

        tapRow(board.dataList, "Do you deliver on weekends?");
        Intent open = shadowOf(board).getNextStartedActivityForResult().intent;
        BusinessBridgeDetailActivity detail = SearchAdsSession.open(BusinessBridgeDetailActivity.class, open);
        assertEquals("Wang Lei", ((TextView) detail.findViewById(R.id.visitor_name)).getText().toString());
        // each field stands after its caption
        assertTrue(SearchAdsSession.texts(SearchAdsSession.decor(detail)).contains("[Visitor][Wang Lei][Time][2026-12-11 14:40:00]"
                + "[Message][Do you deliver on weekends?][Address][--][City][Shanghai][Email address][--][Phone number][13800000002]"));

        // Picking resolved must set the status text to DISPOSE entry 4; the board then gets the
        // detail's result so it can refresh the row.
        pickStatus(detail, R.id.resolved);
        TextView status = detail.findViewById(R.id.mask_leave);
        until("marked resolved", () -> BusinessLYBean.DISPOSE.get(4).equals(status.getText().toString()));
        board.onActivityResult(BusinessBridgeView.DETAIL_REQUEST_CODE, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());

        // Delete first asks for confirmation, and the dialog's 确定 button does the delete. The
        // detail screen then finishes and its result goes to the board.
        button(detail.getWindow().getDecorView(), "Delete").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        button(confirm.getWindow().getDecorView(), "确定").performClick();
        until("deleted", detail::isFinishing);
        board.onActivityResult(BusinessBridgeView.DETAIL_REQUEST_CODE, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
        assertFalse(listed(board, "Do you deliver on weekends?"));

        // a later read: a fresh board no longer lists the deleted message
        BusinessBridgeView again = SearchAdsSession.open(BusinessBridgeView.class, home);
        until("list read again", () -> listed(again, "Please call me about bulk prices"));
        assertFalse(listed(again, "Do you deliver on weekends?"));
    }

    @Test
    public void deletingTheLaterOfTwoMessagesOfADayKeepsTheNextDaysHeader() throws Exception {
        session.stored(data -> {
            // A copy of the second stored message, given id 404, new content and a time on the
            // first message's day, leaves one day with two messages.
            com.google.gson.JsonObject second = data.getAsJsonArray("guestBook").get(1).getAsJsonObject().deepCopy();
            second.addProperty("id", 404);
            second.addProperty("timeSave", "2026-12-11 09:30:00");
            second.addProperty("content", "Is the shop open on Sunday?");
            data.getAsJsonArray("guestBook").add(second);
            return null;
        });
        Intent home = new Intent(app, BusinessBridgeView.class);
        BusinessBridgeView board = SearchAdsSession.open(BusinessBridgeView.class, home);
        until("messages listed", () -> listed(board, "Is the shop open on Sunday?")
                && listed(board, "Thanks, the order arrived"));

        tapRow(board.dataList, "Is the shop open on Sunday?");
        Intent open = shadowOf(board).getNextStartedActivityForResult().intent;
        BusinessBridgeDetailActivity detail = SearchAdsSession.open(BusinessBridgeDetailActivity.class, open);
        button(detail.getWindow().getDecorView(), "Delete").performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        until("deleted", detail::isFinishing);
        board.onActivityResult(BusinessBridgeView.DETAIL_REQUEST_CODE, shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());

        // the 11th's other message, then the 10th's header above its message
        assertTrue(shows(board.adapter.getView(1, null, board.dataList), "Do you deliver on weekends?"));
        assertTrue(shows(board.adapter.getView(2, null, board.dataList), "2026-12-10"));
        assertTrue(shows(board.adapter.getView(3, null, board.dataList), "Please call me about bulk prices"));
    }

    @Test
    public void aLaterPageThatFailsKeepsTheMessagesListed() throws Exception {
        BusinessBridgeView board = SearchAdsSession.open(BusinessBridgeView.class, new Intent(app, BusinessBridgeView.class));
        until("messages listed", () -> listed(board, "Do you deliver on weekends?"));
        // This is the page counter before load-more; a failed fetch must leave it unchanged.
        long page = board.page;

        // load-more, and the server fails to give the next page
        session.stored(data -> data.remove("guestBook"));
        board.onLoad();
        // The wait ends on either outcome, the page back at its old value or the list hidden, and
        // the asserts below decide which happened.
        until("the failed page handled", () -> board.page == page || board.dataList.getVisibility() != View.VISIBLE);

        assertEquals(View.VISIBLE, board.dataList.getVisibility());
        assertTrue(listed(board, "Do you deliver on weekends?"));
        assertEquals(page, board.page);
    }

    @Test
    public void changeOfAMessageGoneFromTheServerIsRefused() {
        BusinessLYBean gone = new BusinessLYBean();
        // Message id 999 is not in the server's data, so the change of status is refused.
        gone.id = 999;
        gone.siteId = 9;
        gone.timeSave = "2026-12-01 10:00:00";
        gone.content = "An old message";
        Intent open = new Intent(app, BusinessBridgeDetailActivity.class).putExtra("leave_msg", gone);
        BusinessBridgeDetailActivity detail = SearchAdsSession.open(BusinessBridgeDetailActivity.class, open);

        pickStatus(detail, R.id.contacted);
        until("refusal told", () -> "接口请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The status text must keep its literal starting value 未处理 after the refusal.
        assertEquals("未处理", ((TextView) detail.findViewById(R.id.mask_leave)).getText().toString());
    }

    @Test
    public void tapOnAMissingEmailWritesNoMail() {
        // The message has no email, so a tap on the email field must start no activity at all.
        BusinessLYBean noEmail = new BusinessLYBean();
        noEmail.id = 998;
        noEmail.siteId = 9;
        noEmail.content = "Call me back";
        Intent open = new Intent(app, BusinessBridgeDetailActivity.class).putExtra("leave_msg", noEmail);
        BusinessBridgeDetailActivity detail = SearchAdsSession.open(BusinessBridgeDetailActivity.class, open);

        detail.findViewById(R.id.visitor_email).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
