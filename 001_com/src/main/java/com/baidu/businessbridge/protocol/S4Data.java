/*
 * Holds a handshake record in which a 16-byte seed and a keep-alive interval come before the three
 * fields inherited from HandshakeHead, and converts it to and from bytes. getBytes and
 * createFromBytes use the same field order, so they must be changed together.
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

public class S4Data extends HandshakeHead {

	private static final String TAG = "S4Data";

	/**
	 * Fixed at 16 bytes, and createFromBytes reads into this array, so its length is the most seed
	 * bytes consumed from the input.
	 */
	public byte[] seed = new byte[16];
	public int nKeepAliveSpace;

	@Override
	public byte[] getBytes() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		DataOutputStream oos = new DataOutputStream(os);
		try {
			// The seed is written first, followed by the keep-alive interval.
			oos.write(seed);
			oos.write(Utils.int2ByteArray(nKeepAliveSpace));
			oos.write(Utils.int2ByteArray(nReserved1));
			oos.write(Utils.int2ByteArray(nReserved2));
			oos.write(Utils.int2ByteArray(nDataLen));
			oos.flush();
			return os.toByteArray();
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
			return null;
		} finally {
			try {
				if (oos != null) {
					oos.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static S4Data createFromBytes(byte[] s4DataArrs) {
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(
				s4DataArrs));
		S4Data s4Data = new S4Data();
		try {
			// read copies at most 16 bytes and its returned count is not checked here, so a
			// shorter input leaves the tail of the seed at zero.
			dis.read(s4Data.seed);
			s4Data.nKeepAliveSpace = Utils.getInt(dis);
			s4Data.nReserved1 = Utils.getInt(dis);
			s4Data.nReserved2 = Utils.getInt(dis);
			s4Data.nDataLen = Utils.getInt(dis);
			return s4Data;
		} catch (IOException e) {
			LogUtil.E(TAG, "", e);
			return s4Data;
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// The seed is shown both as numbers and as text decoded with the platform default charset.
		return "S4Data [seed=" + Arrays.toString(seed) + "|" + new String(seed)
				+ ", nKeepAliveSpace=" + nKeepAliveSpace + ", nReserved1="
				+ nReserved1 + ", nReserved2=" + nReserved2 + ", nDataLen="
				+ nDataLen + "]";
	}

}
