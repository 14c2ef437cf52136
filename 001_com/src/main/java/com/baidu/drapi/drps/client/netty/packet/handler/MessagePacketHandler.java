/*
 * Turns a pushed message packet's JSON into a NettyDRPS2ClientPushParam and passes it to the
 * message callback held by the PushClient singleton.
 */
package com.baidu.drapi.drps.client.netty.packet.handler;

import com.baidu.drapi.drps.client.PushClient;
import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.netty.bo.method.NettyDRPS2ClientPushParam;
import com.baidu.drapi.drps.common.netty.client.CallBackInterface;
import com.baidu.drapi.drps.common.netty.handlers.PacketHandlerInterface;
import com.baidu.commonlib.melvilix.util.JacksonUtil;

import org.jboss.netty.channel.Channel;

public class MessagePacketHandler implements PacketHandlerInterface {
	private static final MyLogger logger = MyLoggerFactory.getLogger(MessagePacketHandler.class);

	@Override
	public void handle(Packet packet, Channel channel) {
		String jsonString = packet.getMessageJson();
		
		// A packet with no JSON body is ignored without logging.
		if (jsonString != null) {
			try {
				NettyDRPS2ClientPushParam nettyDRPS2ClientPushParam = JacksonUtil.str2Obj(jsonString, NettyDRPS2ClientPushParam.class);
				CallBackInterface<NettyDRPS2ClientPushParam> callback = PushClient.getInstance().getMessagePacketCallback();
				if (callback != null) {
					callback.execute(nettyDRPS2ClientPushParam);
				}
			} catch (Exception e) {
				logger.error("ERROR IN JACKSON PARSER", e);
			}
		} 
	}
}
