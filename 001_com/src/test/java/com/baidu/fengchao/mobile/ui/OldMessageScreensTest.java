package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapSwitch;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.MoreInformationView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.widget.SwitchButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old shell's message screens, as the More screen and the bases' bottom bar open them. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageScreensTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void closeScreens() {
        DataManager.getInstance().finishAllActivity();
    }

    private int stored(String key, String category) throws ReflectiveOperationException {
        return session.stored(data -> data.getAsJsonObject(key).has(category) ? data.getAsJsonObject(key).get(category).getAsInt() : -1);
    }

    /** The message settings, opened from the More screen, loaded once the hours show. */
    private static MessageSetView openSettings() {
        MoreInformationView more = Robolectric.buildActivity(MoreInformationView.class).setup().get();
        more.findViewById(com.baidu.melvilix.ui.R.id.system_settings_message_layout).performClick();
        MessageSetView settings = open(MessageSetView.class, started(more));
        TextView hours = settings.findViewById(R.id.message_notifaction_time_set_et);
        until("the settings loaded", () -> hours.getText().toString().equals("0:00-24:00"));
        return settings;
    }

    @Test
    public void messageSettingIsSavedAndShownAgain() throws Exception {
        session.stored(data -> {
            com.google.gson.JsonObject ratios = new com.google.gson.JsonObject();
            ratios.addProperty("10", 70);
            data.add("subRatio", ratios);
            return null;
        });
        MessageSetView settings = openSettings();
        SwitchButton account = settings.findViewById(R.id.account_msg_status_icon);
        assertTrue(account.getChecked());
        assertTrue(((TextView) settings.findViewById(R.id.abrut_chang_value_textview)).getText().toString().contains("70"));

        tapSwitch(account, () -> {
            try {
                return stored("subStatus", "5") == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        until("the switch shows the saved state", () -> !account.getChecked());
        settings.finish();

        MessageSetView again = openSettings();
        assertFalse(((SwitchButton) again.findViewById(R.id.account_msg_status_icon)).getChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.consume_msg_status_icon)).getChecked());
    }
}
