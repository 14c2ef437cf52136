/*
 * Routes parsed server responses to the app's logic singletons and sends acknowledgements back to
 * the server. distributeResponse decides for each response: poll replies stop here, heartbeat
 * replies go straight to the receivers, and others are offered to ResponseDispatcher. Only if the
 * dispatcher refuses a response is it acknowledged and distributed at once; otherwise
 * DispatchRunnable does both later. createMessage turns a raw packet into a response, after first
 * telling NetManager that the awaited message arrived. Receivers sit in a static table keyed by
 * class simple name, filled when the singleton is built.
 */
package com.baidu.blink.net;

import com.baidu.blink.logic.ChatLogic;
import com.baidu.blink.logic.FriendLogic;
import com.baidu.blink.logic.GrpLogic;
import com.baidu.blink.logic.LoginLogic;
import com.baidu.blink.logic.MessageLogic;
import com.baidu.blink.msg.command.BLinkAckCommand;
import com.baidu.blink.msg.protocol.BLinkCmdType;
import com.baidu.blink.msg.protocol.BLinkPacket;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;
import com.baidu.blink.msg.protocol.BLinkRegitserPacketHeader;
import com.baidu.blink.msg.response.BLinkBaseResponse;
import com.baidu.blink.msg.response.BLinkResponseFactory;
import com.baidu.blink.msg.response.HeartBeatExResponse;
import com.baidu.blink.msg.response.PollMsgResponse;
import com.baidu.blink.utils.BlkLogUtil;

import java.util.Hashtable;

public class MessageAnalyze {

    public static final String TAG = "MessageAnalyze";

    public static final String KEY_USER = "user";

    private static volatile MessageAnalyze instance = null;

    /**
     * Static and filled by the constructor, so it is empty until getInstance has run once;
     * Hashtable iteration order is unspecified, so receivers cannot count on being called in a
     * fixed order.
     */
    private static Hashtable<String, ReceivedMessageAble> receivers = new Hashtable<>();

    public static MessageAnalyze getInstance() {
        if (instance == null) {
            synchronized (MessageAnalyze.class) {
                if (instance == null) {
                    instance = new MessageAnalyze();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are class simple names, so adding another logic class with the same simple name would
     * replace an entry.
     */
    private MessageAnalyze() {
        receivers.put(LoginLogic.class.getSimpleName(), LoginLogic.getInstance());
        receivers.put(MessageLogic.class.getSimpleName(), MessageLogic.getInstance());
        receivers.put(FriendLogic.class.getSimpleName(), FriendLogic.getInstance());
        receivers.put(ChatLogic.class.getSimpleName(), ChatLogic.getInstance());
        receivers.put(GrpLogic.class.getSimpleName(), GrpLogic.getInstance());
    }

    public void distributeResponse(final BLinkBaseResponse response) {
        if (response == null || response.sourcePacket == null
                || response.sourcePacket.packetHead == null) {
            // A response with no header cannot be logged, queued or acknowledged, so it is only
            // passed to the receivers.
            distributeResponseByReceiver(response);
            return;
        }

        BlkLogUtil.i(TAG, "on receive response seqId:" + response.sourcePacket.packetHead.getSeqId()
                + " msgId in android:" + response.sourcePacket.packetHead.getMsgId()
                + " msgId in server:" + response.sourcePacket.packetHead.getBiMsgId().toString()
                + " cmd:" + response.sourcePacket.packetHead.getCmdType()
                + " msgType:" + response.sourcePacket.packetHead.getMsgType());

        //拉取的包不在此分发
        if (response instanceof PollMsgResponse) {
            // Poll replies return here without an ack or distribution on this path.
            return;
        }

        //心跳回包，直接分发数据
        if (response instanceof HeartBeatExResponse) {
            distributeResponseByReceiver(response);
            return;
        }

        // False means the dispatcher did not take the response, so the ack and distribution happen
        // now. True means DispatchRunnable does both later on the handler thread.
        if (!ResponseDispatcher.getInstance().pushResponse(response)) {
            sendAckCommand(response);
            distributeResponseByReceiver(response);
        }

    }


    /**
     * Precondition: the response, its source packet and its header must be non-null, since they
     * are read without checks; both callers test this before calling.
     */
    public void sendAckCommand(BLinkBaseResponse response) {
        //心跳回包和注册包不回ack
        if (response.sourcePacket.packetHead.getCmdType() != BLinkCmdType.CMD_EX_HEARTBEAT
                && !(response.sourcePacket.packetHead instanceof BLinkRegitserPacketHeader)) {
            sendAckCommand(response.sourcePacket.packetHead);
            return;
        }
    }

    public void sendAckCommand(BLinkPacketHeader packetHeader) {
        if (packetHeader == null) {
            return;
        }
        //给消息队列发回ack，收到服务器的消息必须要回ack。
        BlkLogUtil.i(TAG, "on receive packetHeader,send ack 回包 seq Id:"
                + packetHeader.getSeqId());
        // The ack is built from the received header and sent straight to the tunnel, not through
        // the send queue, so it is not cached to await a reply.
        final BLinkAckCommand ackCommand = new BLinkAckCommand(packetHeader);
        NetManager.getInstance().doSendToRemoteTunnel(ackCommand);
    }


    public void distributeResponseByReceiver(BLinkBaseResponse response) {
        if (receivers == null || receivers.size() == 0) {
            return;
        }

        for (ReceivedMessageAble receiver : receivers.values()) {
            if (receiver == null) {
                continue;
            }
            // Each non-null receiver is called with every response, in table order; choosing which
            // responses to handle is left to onReceivedMessage.
            receiver.onReceivedMessage(response);
        }

    }

    /**
     * 解包，返回响应解析后的内容
     */
    public BLinkBaseResponse createMessage(BLinkPacket packet) {

        //根据响应消息自动取消发送中的消息的定时器
        NetManager.getInstance().onMessageRecieve(packet.getMessageId());

        // The pending command is matched by message id before parsing, so its timer is cancelled
        // even if the factory cannot build a response.
        final BLinkBaseResponse msg = BLinkResponseFactory.getInstance().create(packet);

        return msg;
    }
}
