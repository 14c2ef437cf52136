/*
 * Holds one handshake record and converts it to and from a byte array: a connection method byte, a
 * root key number byte and a root key length, followed by three fields inherited from
 * HandshakeHead. getBytes writes the fields in a fixed order and createFromBytes reads them back
 * in the same order, so the two must be changed together. Both methods log an IOException rather
 * than throwing it.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class S2Data extends HandshakeHead {
    private static final String TAG = "S2Data";
    public byte nConMethod;
    public byte nRootKeyNO;
    public int nRootKeyLen;

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // 采用哪种连接方式
            dos.write(nConMethod);

            // 采用哪个RootKey
            dos.write(nRootKeyNO);

            // RootKey的长度
            dos.write(Utils.int2ByteArray(nRootKeyLen));
            // The inherited fields come after the handshake-specific ones, in the same order
            // createFromBytes reads them.
            dos.write(Utils.int2ByteArray(nReserved1));
            dos.write(Utils.int2ByteArray(nReserved2));
            dos.write(Utils.int2ByteArray(nDataLen));
            dos.flush();

            // Null is returned only when a write throws IOException, so callers must check for it.
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
            return null;
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the fields in the order getBytes writes them. If the array ends early, the IOException
     * is logged and the object is still returned, with every unread field left at zero, so the
     * caller is not told that the input was short.
     */
    public static S2Data createFromBytes(byte[] s2DataArrs) {
        DataInputStream dis = null;
        S2Data s2Data = new S2Data();
        try {
            dis = new DataInputStream(new ByteArrayInputStream(s2DataArrs));
            s2Data.nConMethod = dis.readByte();
            s2Data.nRootKeyNO = dis.readByte();
            s2Data.nRootKeyLen = Utils.getInt(dis);

            s2Data.nReserved1 = Utils.getInt(dis);
            s2Data.nReserved2 = Utils.getInt(dis);
            s2Data.nDataLen = Utils.getInt(dis);
            return s2Data;
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
            return s2Data;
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
        return "S2Data [nConMethod=" + nConMethod + ", nRootKeyNO="
                + nRootKeyNO + ", nRootKeyLen=" + nRootKeyLen
                + ", nReserved1=" + nReserved1 + ", nReserved2=" + nReserved2
                + ", nDataLen=" + nDataLen + "]";
    }

}
