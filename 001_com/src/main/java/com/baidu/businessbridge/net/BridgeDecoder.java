/*
 * Netty frame decoder that turns inbound bytes into Packet objects. It waits until a 40-byte
 * header is readable, parses it, and hands the header and the rest of the buffer to the shared
 * PacketFactory.
 */
package com.baidu.businessbridge.net;

import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketFactory;
import com.baidu.businessbridge.protocol.PacketHead;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * 消息解码器
 */
public class BridgeDecoder extends FrameDecoder {

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer in) throws Exception {
		Packet packet = null;
		// 包头固定40字节
		if ((in == null) || (in.readableBytes() < 40)) {
			return null;
		}
		// The mark records where this frame began, so code given the buffer can rewind to it with
		// resetReaderIndex.
		in.markReaderIndex();
		byte[] head = new byte[40];
		in.readBytes(head);
		PacketHead packetHead = PacketHead.createFromBytes(head);
		packet = PacketFactory.getInstance().create(packetHead, in);
		return packet;
	}
}
