/*
 * Answers each heartbeat packet by running the heartbeat callback held by the PushClient
 * singleton, passing null because its type is NoParam. The packet contents are never read, and the
 * heartbeat is ignored when no callback is set.
 */
package com.baidu.drapi.drps.client.netty.packet.handler;

import com.baidu.drapi.drps.client.PushClient;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.netty.client.CallBackInterface;
import com.baidu.drapi.drps.common.netty.client.NoParam;
import com.baidu.drapi.drps.common.netty.handlers.PacketHandlerInterface;

import org.jboss.netty.channel.Channel;

public class HeartBeatPacketHandler implements PacketHandlerInterface {

	@SuppressWarnings("rawtypes")
	@Override
	public void handle(Packet packet, Channel channel) {
		CallBackInterface<NoParam> callback = PushClient.getInstance().getReturnHeartBeatCallback();
		if (callback != null)
			callback.execute(null);
	}

}
