/*
 * Netty outbound encoder that turns Packet objects into byte buffers and passes any other message
 * through unchanged. While Handshake.isHandshake is true, packets are written as raw bytes. After
 * that, keepalive packets send only their header. Every other packet has its message body
 * compressed, AES-encrypted with Handshake.AES_KEY, and prefixed by a header that records the
 * three sizes.
 */
package com.baidu.businessbridge.net;

import com.baidu.businessbridge.coder.AES;
import com.baidu.businessbridge.protocol.ECtFlagConnectStates;
import com.baidu.businessbridge.protocol.Message;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.commonlib.businessbridge.utils.Utils;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class BridgeEncoder extends OneToOneEncoder {

	@Override
	protected Object encode(ChannelHandlerContext context, Channel channel, Object message) throws Exception {
		if (message instanceof Packet) {
			Packet packet = (Packet) message;
			ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();

			if (Handshake.isHandshake) {// 握手之前数据不加密
				buffer.writeBytes(packet.getBytes());
			} else {// 握手成功后消息加密，仅用于发送消息时
				PacketHead packetHead = packet.packetHead;
				if (packetHead.ctFlag == ECtFlagConnectStates.CT_FLAG_KEEPALIVE) {
					buffer.writeBytes(packet.packetHead.getBytes());
				} else {

					// 1.data process
					Message msg = packet.message;
					// The three lengths are set on packetHead before its bytes are taken for
					// sumArray, so the header on the wire gives this body's original, compressed
					// and encrypted sizes. Taking the header bytes earlier would send stale
					// lengths.
					byte[] byteMsg = msg.getBytes();
					packetHead.nSrcDataLen = byteMsg.length;
					byte[] byteSPDY3 = Utils.compressData(byteMsg);
					packetHead.nZipDataLen = byteSPDY3.length;
					byte[] postBodyByte = AES.encrypt(Handshake.AES_KEY, byteSPDY3);
					packetHead.nDestDataLen = postBodyByte.length;

					// 2.write to buffer
					byte[] postDataByte = Utils.sumArray(packetHead.getBytes(), postBodyByte);
					buffer.writeBytes(postDataByte);
				}
			}
			message = buffer;
		}
		return message;
	}

}
