package com.baidu.wolf.sdk.db;

import static org.junit.Assert.assertEquals;

import com.baidu.businessbridge.bean.User;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.businessbridge.dao.ConversationDao;
import com.baidu.businessbridge.protocol.Message;
import com.baidu.commonlib.businessbridge.bean.Conversation;
import com.baidu.commonlib.businessbridge.common.AccountUtil;
import com.baidu.commonlib.businessbridge.controller.MessageAnalyze;
import com.baidu.commonlib.businessbridge.dao.VisitorDao;
import com.baidu.commonlib.melvilix.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
