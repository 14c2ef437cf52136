/*
 * Turns outgoing Packet objects into a ChannelBuffer for a Netty 3 pipeline, and passes any other
 * object through unchanged. The output mode follows Handshake's shared static state. While
 * Handshake.isHandshake is true, the packet is written as-is. After that, regular messages are
 * compressed and encrypted with Handshake.AES_KEY, which readHandshakeS4 must have set first.
 */
package com.baidu.commonlib.businessbridge.net;

import com.baidu.businessbridge.coder.AES;
import com.baidu.businessbridge.protocol.ECtFlagConnectStates;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.commonlib.businessbridge.utils.Utils;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/*
 * 加密
 */
public class BridgeEncoder extends OneToOneEncoder {

    @Override
    protected Object encode(ChannelHandlerContext channelHandlerContext, Channel channel, Object o) throws Exception {
        if (o instanceof Packet) {
            Packet packet = (Packet) o;
            ChannelBuffer bf = ChannelBuffers.dynamicBuffer();
            if (Handshake.isHandshake) {
                bf.writeBytes(packet.getBytes());
            } else {

                PacketHead ph = packet.packetHead;

                // Keepalive packets carry only their head, with no body to compress or encrypt.
                if (ph.ctFlag == ECtFlagConnectStates.CT_FLAG_KEEPALIVE) {
                    bf.writeBytes(packet.packetHead.getBytes());
                } else {
                    byte[] srcData = packet.message.getBytes();

                    // All three length fields are filled in before ph.getBytes() runs below, so
                    // the serialized head gives the original, compressed and encrypted sizes of
                    // this body.
                    ph.nSrcDataLen = srcData.length;
                    byte[] data = Utils.compressData(srcData);
                    ph.nZipDataLen = data.length;
                    byte[] destData = AES.encrypt(Handshake.AES_KEY, data);
                    ph.nDestDataLen = destData.length;

                    byte[] destByte = Utils.sumArray(ph.getBytes(), destData);

                    bf.writeBytes(destByte);
                }

            }

            o = bf;
        }
        return o;
    }

}
