/*
 * Holds the fourth handshake reply: a 16-byte seed, then a keep-alive interval and the three
 * HandshakeHead fields, and converts it to and from bytes. createFromBytes fills the seed array in
 * place and then reads four ints through Utils.getInt, and getBytes writes the same values in the
 * same order. Both methods catch IOException, log it and return what they have, a partly filled
 * object or null.
 */
package com.baidu.commonlib.businessbridge.protocol;

import com.baidu.businessbridge.protocol.HandshakeHead;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 存储后台返回的第4次握手数据
 */
public class S4Data extends HandshakeHead {

    private static final String TAG = "S4Data";
    // 流程协商过程中服务器产生的种子
    public byte[] seed = new byte[16];
    // 握手建立后空断间歇发送拉的时间间隔
    public int nKeepAliveSpace;

    public S4Data() {
    }

    /**
     * The seed array already exists with 16 bytes when the object is built, so read fills it
     * directly and the ints are read from the bytes that follow it.
     */
    public static S4Data createFromBytes(byte[] b) {
        DataInputStream dataInput = new DataInputStream(
                new ByteArrayInputStream(b));
        S4Data data = new S4Data();
        try {
            // Any seed bytes that read does not fill keep their value, which is 0 in a new object.
            dataInput.read(data.seed);
            // The keep-alive interval is the first int after the seed, ahead of the inherited
            // fields.
            data.nKeepAliveSpace = Utils.getInt(dataInput);
            data.nReserved1 = Utils.getInt(dataInput);
            data.nReserved2 = Utils.getInt(dataInput);
            data.nDataLen = Utils.getInt(dataInput);
        } catch (IOException e) {
            // The fields not yet read stay at 0 and the object is still returned.
            LogUtil.E(TAG, "", e);
        } finally {
            try {
                dataInput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public byte[] getBytes() {
        byte[] rs = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream daos = null;
        try {
            baos = new ByteArrayOutputStream();
            daos = new DataOutputStream(baos);
            // The seed, then the four int fields, in the order createFromBytes reads them.
            daos.write(seed);
            daos.write(Utils.int2ByteArray(nKeepAliveSpace));
            daos.write(Utils.int2ByteArray(nReserved1));
            daos.write(Utils.int2ByteArray(nReserved2));
            daos.write(Utils.int2ByteArray(nDataLen));
            daos.flush();
            rs = baos.toByteArray();
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        } finally {
            try {
                daos.close();
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // rs is null when any write failed.
        return rs;
    }

    @Override
    public String toString() {
        // The seed appears twice: as a list of numbers and as text decoded with the platform
        // default charset.
        return "S4Data [seed=" + Arrays.toString(seed) + "|" + new String(seed) + ", nKeepAliveSpace="
                + nKeepAliveSpace + ", nReserved1=" + nReserved1
                + ", nReserved2=" + nReserved2 + ", nDataLen=" + nDataLen + "]";
    }

}
