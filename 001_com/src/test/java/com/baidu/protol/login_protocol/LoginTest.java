package com.baidu.protol.login_protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.protol.cg.CgTypes;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class LoginTest {

    private static CgTypes.User user(String id, int eid) {
        CgTypes.User user = new CgTypes.User();
        user.id = id.getBytes();
        user.authtype = 1;
        user.setEid(eid);
        return user;
    }

    @Test
    public void comListStatAckSurvivesWriteAndParse() throws Exception {
        Login.agt_getcomliststat_ack.stat_info statInfo = new Login.agt_getcomliststat_ack.stat_info();
        statInfo.device = 2;
        statInfo.stat = 3;
        Login.agt_getcomliststat_ack.csr_node csr = new Login.agt_getcomliststat_ack.csr_node();
        csr.user = user("csr", 7);
        csr.device = 1;
        csr.stat = 2;
        csr.sessionid = new byte[][] {"s1".getBytes(), "s2".getBytes()};
        csr.eid = 7;
        csr.nickname = "agent".getBytes();
        csr.statinfo = new Login.agt_getcomliststat_ack.stat_info[] {statInfo};
        Login.agt_getcomliststat_ack.vst_node visitor = new Login.agt_getcomliststat_ack.vst_node();
        visitor.user = user("visitor", 9);
        visitor.device = 1;
        visitor.stat = 6;
        visitor.setTimestamp(1234567890123L).setSiteid(42).setSessionid("sess".getBytes());
        visitor.nickname = "guest".getBytes();
        visitor.eid = 9;

        Login.agt_getcomliststat_ack ack = new Login.agt_getcomliststat_ack();
        ack.result = 0;
        ack.user = user("me", 7);
        ack.visitors = new Login.agt_getcomliststat_ack.vst_node[] {visitor};
        ack.csrs = new Login.agt_getcomliststat_ack.csr_node[] {csr};
        ack.setReason("ok".getBytes()).setTab("tab".getBytes());

        Login.agt_getcomliststat_ack read = Login.agt_getcomliststat_ack.parseFrom(MessageNano.toByteArray(ack));

        assertEquals(0, read.result);
        assertArrayEquals("ok".getBytes(), read.getReason());
        assertArrayEquals("tab".getBytes(), read.getTab());
        assertFalse(read.hasToken());
        assertArrayEquals("me".getBytes(), read.user.id);
        assertEquals(7, read.user.getEid());

        assertEquals(1, read.visitors.length);
        Login.agt_getcomliststat_ack.vst_node v = read.visitors[0];
        assertArrayEquals("visitor".getBytes(), v.user.id);
        assertEquals(1, v.device);
        assertEquals(6, v.stat);
        assertEquals(1234567890123L, v.getTimestamp());
        assertEquals(42, v.getSiteid());
        assertArrayEquals("sess".getBytes(), v.getSessionid());
        assertFalse(v.hasInfo());
        assertArrayEquals("guest".getBytes(), v.nickname);
        assertEquals(9, v.eid);

        assertEquals(1, read.csrs.length);
        Login.agt_getcomliststat_ack.csr_node c = read.csrs[0];
        assertArrayEquals("csr".getBytes(), c.user.id);
        assertEquals(2, c.stat);
        assertEquals(2, c.sessionid.length);
        assertArrayEquals("s2".getBytes(), c.sessionid[1]);
        assertArrayEquals("agent".getBytes(), c.nickname);
        assertEquals(1, c.statinfo.length);
        assertEquals(2, c.statinfo[0].device);
        assertEquals(3, c.statinfo[0].stat);
        assertTrue(MessageNano.messageNanoEquals(ack.user, read.user));
    }
}
