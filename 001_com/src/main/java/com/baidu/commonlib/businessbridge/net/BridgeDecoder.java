/*
 * Cuts the incoming byte stream into Packet objects for a Netty 3 pipeline. When fewer than 40
 * bytes are readable, decode returns null, which makes FrameDecoder wait for more data. Otherwise
 * the 40-byte head is parsed, and PacketFactory builds the packet from that head and the rest of
 * the buffer.
 */
package com.baidu.commonlib.businessbridge.net;

import com.baidu.businessbridge.protocol.Packet;
import com.baidu.commonlib.businessbridge.protocol.PacketFactory;
import com.baidu.businessbridge.protocol.PacketHead;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/*
 * 解码
 */
public class BridgeDecoder extends FrameDecoder {


    @Override
    protected Object decode(ChannelHandlerContext channelHandlerContext, Channel channel, ChannelBuffer buffer) throws Exception {
        Packet packet = null;
        if (buffer != null && buffer.readableBytes() >= 40) {
            buffer.markReaderIndex();
            byte[] headLength = new byte[40];
            buffer.readBytes(headLength);
            PacketHead packetHead = PacketHead.createFromBytes(headLength);
            packet = PacketFactory.getInstance().create(packetHead, buffer);
        }

        return packet;

    }
}
