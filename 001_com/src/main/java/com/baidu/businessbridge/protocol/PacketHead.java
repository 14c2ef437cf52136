/*
 * Fixed-layout header that precedes every packet. getBytes writes version, tag, ctFlag value, the
 * three data lengths, a send flag, the category and two reserved ints in that order, and
 * createFromBytes reads the same fields back in the same order, so the two must change together.
 * The static heads S1 to HEARTBEAT carry zero lengths. bEncrypt, bCompress, bHeartBeat and
 * nReserved26 are neither written nor read and appear only in toString.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 协议的头。
 */
public class PacketHead {
	/**
	 * These are shared objects, so a length set on one of them is seen by every holder of it.
	 */
	public static final PacketHead S1 = new PacketHead(ECtFlagConnectStates.CT_FLAG_CON_S1, 0, 0, 0);
	public static final PacketHead S2 = new PacketHead(ECtFlagConnectStates.CT_FLAG_CON_S2, 0, 0, 0);
	public static final PacketHead S3 = new PacketHead(ECtFlagConnectStates.CT_FLAG_CON_S3, 0, 0, 0);
	public static final PacketHead S4 = new PacketHead(ECtFlagConnectStates.CT_FLAG_CON_S4, 0, 0, 0);
	public static final PacketHead MESSAGE = new PacketHead(ECtFlagConnectStates.CT_FLAG_CON_OK, 0, 0, 0);
	public static final PacketHead HEARTBEAT = new PacketHead(ECtFlagConnectStates.CT_FLAG_KEEPALIVE, 0, 0, 0);

	private static final String TAG = "PacketHead";

	private byte[] nVer = { 0, 0, 1, 0 };// 版本号
	private byte[] nTag = ProtocolConstant.CT_TAG;// 协议标识

	public int bEncrypt = 1;// 是否需要加密true
	public int bCompress = 1;// 是否需要压缩true
	public int bHeartBeat = 1;// 是否是探测包
	public int nReserved26 = 26;// 为26

	public ECtFlagConnectStates ctFlag;// 握手标记

	/**
	 * For a full CT_FLAG_CON_OK frame, PacketFactory reads nDestDataLen bytes, trims the decrypted
	 * output to nZipDataLen and requires the inflated size to equal nSrcDataLen.
	 */
	public int nSrcDataLen;// 原数据大小，压缩或加密前
	public int nZipDataLen;// 压缩解包后填写。
	public int nDestDataLen;// 发送的数据长度，压缩和加密前填入，如果需要加密，则是加密后的长度。否则为原始长度。

	/**
	 * Filled when parsing incoming heads but never serialized, because getBytes writes 0 in its
	 * slot.
	 */
	public ECtSendFlags nSendFlag = ECtSendFlags.CT_SEND_FLAG_LOGIN;// 帐号登录识别标记 1

	public int nCategory = 0;

	public int nReserved1 = 1;

	public int nReserved2 = 0;

	public PacketHead(ECtFlagConnectStates ctFlag, int nSrcDataLen, int nZipDataLen, int nDestDataLen) {
		this.ctFlag = ctFlag;
		this.nSrcDataLen = nSrcDataLen;
		this.nZipDataLen = nZipDataLen;
		this.nDestDataLen = nDestDataLen;
	}

	/**
	 * 用于从字节数据解析
	 */
	public PacketHead() {
	}

	public byte[] getBytes() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream os = new DataOutputStream(bos);
		byte[] result = null;
		try {
			os.write(nVer);
			os.write(nTag);
			// Each int goes through Utils.int2ByteArray and is read back with Utils.getInt, so
			// both must agree on width and byte order.
			os.write(Utils.int2ByteArray(ctFlag.getValue()));
			os.write(Utils.int2ByteArray(nSrcDataLen));
			os.write(Utils.int2ByteArray(nZipDataLen));
			os.write(Utils.int2ByteArray(nDestDataLen));
			// 发送标记位置固定写0
			os.write(Utils.int2ByteArray(0));
			os.write(Utils.int2ByteArray(nCategory));		
			os.write(Utils.int2ByteArray(nReserved1));
			os.write(Utils.int2ByteArray(nReserved2));
			os.flush();
			// On IOException the result stays null; the finally block closes both streams either
			// way.
			result = bos.toByteArray();

		}
	    catch (IOException e) {
	        LogUtil.E(TAG, "", e);
	    }
	    finally {
	        try {
	            if(os!=null){
	                os.close();
	            }
	            if(bos!=null){
	                bos.close();
	            }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		return result;
	}

	/**
	 * Version and tag take 4 bytes each, followed by the ints in getBytes order. ctFlag becomes
	 * null for an int that ECtFlagConnectStates does not list, while an unknown send flag becomes
	 * CT_SEND_FLAG_HANDSHAKE.
	 */
	public static PacketHead createFromBytes(byte[] bulid) {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bulid));

		PacketHead packetHead = new PacketHead();
	    try {
	        byte[] nVer = new byte[4];
	        dis.read(nVer, 0, 4);
	        packetHead.nVer = nVer;

	        byte[] nTag = new byte[4];
	        dis.read(nTag, 0, 4);
	        packetHead.nTag = nTag;

	        packetHead.ctFlag = ECtFlagConnectStates.getInstance(Utils.getInt(dis));
	        packetHead.nSrcDataLen = Utils.getInt(dis);
	        packetHead.nZipDataLen = Utils.getInt(dis);
	        packetHead.nDestDataLen = Utils.getInt(dis);
	        packetHead.nSendFlag = ECtSendFlags.getInstance(Utils.getInt(dis));
	        packetHead.nCategory = Utils.getInt(dis);
	        packetHead.nReserved1 = Utils.getInt(dis);
	        packetHead.nReserved2 = Utils.getInt(dis);
	    }
	    catch (IOException e) {
	        // The head is still returned, holding the fields read so far and defaults for the
	        // rest.
	        LogUtil.E(TAG, "", e);
	    }
	    finally {
	        if(dis!=null){
	            try {
	                dis.close();
	            }
	            catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return packetHead;

	}

	@Override
	public String toString() {
		// ctFlag is shown both as a binary string and as its encoded bytes.
		return "PacketHead [nVer=" + Arrays.toString(nVer) + ", nTag=" + Arrays.toString(nTag) + ", ctFlag="
				+ Integer.toBinaryString(ctFlag.getValue()) + "|"
				+ Arrays.toString(Utils.int2ByteArray(ctFlag.getValue())) + ", bEncrypt=" + bEncrypt + ", bCompress="
				+ bCompress + ", bHeartBeat=" + bHeartBeat + ", nReserved26=" + nReserved26 + ", nSrcDataLen="
				+ nSrcDataLen + ", nZipDataLen=" + nZipDataLen + ", nDestDataLen=" + nDestDataLen + ", nSendFlag="
				+ nSendFlag + ", nCategory=" + nCategory + ", nReserved1=" + nReserved1 + ", nReserved2=" + nReserved2
				+ "]";
	}

}
