/*
 * Holds the third handshake reply, which carries only the three HandshakeHead fields nReserved1,
 * nReserved2 and nDataLen, and converts it to and from bytes. createFromBytes reads the three ints
 * with DataInputStream.readInt, which takes four big-endian bytes each, so a full reply is 12
 * bytes. getBytes writes the same three fields in the same order through Utils.int2ByteArray.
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
 * 存储后台返回的第3次握手数据
 */
public class S3Data extends HandshakeHead {

    private static final String TAG = "S3Data";

    public S3Data() {
    }

    /**
     * With fewer than 12 bytes readInt throws EOFException, which is logged, and the fields not
     * yet read stay 0; an 8-byte array, for example, fills nReserved1 and nReserved2 and leaves
     * nDataLen at 0.
     */
    public static S3Data createFromBytes(byte[] b) {
        DataInputStream dataInput = new DataInputStream(
                new ByteArrayInputStream(b));
        S3Data data = new S3Data();
        try {
            data.nReserved1 = dataInput.readInt();
            data.nReserved2 = dataInput.readInt();
            data.nDataLen = dataInput.readInt();
        } catch (IOException e) {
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
            daos.write(Utils.int2ByteArray(nReserved1));
            daos.write(Utils.int2ByteArray(nReserved2));
            daos.write(Utils.int2ByteArray(nDataLen));
            // Flushing before toByteArray makes sure all three fields have reached baos.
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

}
