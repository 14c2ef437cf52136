/*
 * Turns bytes from a Netty channel into Packet objects one frame at a time, decrypting the message
 * body with the shared AES utility. A frame is laid out as a 4-byte length of the rest of the
 * frame, then five single header bytes, then a 4-byte message length, then the encrypted message.
 * Encoder writes the same layout.
 */
package com.baidu.drapi.drps.common.netty.handlers;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;
import com.baidu.drapi.drps.common.netty.bo.Packet;
import com.baidu.drapi.drps.common.utils.aes.AESFactory;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public class Decoder extends FrameDecoder {
	
	private static final MyLogger logger = MyLoggerFactory.getLogger(Decoder.class);

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel chl, ChannelBuffer buf) throws Exception {
		Packet packet;
		if (buf.readableBytes() < 4) {
			return null;
		}
		// The mark lets an incomplete frame rewind to the length field, so the frame is reread
		// whole once more bytes arrive; returning null tells FrameDecoder to wait.
		buf.markReaderIndex();
		int packet_length = buf.readInt();
		// Nine is the smallest valid body: five header bytes plus the 4-byte message length.
		if (packet_length < 9) {
			throw new CorruptedFrameException("invalid packet length: " + packet_length);
		}
		if (buf.readableBytes() < packet_length) {
			buf.resetReaderIndex();
			return null;
		}
		int encryptionType = buf.readByte();
		int EncryptionVersion = buf.readByte();
		int reservedByte1 = buf.readByte();
		int reservedByte2 = buf.readByte();
		int opCode = buf.readByte();
		int length = buf.readInt();
		// For example, a packet_length of 25 allows a message of at most 16 bytes.
		if (length < 0 || length > packet_length - 9) {
			throw new CorruptedFrameException("invalid message length: " + length);
		}
		String jsonString = null;
		// A zero-length message yields a Packet whose JSON is null.
		if (length != 0) {
			byte[] temp = new byte[length];
			for (int i = 0; i < length; i++) {
				temp[i] = buf.readByte();
			}
			jsonString = AESFactory.getAESUtil().decrypt(temp, AESFactory.PASSWORD);
		}
		packet = new Packet(encryptionType, EncryptionVersion, reservedByte1, reservedByte2, opCode, jsonString);
		logger.debug("--------dncode-----packet-- " + packet);
		return packet;
	}

}
