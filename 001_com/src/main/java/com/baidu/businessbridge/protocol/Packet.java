/*
 * Groups the parts of one protocol packet: a head, an optional handshake head and body, and a
 * message. getBytes serializes them according to the head's ctFlag by joining the head bytes with
 * the parts that state needs, and returns null for any state it does not handle. keepAlive is a
 * single shared packet made of the HEARTBEAT head alone.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.commonlib.businessbridge.utils.Utils;

/**
 * 最高层抽象的package，用于和服务器之间的通信包格式。
 */
public class Packet {
	private static final String TAG = "Packet";
	public PacketHead packetHead;
	public HandshakeHead handshakeHead;
	public HandshakeBody handshakeBody;
	public Message message;

		/**
		 * One shared object, so any field changed on it is seen by every user of keepAlive.
		 */
		public static final Packet keepAlive = new Packet(PacketHead.HEARTBEAT, null, null);


	public Packet(PacketHead packetHead, HandshakeHead handshakeHead, HandshakeBody handshakeBody) {
		super();
		this.packetHead = packetHead;
		this.handshakeHead = handshakeHead;
		this.handshakeBody = handshakeBody;
	}

	public Packet() {

	}

	/**
	 * 根据类型返回对应byte[]
	 * 
	 * @return
	 */
	public byte[] getBytes() {
		byte[] result = null;
		// S1 sends head plus handshake head. S3 adds the key bytes and gives null when there is no
		// body. CON_OK needs a non-null message. Keepalive is the head alone, and S2, S4 and the
		// other OK variants give null.
		switch (packetHead.ctFlag) {
		case CT_FLAG_CON_S1:

			result = Utils.sumArray(packetHead.getBytes(), handshakeHead.getBytes());
			break;
		case CT_FLAG_CON_S3:
			result = Utils.sumArray(packetHead.getBytes(), handshakeHead.getBytes());
			if (handshakeBody != null) {
				result = Utils.sumArray(result, handshakeBody.keyData);

			} else {

				result = null;
			}
			break;
		case CT_FLAG_CON_OK:

			result = Utils.sumArray(packetHead.getBytes(), message.getBytes());
		break;
		case CT_FLAG_KEEPALIVE:
	
			result = packetHead.getBytes();
		break;
		default:


			break;
		}
		return result;
	}

	@Override
	public String toString() {
		return "Packet [packetHead=" + packetHead + ", handshakeHead=" + handshakeHead + ", handshakeBody="
				+ handshakeBody + ", \nmessage=" + message + "]";
	}

}
