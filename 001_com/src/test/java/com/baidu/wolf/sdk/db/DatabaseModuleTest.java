package com.baidu.wolf.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.businessbridge.bean.User;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.protocol.Message;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.controller.MessageAnalyze;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.datacenter.ui.activity.SubProductDataReportActivity;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The chat's visitor store as the bridge client fills it: received packets go through
 * MessageAnalyze to the visitor handler, which keeps the visitor and its conversation through
 * VisitorDao and ConversationDao (each column encrypted) in the wolf database module.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseModuleTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private static void receive(String packet) throws Exception {
        MessageAnalyze.getInstance().dispatchMessage(new Message(packet.getBytes("UTF-8")));
    }

    @Test
    public void assignedVisitorIsKeptAndChatOverTakesItOffline() throws Exception {
        // the state the app's login and the bridge's login leave
        Utils.saveSharedPreferencesValue(RuntimeEnvironment.getApplication(), "ucid_key", "42");
        User user = new User("demo", "");
        user.imid = 7;
        AccountUtil.getInstance().setNowUser(user);

        receive("sub_account 1.0 N 1\r\nmethod:assign_task\r\n\r\n"
                + "<assign_task bid=\"70\" unique_seq=\"3\" siteid=\"9\" region=\"Beijing\" title=\"Shoes\"/>");

        List<Visitor> visitors = new VisitorDao().getVisitorById(70);
        assertEquals(1, visitors.size());
        assertEquals("Shoes", visitors.get(0).title);
        assertEquals(9, visitors.get(0).siteid);
        assertEquals(1, visitors.get(0).status);
        List<Conversation> conversations = new ConversationDao().getConversationByOppositeUid(70);
        assertEquals(1, conversations.size());
        assertEquals("Beijing", conversations.get(0).getOppositeDisplayName());
        assertEquals(1, conversations.get(0).getStatus());

        receive("push 1.0 N 2\r\nmethod:crm_channel\r\n\r\n<crm><chatover/><item bid=\"70\"/></crm>");

        assertEquals(5, new VisitorDao().getVisitorById(70).get(0).status);
        assertEquals(5, new ConversationDao().getConversationByOppositeUid(70).get(0).getStatus());
    }

    /** A database kept from a release before version 6 opens: the tables are made, then brought up step by step. */
    @Test
    public void aDatabaseFromBeforeVersion6Opens() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        app.deleteDatabase(DataBaseManager.DB_NAME);
        android.database.sqlite.SQLiteDatabase old = app.openOrCreateDatabase(DataBaseManager.DB_NAME, 0, null);
        old.setVersion(5);
        old.close();
        assertEquals(0, new DataBaseManager(app).deleteData("g", null, null));
    }

    /** The data centre's report of the search ads, opened through DataCenterUtils (the legacy home's more-data button opens it too: LegacyHomeTest). */
    private static SubProductDataReportActivity openReport(UmbrellaMainActivity main) {
        DataCenterUtils.startSubProductDataActivity(main, 3, 0, null);
        return SearchAdsSession.open(SubProductDataReportActivity.class, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dataCentreFiguresReadOnceAreShownAgainFromTheCache() throws Exception {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        SubProductDataReportActivity first = openReport(main);
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(first.getWindow().getDecorView(), "¥43")));

        // the server out of reach: yesterday's figures, kept in the database, still show
        System.setProperty("http.proxyPort", "1");
        SubProductDataReportActivity again = openReport(main);
        assertNotNull(SearchAdsSession.once(() -> SearchAdsSession.find(again.getWindow().getDecorView(), "¥43")));
    }
}
