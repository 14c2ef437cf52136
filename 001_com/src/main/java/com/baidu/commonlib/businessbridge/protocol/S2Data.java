/*
 * Holds the fields of the second handshake reply and converts them between a byte array and an
 * object. createFromBytes reads two single bytes and then four ints through Utils.getInt, and
 * getBytes writes the same fields back in the same order, so the two methods must change together.
 * Both methods catch IOException, log it and still return: a partly filled object from
 * createFromBytes, or null from getBytes.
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

/**
 * 存储后台返回的第2次握手数据
 */
public class S2Data extends HandshakeHead {

    private static final String TAG = "S2Data";
    //Finish Method
    public byte nConMethod;
    //Root Key序号
    public byte nRootKeyNO;
    //Root Key长度
    public int nRootKeyLen;

    /**
     * If a read throws IOException partway, the error is logged and the object comes back with the
     * fields not yet read left at their default of 0.
     */
    public static S2Data createFromBytes(byte[] b) {
        DataInputStream dataInput = null;
        S2Data data = new S2Data();
        try {
            dataInput = new DataInputStream(
                    new ByteArrayInputStream(b));
            data.nConMethod = dataInput.readByte();
            data.nRootKeyNO = dataInput.readByte();
            data.nRootKeyLen = Utils.getInt(dataInput);
            // nReserved1, nReserved2 and nDataLen come from HandshakeHead and follow the two
            // root-key fields in the layout.
            data.nReserved1 = Utils.getInt(dataInput);
            data.nReserved2 = Utils.getInt(dataInput);
            data.nDataLen = Utils.getInt(dataInput);
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        } finally {
            // Closing has its own try, so a failure there is only printed and the parsed object is
            // still returned.
            try {
                if (dataInput != null)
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
            // DataOutputStream.write(int) keeps only the low 8 bits, so each byte field takes
            // exactly one byte.
            daos.write(nConMethod);
            daos.write(nRootKeyNO);
            daos.write(Utils.int2ByteArray(nRootKeyLen));
            daos.write(Utils.int2ByteArray(nReserved1));
            daos.write(Utils.int2ByteArray(nReserved2));
            daos.write(Utils.int2ByteArray(nDataLen));
            // Flushing before toByteArray makes sure every written byte has reached baos.
            daos.flush();
            rs = baos.toByteArray();
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        } finally {
            try {
                if (daos != null)
                daos.close();
                if (baos != null)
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
        return "S2Data [nConMethod=" + nConMethod + ", nRootKeyNO="
                + nRootKeyNO + ", nRootKeyLen=" + nRootKeyLen
                + ", nReserved1=" + nReserved1 + ", nReserved2=" + nReserved2
                + ", nDataLen=" + nDataLen + "]";
    }

}
