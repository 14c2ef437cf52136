/*
 * Singleton push client over a Netty channel that hands DRPSClient one packet handler per opcode.
 * It keeps the callbacks for those handlers: one per command operation code, one for heartbeat
 * replies and one for pushed messages. Outgoing commands are serialised to JSON, while heartbeats
 * carry no body. Both are written as a Packet only while the channel is connected, so a send
 * before connecting or after a drop is silently lost. The getters return null until the matching
 * setter has been called.
 */
package com.baidu.drapi.drps.client;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.drapi.drps.client.netty.packet.handler.CommandPacketHandler;
import com.baidu.drapi.drps.client.netty.packet.handler.HeartBeatPacketHandler;
import com.baidu.drapi.drps.client.netty.packet.handler.MessagePacketHandler;
import com.baidu.drapi.drps.common.netty.bo.BaseNettyRequestBean;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.netty.bo.method.NettyDRPS2ClientPushParam;
import com.baidu.drapi.drps.common.netty.client.CallBackInterface;
import com.baidu.drapi.drps.common.netty.client.DRPSClient;
import com.baidu.drapi.drps.common.netty.client.NoParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.netty.channel.Channel;

/**
 * The push client of this app. Opcodes: 0 heartbeat, 1 command, 2 pushed message; the packet
 * handlers fetch their callbacks from here.
 */
public class PushClient extends DRPSClient {
	public static final int OPCODE_HEART_BEAT = 0;
	public static final int OPCODE_COMMAND = 1;
	public static final int OPCODE_MESSAGE = 2;
	private static PushClient instance = null;
	/**
	 * Keyed by command operation code, and a later set for the same code replaces the earlier
	 * callback. ConcurrentHashMap lets registration and lookup happen on different threads, but it
	 * throws NullPointerException on a null callback.
	 */
	private Map<Integer, CallBackInterface> commandPacketCallbackMap = new ConcurrentHashMap<Integer, CallBackInterface>();
	private CallBackInterface<NoParam> returnHeartBeatCallback = null;
	private CallBackInterface<NettyDRPS2ClientPushParam> messagePacketCallback = null;

	private PushClient() {
		// array index = opcode
		super(new HeartBeatPacketHandler(), new CommandPacketHandler(), new MessagePacketHandler());
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized PushClient getInstance() {
		if (instance == null) {
			instance = new PushClient();
		}
		return instance;
	}

	/**
	 * Callback for the command answer with the given operation code, or null.
	 */
	public CallBackInterface getCommandPacketCallbackMap(int operation) {
		// The code is autoboxed for the lookup, and a code nobody registered yields null.
		return commandPacketCallbackMap.get(operation);
	}

	public void setCommandPacketCallback(int operation, CallBackInterface callback) {
		commandPacketCallbackMap.put(operation, callback);
	}

	public CallBackInterface<NoParam> getReturnHeartBeatCallback() {
		return returnHeartBeatCallback;
	}

	public void setReturnHeartBeatCallback(CallBackInterface<NoParam> returnHeartBeatCallback) {
		this.returnHeartBeatCallback = returnHeartBeatCallback;
	}

	public CallBackInterface<NettyDRPS2ClientPushParam> getMessagePacketCallback() {
		return messagePacketCallback;
	}

	public void setMessagePacketCallback(CallBackInterface<NettyDRPS2ClientPushParam> messagePacketCallback) {
		this.messagePacketCallback = messagePacketCallback;
	}

	public void sendCommand(BaseNettyRequestBean request) throws Exception {
		// A serialisation failure from obj2Str propagates to the caller, and nothing is sent.
		send(OPCODE_COMMAND, JacksonUtil.obj2Str(request));
	}

	public void sendHeartBeat() {
		// A heartbeat has no JSON body, so the packet's message is null.
		send(OPCODE_HEART_BEAT, null);
	}

	/**
	 * Nothing is sent while there is no connected channel.
	 */
	private void send(int opcode, String json) {
		Channel channel = getChannel();
		if (channel != null && channel.isConnected()) {
			// The header fields are fixed (encryptionType 1, encryptionVersion 1, both reserved
			// bytes 0), so only the opcode and the body vary between packets.
			channel.write(new Packet(1, 1, 0, 0, opcode, json));
		}
	}
}
