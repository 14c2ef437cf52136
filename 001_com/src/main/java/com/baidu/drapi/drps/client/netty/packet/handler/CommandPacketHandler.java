/*
 * Decodes command packets carrying JSON and hands the typed result to a callback registered on the
 * PushClient singleton. The JSON is read once as a BaseNettyResponseBean only to learn its
 * operation code. It is then read again as the concrete class that code selects: 1 becomes a
 * NettyRegisterResponse and 2 a NettyReregisterResponse. The callback is fetched per packet by
 * that same code, so one registered later applies from the next packet on, and packets with other
 * codes are dropped.
 */
package com.baidu.drapi.drps.client.netty.packet.handler;

import com.baidu.drapi.drps.client.PushClient;
import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.BaseNettyResponseBean;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.netty.bo.method.NettyRegisterResponse;
import com.baidu.drapi.drps.common.netty.bo.method.NettyReregisterResponse;
import com.baidu.drapi.drps.common.netty.client.CallBackInterface;
import com.baidu.drapi.drps.common.netty.handlers.PacketHandlerInterface;
import com.baidu.commonlib.melvilix.util.JacksonUtil;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.jboss.netty.channel.Channel;

public class CommandPacketHandler implements PacketHandlerInterface {
	private static final MyLogger logger = MyLoggerFactory.getLogger(CommandPacketHandler.class);
	
	@SuppressWarnings("rawtypes")
	@Override
	public void handle(Packet packet, Channel channel) {
		String jsonString = packet.getMessageJson();
		try {
			BaseNettyResponseBean nettyBase = JacksonUtil.str2Obj(jsonString, BaseNettyResponseBean.class);
			System.out.println("======COMMAND=========type: " + nettyBase);
			switch (nettyBase.getOperation()) {
				// register response
				case 1: 
					NettyRegisterResponse rb = JacksonUtil.str2Obj(jsonString, NettyRegisterResponse.class);
					CallBackInterface callback = PushClient.getInstance().getCommandPacketCallbackMap(1);
					if (callback != null) {
						callback.execute(rb);
					} else {
						// With no callback registered, the parsed response is discarded after this
						// warning.
						logger.warn("CallBack is null");
					}
					break;
					
				// reregister response
				case 2:
					NettyReregisterResponse rr = JacksonUtil.str2Obj(jsonString, NettyReregisterResponse.class);
					CallBackInterface callback2 = PushClient.getInstance().getCommandPacketCallbackMap(2);
					if (callback2 != null) {
						callback2.execute(rr);
					} else {
						logger.warn("CallBack is null");
					}
					break;
					
				default:
					break;
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
			
	}

}
