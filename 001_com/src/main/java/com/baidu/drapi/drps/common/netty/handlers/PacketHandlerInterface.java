/*
 * Handles one decoded packet together with the channel it arrived on.
 */
package com.baidu.drapi.drps.common.netty.handlers;

import com.baidu.drapi.drps.common.netty.bo.Packet;

import org.jboss.netty.channel.Channel;

public interface PacketHandlerInterface {

	void handle(Packet packet, Channel channel);
}
