/*
 * Handles events of the socket session Tunnel creates: decoded packets go to RemoteBus, new
 * sessions get socket options, and errors or a remote close become Tunnel.reOpen or Tunnel.close.
 * Most callbacks call the BaseIoHandlerAdapter method first; sessionClosed calls it after closing
 * the tunnel.
 */
package com.baidu.blink.net;

import com.baidu.blink.msg.ipc.RemoteBus;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.StringUtil;

import java.net.SocketException;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteToClosedSessionException;
import org.apache.mina.transport.socket.SocketSessionConfig;

public class TunnelEventHandler extends BaseIoHandlerAdapter {

    private static final String TAG = "TunnelHandler";

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        super.messageReceived(session, message);
        
        // The cast relies on the codec filter added in Tunnel.tsOpen producing BLinkPacket
        // objects.
        BLinkPacket pm = (BLinkPacket) message;
        BlkLogUtil.d("socket", "【【【【Received message!】】】】 through tunnel:" + pm.toString());
        // Bus errors are logged here instead of leaving this callback, where MINA would pass them
        // to exceptionCaught and trigger a reconnect.
        try {
            RemoteBus.getInstance().postPackMessage(pm);
        } catch (Exception e) {
            BlkLogUtil.e(TAG, "Tunnel收到数据是发生了错误", e);
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
        BlkLogUtil.e(TAG, "exceptionCaught");
        BlkLogUtil.e(TAG, "信息： cause::" + StringUtil.getErrorInfo(cause), cause);
        RemoteBus.getInstance().post(196610, 65543);
        BridgeDecoder.clean();

        // Checks run in order: a timeout named in the cause reconnects only if the connect future
        // is down; Broken pipe or reset by peer reconnects at once; any other exception, except a
        // write to a closed session, also reconnects.
        if (cause instanceof SocketException) {
            Throwable cc = cause.getCause();
            if (cc != null) {
                String ex = cc.getMessage();
                if (ex != null) {
                    if (ex.startsWith("recvfrom failed: ETIMEDOUT (Connection timed out)")) {
                        BlkLogUtil.e(TAG, "断网！");
                        // If the future still reports connected, nothing more is done for the
                        // timeout.
                        if (!Tunnel.getInstance().isConnected()) {
                            Tunnel.getInstance().reOpen("断网：  ETIMEDOUT");
                        }
                        return;
                    }
                }
            }

            String ex = cause.getMessage();
            if (ex != null) {
                if (ex.startsWith("Broken pipe")) {
                    BlkLogUtil.e(TAG, "断网： Broken pipe");
                    Tunnel.getInstance().reOpen("断网： Broken pipe");
                    return;
                } else if (ex.startsWith("Connection reset by peer")) {
                    BlkLogUtil.e(TAG, "断网： Connection reset by peer");
                    Tunnel.getInstance().reOpen("断网： Connection reset by peer");
                    return;
                }
            }
        }

        // Writes to a closed session end here without a reconnect.
        if (cause instanceof WriteToClosedSessionException) {
            return;
        }
        Tunnel.getInstance().reOpen("客户端发生异常...");
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
        BlkLogUtil.d(TAG, "remote socket status : sessionCreated");
        // The cast holds for socket transports such as the NioSocketConnector that Tunnel uses.
        SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
        // 设置会话配置信息
        cfg.setKeepAlive(true);
        // A linger time of 0 makes closing reset the connection and discard unsent data.
        cfg.setSoLinger(0);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        super.sessionIdle(session, status);
        BlkLogUtil.d(TAG, "链接空闲！");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
        BlkLogUtil.i(TAG, "socket ok ! ready!" + session.toString());
        BlkLogUtil.d(TAG, "+==========================+");
        BlkLogUtil.d(TAG, "|===== Socket Opened ======|");
        BlkLogUtil.d(TAG, "+=========================+");
        // 处理成功链接后的逻辑
        RemoteBus.getInstance().post(196610, 65537);
    }


    @Override
    public void sessionClosed(IoSession session) throws Exception {
        BlkLogUtil.d(TAG, "session close! Session is closed from remote");
        // close with isPost true clears session, future and both flags, so the event below fires
        // unless another open or connect sets a flag again in between.
        Tunnel.getInstance().close("session close!", true);
        super.sessionClosed(session);

        if (!Tunnel.getInstance().isConnecting() && !Tunnel.getInstance().isConnected) {
            RemoteBus.getInstance().post(196610, 65538);
        }
    }
}
