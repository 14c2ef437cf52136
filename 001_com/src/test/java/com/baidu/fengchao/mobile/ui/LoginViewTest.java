/*
 * Drives the login activity under Robolectric, with a session rule that starts with no login
 * finished. savedAccounts() writes two accounts through the app's request class and waits for both
 * callbacks. openAccountList() then taps the account field's arrow and waits for the saved-account
 * list to fill, and names() reads that list's usernames. The tests pick a saved account and log in
 * until a toast reports the refusal. They also check the form's three toast messages and delete a
 * saved account through its confirm dialog, then follow the forgot-password and feedback links.
 */
package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.AccountItem;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.widget.LoginEditTextWithDelBt;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.ui.forgetpassword.ForgetPassFirstView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The native login screen: its form checks, the accounts that earlier logins saved, and the login
 * request, which reaches the sign-in stand-in and ends at the app's check of the signed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {

    /** The stand-in, with no login finished. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession(false);

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // the screens opened here leave the app's activity stack, which outlives a test
        DataManager.getInstance().finishAllActivity();
    }

    /** Two accounts as earlier logins on this device left them: one with its password kept. */
    private void savedAccounts() throws InterruptedException {
        // Each save is written on a thread of its own; its answer tells that it is done.
        List<Object> answers = new ArrayList<>();
        // Each outcome (success, error or I/O code) adds one entry, so a count of two means both
        // saves ended, even if one of them failed.
        AsyncTaskController.ApiRequestListener answered = new AsyncTaskController.ApiRequestListener() {
            public void onSuccess(int action, Object response) { answers.add(response); }
            public void onError(int action, ResHeader header) { answers.add(header); }
            public void onIOException(int action, int code) { answers.add(code); }
        };
        AccountItem kept = new AccountItem();
        kept.setUsername("seed_user");
        kept.setPassword("seed-pass");
        // This account is marked checked, and the first test later expects picking it to fill the
        // password field as well.
        kept.setChecked(true);
        new MelvilixAPIRequest(app).saveAccountByUsername(kept, answered);
        AccountItem other = new AccountItem();
        other.setUsername("other_user");
        // The empty password makes this the second account, the one with no kept password.
        other.setPassword("");
        new MelvilixAPIRequest(app).saveAccountByUsername(other, answered);
        // Blocks until both callbacks have arrived, because the list opened afterwards reads what
        // these saves stored.
        until("both accounts saved", () -> answers.size() == 2);
    }

    private static ListView openAccountList(LoginView view) throws InterruptedException {
        ((LoginEditTextWithDelBt) view.findViewById(R.id.edit_layout_accountName)).arrowLayout.performClick();
        ListView list = view.findViewById(R.id.accounts_list);
        // Waits for a non-null adapter with at least one row, since the rows are only there some
        // time after the tap.
        until("the saved accounts listed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Reads usernames from the adapter rather than from child views, so rows that are not laid out
     * still count; every item must be an AccountItem or the cast fails.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AccountItem) list.getAdapter().getItem(i)).getUsername());
        }
        return names;
    }

    @Test
    public void savedAccountLogsInAndStopsAtTheSignInCheck() throws Exception {
        savedAccounts();
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().get();
        ListView list = openAccountList(view);
        // containsAll tolerates other saved accounts, so the row position is looked up by name
        // instead of assumed.
        assertTrue(names(list).containsAll(Arrays.asList("seed_user", "other_user")));
        int position = names(list).indexOf("seed_user");
        // Passes a null view and uses the position as the row id too.
        list.performItemClick(null, position, position);
        LoginEditTextWithDelBt account = view.findViewById(R.id.edit_layout_accountName);
        LoginEditTextWithDelBt password = view.findViewById(R.id.edit_layout_password);
        assertEquals("seed_user", account.editText.getText().toString());
        assertEquals("seed-pass", password.editText.getText().toString());

        view.findViewById(R.id.login_button).performClick();
        // The stand-in answers, but can't sign its reply: the app's RSA check refuses it.
        String refused = view.getString(R.string.data_error);
        until("the refusal shown", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The screen must stay open, and a null from getNextStartedActivity shows that no other
        // activity was launched.
        assertFalse(view.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void formChecksShowTheirMessages() throws Exception {
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().get();
        LoginEditTextWithDelBt account = view.findViewById(R.id.edit_layout_accountName);
        LoginEditTextWithDelBt password = view.findViewById(R.id.edit_layout_password);

        // Each check needs its own toast: an empty account name, then a name with an empty
        // password, then a name containing a colon, which brings the sub-account message.
        account.editText.setText("");
        view.findViewById(R.id.login_button).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        account.editText.setText("seed_user");
        password.editText.setText("");
        view.findViewById(R.id.login_button).performClick();
        assertEquals(view.getString(R.string.password_is_null), ShadowToast.getTextOfLatestToast());

        account.editText.setText("seed_user:agent");
        password.editText.setText("secret");
        view.findViewById(R.id.login_button).performClick();
        assertEquals(view.getString(R.string.no_support_bridge_son_account), ShadowToast.getTextOfLatestToast());
        // Exactly three toasts are expected, one per click, with no others shown.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void removedAccountLeavesTheListAndLinksOpenTheirScreens() throws Exception {
        savedAccounts();
        LoginView view = Robolectric.buildActivity(LoginView.class).setup().get();
        ListView list = openAccountList(view);
        int position = names(list).indexOf("other_user");
        // The long-click listener is called directly, with a null view, to bring up the delete
        // dialog for that row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text names the account that will be removed.
        assertEquals("Delete the account other_user?",
                ((TextView) dialog.getWindow().findViewById(R.id.update_confirm_content_et)).getText().toString());
        assertEquals(view.getString(R.string.confirm),
                ((TextView) dialog.getWindow().findViewById(R.id.update_confirm_btn)).getText().toString());
        dialog.getWindow().findViewById(R.id.update_confirm_btn).performClick();
        // The removal is polled for, because the list changes after the confirm click; the other
        // account must remain.
        until("the account removed", () -> !names(list).contains("other_user"));
        assertTrue(names(list).contains("seed_user"));

        LoginEditTextWithDelBt account = view.findViewById(R.id.edit_layout_accountName);
        account.editText.setText("seed_user");
        // The forgot-password link passes the typed username under the username_key extra.
        view.findViewById(R.id.forget_password).performClick();
        Intent forgot = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPassFirstView.class.getName(), forgot.getComponent().getClassName());
        assertEquals("seed_user", forgot.getStringExtra("username_key"));

        // Each getNextStartedActivity call consumes one started intent, so this call reads the
        // feedback screen and not the forgot-password one again.
        view.findViewById(R.id.feedback_text).performClick();
        assertEquals(AdviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
