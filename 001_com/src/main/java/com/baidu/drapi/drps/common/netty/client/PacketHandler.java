/*
 * Dispatches each packet to the handler stored at the array index equal to the packet's opcode.
 */
package com.baidu.drapi.drps.common.netty.client;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.netty.handlers.PacketHandlerInterface;

import org.jboss.netty.channel.Channel;

public class PacketHandler implements PacketHandlerInterface {
	private final MyLogger logger = MyLoggerFactory.getLogger(getClass()
			.getName());
	private PacketHandlerInterface[] handler = null;

	/**
	 * the index of array should the same as opcode of Packet
	 */
	public PacketHandler(PacketHandlerInterface... packetHander) {
		handler = packetHander;
	}

	@Override
	public void handle(Packet packet, Channel channel) {
		int opcode = packet.getOpcode();
		// The bounds check stops bad opcodes from throwing. With three handlers, opcode 2 goes to
		// handler[2], while opcode 3 or -1 is only logged as a warning along with the packet. A
		// null array is also only logged.
		if (handler != null && opcode >= 0 && handler.length > opcode) {
			handler[opcode].handle(packet, channel);
		} else {
			logger.warn("INVALID OPCODE IN THIS PACKET" + packet);
		}
	}

	public PacketHandlerInterface[] getHandler() {
		return handler;
	}

	public void setHandler(PacketHandlerInterface[] handler) {
		this.handler = handler;
	}
}
