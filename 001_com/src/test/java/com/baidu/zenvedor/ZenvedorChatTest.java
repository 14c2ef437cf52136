/*
 * Exercises ZenvedorChatActivity only through its views, toasts and one public push entry point.
 * Each test starts the activity from chatIntent and waits for the list to hold the expected unread
 * message before acting. The first test sends an empty question and then a real one, checks that
 * the question and its reply appear, and reopens the chat to find them again. The second feeds a
 * pushed reply straight into onPushResponse and checks that the list grows by exactly one row.
 */
package com.baidu.zenvedor;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.emishulib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.zenvedor.activity.ZenvedorChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The secretary chat, opened with the extras the chat entry passes: the recommended questions and
 * the unread secretary messages come from the stand-in; a question sent is answered by the
 * stand-in from its FAQ; an empty question is refused with the screen's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenvedorChatTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Each row is built fresh with getView and a null convertView, so rows that are scrolled off
     * or not yet laid out are still checked; the search stops at the first row that shows the
     * text.
     */
    private static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
    }

    /** The chat as the main screen opens it. */
    private static Intent chatIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZenvedorChatActivity.class);
        // The two extras mirror what the main screen passes; ProductName holds the main activity's
        // class name as a plain string, not a class reference.
        intent.putExtra("ProductName", "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
        intent.putExtra("MelvilixProduct", false);
        return intent;
    }

    @Test
    public void aQuestionSentIsAnsweredFromTheStandIn() {
        Intent intent = chatIntent();
        ZenvedorChatActivity chat = Robolectric.buildActivity(ZenvedorChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.feedback_listview);
        TextView first = chat.findViewById(R.id.question1);
        until("recommended questions shown", () -> "How do I check my balance?".equals(first.getText().toString()));
        until("unread message shown", () -> listShows(list, "Budget reached on campaign Spring"));

        // With the input still empty, clicking send is expected to raise a toast; the latest toast
        // is read at once, so any toast raised in between would change what is compared.
        chat.findViewById(R.id.advice_feedback_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText input = chat.findViewById(R.id.edit_content);
        input.setText("Where do I get an invoice?");
        chat.findViewById(R.id.advice_feedback_send).performClick();
        until("question shown", () -> listShows(list, "Where do I get an invoice?"));
        until("answer shown", () -> listShows(list, "Invoices are applied for under account, receipts"));

        // the conversation is kept in the app's database: the chat opened again shows it
        chat.finish();
        // Reusing the same intent builds a new activity instance after the first was finished, so
        // the question and reply can only appear here if they were stored outside that first
        // instance.
        ZenvedorChatActivity again = Robolectric.buildActivity(ZenvedorChatActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.feedback_listview);
        until("question kept", () -> listShows(history, "Where do I get an invoice?"));
        until("answer kept", () -> listShows(history, "Invoices are applied for under account, receipts"));
    }

    @Test
    public void aPushedSelfServiceReplyWithAnEmptyListLeavesTheChatRunning() {
        Intent intent = chatIntent();
        ZenvedorChatActivity chat = Robolectric.buildActivity(ZenvedorChatActivity.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.feedback_listview);
        until("unread message shown", () -> listShows(list, "Budget reached on campaign Spring"));
        // The row count is taken only after the unread message is listed, so rows that were still
        // loading are not counted against the push.
        int shown = list.getAdapter().getCount();

        com.baidu.emishu.msg.bean.PushMsgResponse push = new com.baidu.emishu.msg.bean.PushMsgResponse();
        push.data = new java.util.ArrayList<>();
        push.data.add(new com.baidu.emishu.msg.bean.PushMsgResponse.Data());
        // adata is a JSON string whose content holds a div with serviceId 18 and an empty data
        // array; the push is expected to add one row and not throw.
        push.data.get(0).adata = "{\"target\":\"E_APP\",\"type\":2,\"content\":\"<div serviceId='18' data='[]'></div>\"}";
        chat.onPushResponse(push);
        assertEquals(shown + 1, list.getAdapter().getCount());
    }
}
