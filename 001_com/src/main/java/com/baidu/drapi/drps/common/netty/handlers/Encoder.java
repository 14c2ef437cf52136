/*
 * Turns an outbound Packet into the framed bytes that Decoder reads back: a 4-byte length, five
 * header bytes, a 4-byte message length and the AES-encrypted JSON. Encryption uses AESFactory's
 * shared utility and password, so both must be set before the first write.
 */
package com.baidu.drapi.drps.common.netty.handlers;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.utils.aes.AESFactory;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public class Encoder extends OneToOneEncoder {
	
	private static final MyLogger logger = MyLoggerFactory.getLogger(Encoder.class);

	@Override
	protected ChannelBuffer encode(ChannelHandlerContext ctx, Channel chl, Object obj) throws Exception {
		Packet packet = (Packet) obj;
		logger.debug("--------encode-----packet-- " + packet);
		byte[] jsonbytes = null;
		int messageByteLength = 0;
		// A null or empty JSON sends no body and a message length of 0, which Decoder turns into
		// null, so an empty string comes back as null.
		if (packet.getMessageJson() != null && packet.getMessageJson().length() != 0) {
			jsonbytes = AESFactory.getAESUtil().encrypt(packet.getMessageJson(), AESFactory.PASSWORD);
			messageByteLength = jsonbytes.length;
		}
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		// Counts everything after this field: 32 encrypted bytes give 41.
		buffer.writeInt(9 + messageByteLength);
		// writeByte keeps only the low 8 bits of each header value.
		buffer.writeByte(packet.getEncryptionType());
		buffer.writeByte(packet.getEncryptionVersion());
		buffer.writeByte(packet.getReservedByte1());
		buffer.writeByte(packet.getReservedByte2());
		buffer.writeByte(packet.getOpcode());
		buffer.writeInt(messageByteLength);
		if (messageByteLength > 0) {
			buffer.writeBytes(jsonbytes);
		}
		return buffer;
	}
	
	/**
	 * Builds a frame by hand from the packet's header values and the plain, unencrypted
	 * default-charset bytes of a fixed string, then reads back the length and prints it next to
	 * the bytes left; the packet's own message is not written.
	 */
	public static void main(String[] args) {
		System.out.println("张三".getBytes().length);
		Packet packet = new Packet(1, 1, 0, 0, 2, "zhangsan");
		ChannelBuffer buffer = ChannelBuffers.dynamicBuffer();
		buffer.writeInt(9 + "张三".getBytes().length);
		buffer.writeByte(packet.getEncryptionType());
		buffer.writeByte(packet.getEncryptionVersion());
		buffer.writeByte(packet.getReservedByte1());
		buffer.writeByte(packet.getReservedByte2());
		buffer.writeByte(packet.getOpcode());
		buffer.writeInt("张三".getBytes().length);
		buffer.writeBytes("张三".getBytes());
		

		buffer.markReaderIndex();
		int packet_length = buffer.readInt();
		
		System.out.println(packet_length);
		System.out.println(buffer.readableBytes());
		
	}

}
