/*
 * getBytes writes each inherited int through Utils.int2ByteArray into one buffer and returns the
 * joined bytes. It returns null when a write fails, so callers must check for null.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Handshake header S1, the client's opening packet: only the three inherited ints, reserved1,
 * reserved2, then data length (no body follows).
 */
public class S1Data extends HandshakeHead {
    private static final String TAG = "S1Data";

    @Override
    public byte[] getBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.write(Utils.int2ByteArray(nReserved1));
            dos.write(Utils.int2ByteArray(nReserved2));
            dos.write(Utils.int2ByteArray(nDataLen));
            dos.flush();
            // The array is taken after flush, so every written byte is in it.
            return baos.toByteArray();
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
            return null;
        } finally {
            try {
                // Closing the data stream also closes the byte-array stream beneath it; the array
                // already returned is unaffected.
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
