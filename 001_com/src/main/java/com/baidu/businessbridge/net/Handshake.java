/*
 * Runs a four-step key exchange with the server over the shared Tunnel and keeps the resulting
 * keys in static fields that BridgeEncoder reads. startHandshake sends S1. The S2 reply carries a
 * server public key, which is recovered with a built-in root key chosen by index. S3 answers with
 * a freshly generated local RSA public key encrypted under that server key. S4 returns a session
 * key encrypted for the local private key, and it becomes AES_KEY. isHandshake stays true from
 * startHandshake until S4 succeeds, which keeps the encoder sending plain bytes, and NetManager is
 * told when the exchange ends.
 */
package com.baidu.businessbridge.net;

import com.baidu.businessbridge.coder.RSACoder;
import com.baidu.businessbridge.coder.RSAUtils;
import com.baidu.businessbridge.controller.INetManager;
import com.baidu.businessbridge.controller.NetManager;
import com.baidu.businessbridge.protocol.ECtSendFlags;
import com.baidu.businessbridge.protocol.HandshakeBody;
import com.baidu.businessbridge.protocol.HandshakeHead;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.protocol.ProtocolConstant;
import com.baidu.businessbridge.protocol.S1Data;
import com.baidu.businessbridge.protocol.S2Data;
import com.baidu.businessbridge.protocol.S3Data;
import com.baidu.businessbridge.protocol.S4Data;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Map;

/**
 * 握手管理类
 */
public class Handshake {

	/**
	 * Handshake 类的tag
	 */
	private final static String TAG = "Handshake";
	/**
	 * 是否在握手状态中
	 */
	public static boolean isHandshake = true;
	/**
	 * 是否成功握手
	 */
	public static boolean isHandshakeOK = false;

	/** 本地公私密钥 */
	private static RSAPublicKey s3PubKeyObject;
	/**
	 * The private half is read in readHandshakeS4, so getKeyPair must have run during
	 * sendHandshakeS3 before an S4 reply can be decrypted.
	 */
	private static RSAPrivateKey s3PriKeyObject;

	/**
	 * rsa公钥
	 */
	private static PublicKey handshakeKey;

	/**
	 * The encoded local public key, which sendHandshakeS3 copies as a 100-byte piece and a 40-byte
	 * piece, so it must hold at least 140 bytes.
	 */
	private static byte[] s3PubKeyByte;

	public static byte[] MD5_SEED;
	/**
	 * Session key from S4; BridgeEncoder encrypts every post-handshake body that is not a
	 * keepalive with it.
	 */
	public static byte[] AES_KEY;

	/**
	 * The field is volatile so that the double-checked locking in getInstance publishes a fully
	 * constructed object.
	 */
	private static volatile Handshake instance;
	private Tunnel tunnel;
	private INetManager iNetManager;

	private Handshake() {
		this.tunnel = Tunnel.getInstance();
		this.iNetManager = NetManager.getInstance();
	}

	public static Handshake getInstance() {
		if (instance == null) {
			synchronized (Handshake.class) {
				if (instance == null) {
					instance = new Handshake();
				}
			}
		}
		return instance;
	}

	/**
	 * 开始握手，发送s1
	 */
	public void startHandshake() {
		isHandshakeOK = false;
		UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.HANDSHACK;
		// Setting isHandshake to true makes BridgeEncoder write S1 and S3 unencrypted.
		isHandshake = true;
		Handshake.getInstance().sendHandshakeS1();
	}

	/**
	 * 发送s1
	 */
	private void sendHandshakeS1() {
		LogUtil.D(TAG, "+===================================================+");
		LogUtil.D(TAG, "|================= Handshake Start =================|");
		LogUtil.D(TAG, "+===================================================+");
		HandshakeHead handshakeHeadS1 = new S1Data();
		PacketHead packetHeadS1 = PacketHead.S1;
		byte[] s1DataByte = handshakeHeadS1.getBytes();
		// PacketHead.S1 is a shared static header, and the lengths are written onto it. All three
		// equal the S1 header size because this packet is neither compressed nor encrypted.
		packetHeadS1.nDestDataLen = s1DataByte.length;
		packetHeadS1.nSrcDataLen = s1DataByte.length;
		packetHeadS1.nZipDataLen = s1DataByte.length;
		Packet handshakeS1 = new Packet(packetHeadS1, handshakeHeadS1, null);
		tunnel.send(handshakeS1);
		LogUtil.printLogToFile("sended HandshakeS1");
	}

	/**
	 * 读取s2 同时发送s3
	 */
	public void readHandshakeS2(Packet packet) {
		LogUtil.printLogToFile("Received HandshakeS2");
		S2Data s2 = (S2Data) packet.handshakeHead;
		int rootKeyNo = s2.nRootKeyNO;
		// nRootKeyNO indexes the built-in root key table, and an index outside it throws
		// ArrayIndexOutOfBoundsException.
		byte[] rsaPublicKey = ProtocolConstant.IM_RootPubKeyData[rootKeyNo];
		// decodeDataToKey logs its errors and returns null instead of throwing, so handshakeKey
		// may be null when S3 is built.
		handshakeKey = decodeDataToKey(packet.handshakeBody.keyData, RSAUtils.publicKey(rsaPublicKey));
		sendHandshakeS3();
	}

	/**
	 * 发送s3
	 */
	private void sendHandshakeS3() {
		// A new local key pair is made for each handshake, so the private key used in
		// readHandshakeS4 belongs to the public key sent here.
		getKeyPair();
		byte[] encodedKey = null;
		try {
			// Bytes 0 to 99 and 100 to 139 are encrypted separately and the two ciphertexts
			// joined, because one RSA operation can only take input shorter than its key.
			byte[] data1 = new byte[100];
			System.arraycopy(s3PubKeyByte, 0, data1, 0, 100);
			byte[] encry1 = RSACoder.encryptByPublicKey(data1, handshakeKey);
			byte[] data2 = new byte[40];
			System.arraycopy(s3PubKeyByte, 100, data2, 0, 40);
			byte[] encry2 = RSACoder.encryptByPublicKey(data2, handshakeKey);
			encodedKey = Utils.sumArray(encry1, encry2);
		} catch (Exception e) {
			LogUtil.E(TAG, "", e);
		}
		// Any failure above leaves encodedKey null, and the exchange stops here with only a log
		// line; no retry happens in this class.
		if (encodedKey == null) {
			LogUtil.printLogToFile("RSA Coder Error!!!");
		} else {
			HandshakeBody handshakeBodyS3 = new HandshakeBody();
			handshakeBodyS3.keyData = encodedKey;

			HandshakeHead handshakeHeadS3 = new S3Data();
			handshakeHeadS3.nDataLen = handshakeBodyS3.keyData.length;
			handshakeHeadS3.nReserved1 = 0;
			handshakeHeadS3.nReserved2 = 0;

			PacketHead packetHeadS3 = PacketHead.S3;
			byte[] s3DataByte = handshakeHeadS3.getBytes();
			packetHeadS3.nSendFlag = ECtSendFlags.CT_SEND_FLAG_HANDSHAKE;
			// All three lengths are the header size plus the body size; if the S3 header were 12
			// bytes and the body 256, each would be 268.
			packetHeadS3.nDestDataLen = s3DataByte.length + handshakeBodyS3.getLength();
			packetHeadS3.nSrcDataLen = s3DataByte.length + handshakeBodyS3.getLength();
			packetHeadS3.nZipDataLen = s3DataByte.length + handshakeBodyS3.getLength();
			Packet handshakeS3 = new Packet(packetHeadS3, handshakeHeadS3, handshakeBodyS3);

			tunnel.send(handshakeS3);
			LogUtil.printLogToFile("sended HandshakeS3");
		}
	}

	/**
	 * 读取s4 报文
	 */
	public void readHandshakeS4(Packet packet) {
		LogUtil.printLogToFile("Received HandshakeS4");
		S4Data s4 = (S4Data) packet.handshakeHead;
		MD5_SEED = s4.seed;

		byte[] bodyData = packet.handshakeBody.keyData;
		byte[] bodyKey = packet.handshakeBody.keyData;
		StringBuffer stringBuffer = new StringBuffer("");
		for (Byte tmp : bodyKey) {
			stringBuffer.append(tmp + ",");
		}
		
		byte[] sessionKey = null;
		try {
			// Decrypts the body with the private key from getKeyPair. On failure the method
			// returns early and isHandshake stays true, so the encoder keeps sending plain bytes.
			sessionKey = RSACoder.decryptByPrivateKey(bodyData, s3PriKeyObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sessionKey == null) {
			LogUtil.printLogToFile("RSA Coder Error!!!");
			return;
		}
		// AES_KEY is stored before isHandshake is cleared, so the encoder never reaches its
		// encrypting branch without a key.
		AES_KEY = sessionKey;
		LogUtil.D(TAG, "+===================================================+");
		LogUtil.D(TAG, "|================= Handshake OK ====================|");
		LogUtil.D(TAG, "+===================================================+");
		isHandshake = false;
		iNetManager.onHandshakeOK();
	}

	/**
	 * Takes both halves from the map that RSACoder.initKey returns, under fixed key names. Errors
	 * are only logged, so callers cannot tell whether a new pair was made.
	 */
	public static void getKeyPair() {
		try {
			Map<String, Object> keyMap = RSACoder.initKey();
			s3PubKeyObject = (RSAPublicKey) keyMap.get("RSAPublicKey");
			s3PriKeyObject = (RSAPrivateKey) keyMap.get("RSAPrivateKey");
			byte[] pubByte = s3PubKeyObject.getEncoded();
			s3PubKeyByte = RSAUtils.getASN1PublicKey(pubByte);
		} catch (Exception e) {
			LogUtil.E(TAG, "", e);
		}
	}

	/**
	 * @param data
	 * @return 从服务端返回的协议中解密出公匙
	 */
	private static PublicKey decodeDataToKey(byte[] data, PublicKey publicKey) {
		// Splits the server data into two 128-byte blocks, decrypts each with the given root
		// public key, and joins the results into the encoded server key. Data shorter than 256
		// bytes throws inside the try, which leaves the result null.
		PublicKey reslutKey = null;
		try {
			byte[] data1 = new byte[128];
			byte[] data2 = new byte[128];
			System.arraycopy(data, 0, data1, 0, 128);
			System.arraycopy(data, 128, data2, 0, 128);
			byte[] rsult1 = RSACoder.decryptByPublicKey(data1, publicKey);
			byte[] rsult2 = RSACoder.decryptByPublicKey(data2, publicKey);
			byte[] rsult = Utils.sumArray(rsult1, rsult2);
			reslutKey = RSAUtils.publicKey(rsult);
		} catch (Exception e) {
			LogUtil.E(TAG, "", e);
		}
		return reslutKey;
	}
}
