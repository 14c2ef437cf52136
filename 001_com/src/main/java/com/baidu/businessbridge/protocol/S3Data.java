/*
 * Holds a handshake record that carries only the three fields inherited from HandshakeHead, and
 * converts it to and from bytes. getBytes writes the two reserved values and then the data length,
 * and createFromBytes reads them back in that order.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class S3Data extends HandshakeHead {
    private static final String TAG = "S3Data";

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(Utils.int2ByteArray(nReserved1));
            dos.write(Utils.int2ByteArray(nReserved2));
            dos.write(Utils.int2ByteArray(nDataLen));
            dos.flush();

            // Null is returned instead when a write throws IOException.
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
     * Reads three ints with DataInputStream.readInt, each one four bytes in big-endian order. If
     * fewer than twelve bytes are present, the IOException is logged and the fields not yet read
     * stay zero.
     */
    public static S3Data createFromBytes(byte[] s3DataArrs) {
        DataInputStream dis = new DataInputStream(
                new ByteArrayInputStream(s3DataArrs));
        S3Data s3Data = new S3Data();
        try {
            s3Data.nReserved1 = dis.readInt();
            s3Data.nReserved2 = dis.readInt();
            s3Data.nDataLen = dis.readInt();
            return s3Data;
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
            return s3Data;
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

}
