package com.baidu.blink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.baidu.blink.db.AccountUtil;
import com.baidu.blink.model.Server;
import com.baidu.blink.model.User;
import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkMsgType;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;
import com.baidu.blink.msg.protocol.BLinkRegitserPacketHeader;
import com.baidu.blink.services.MessageReceiverService;
import com.baidu.blink.services.NetworkService;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.protol.login_protocol.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

/**
 * The BLink IM client: its services open the tunnel to the server of the saved user, register
 * the connection and, when the server asks for it, log the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class BlinkClientTest {
    private ServerSocket server;

    @After
    public void closeServer() throws Exception {
        if (server != null) {
            server.close();
        }
    }

    private static BLinkPacketHeader readHeader(DataInputStream in) throws Exception {
        byte[] head = new byte[BLinkPacketHeader.LENGTH];
        in.readFully(head);
        byte[] magic = {head[0], head[1], head[2], head[3]};
        return java.util.Arrays.equals(magic, BLinkRegitserPacketHeader.getMagic())
                ? BLinkRegitserPacketHeader.createFromBytes(head) : BLinkPacketHeader.createFromBytes(head);
    }

    @Test
    public void serviceOpensTunnelRegistersAndLogsIn() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<Object[]> seen = CompletableFuture.supplyAsync(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                BLinkPacketHeader register = readHeader(in);
                byte[] registerBody = new byte[register.messageSize];
                in.readFully(registerBody);
                // the server does not know the connection: a login is needed
                BLinkPacketHeader answer = new BLinkRegitserPacketHeader(BLinkMsgType.MSG_RESPONSE, 1, register.getMsgId());
                answer.messageSize = 1;
                // the packet goes out whole, header and body in one write, as a server sends it
                byte[] head = answer.getBytes();
                byte[] packet = java.util.Arrays.copyOf(head, head.length + 1);
                packet[head.length] = 1;
                OutputStream out = socket.getOutputStream();
                out.write(packet);
                out.flush();
                BLinkPacketHeader login = readHeader(in);
                byte[] loginBody = new byte[login.messageSize];
                in.readFully(loginBody);
                return new Object[] {register, registerBody, login, Login.login.parseFrom(loginBody)};
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        Application app = RuntimeEnvironment.getApplication();
        BlinkControler.getInstance().init(app);
        User user = new User();
        user.account = "agent01";
        user.password = "secret";
        user.isLogin = 1;
        user.setConfig(new Server("127.0.0.1", server.getLocalPort()));
        AccountUtil.getInstance().saveCachedUser(user);
        assertEquals("secret", AccountUtil.getInstance().getLastUser().password);

        // the client's service binds the network service, as on a device
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NetworkService.class), RemoteBus.getInstance().getBinder());
        Robolectric.buildService(MessageReceiverService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = new Intent(NetworkService.ACTION_START_TUNNEL);
        Robolectric.buildService(NetworkService.class, open).create().startCommand(0, 1);

        // The main looper runs with its clock, for the bus's delayed messages, until the server saw the login.
        SearchAdsSession.until("the server saw the register and the login", seen::isDone);
        Object[] got = seen.get();
        BLinkPacketHeader register = (BLinkPacketHeader) got[0];
        assertEquals(BLinkCmdType.CMD_AGT_REGISTER, register.getCmdType());
        // the saved user is logged in: the connection is a reconnect with no kept name
        assertArrayEquals(new byte[] {1}, (byte[]) got[1]);
        BLinkPacketHeader login = (BLinkPacketHeader) got[2];
        assertEquals(BLinkCmdType.CMD_AGT_LOGIN, login.getCmdType());
        Login.login body = (Login.login) got[3];
        assertNotNull(body.user);
        assertEquals("agent01", new String(body.getUsername()));
        assertEquals("secret", new String(body.getPasswd()));
    }
}
