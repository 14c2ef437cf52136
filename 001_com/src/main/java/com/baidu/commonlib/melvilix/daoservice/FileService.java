/*
 * Reads and writes files in the app's private internal storage through a Context, encrypting text
 * with AESUtil on the way out and decrypting it on the way in, with the file name passed alongside
 * the data. Each write first runs the inherited storage threshold cleanup.
 */
package com.baidu.commonlib.melvilix.daoservice;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.AESUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileService extends BaseFileService {

    private Context mContext;

    /**
     * Leaves mContext null, so the methods that use it need an instance built with the Context
     * constructor.
     */
    public FileService() {
    }

    public FileService(Context context) {
        this.mContext = context;
    }

    public boolean isFileExists(String aFileName) {
        File file = mContext.getFileStreamPath(aFileName);
        return file.exists();
    }

    /**
     * Returns null when the file does not exist. Otherwise it reads 1 KB chunks until read returns
     * no more bytes, turns the bytes into a string with the default charset and returns the
     * decrypted text. A read error closes the input stream and rethrows.
     */
    public String readInternalStoragePrivate(String fileName) throws Exception {
        if (isFileExists(fileName)) {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            FileInputStream inputStream = mContext.openFileInput(fileName);
            int ch;
            byte[] buffer = new byte[1024];
            try {
                while ((ch = inputStream.read(buffer)) > 0) {
                    bytestream.write(buffer, 0, ch);
                }
            } catch (Exception e) {
                inputStream.close();
                throw e;
            }
            String conent = bytestream.toString();
            try {
                bytestream.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return AESUtil.decrypt(fileName, conent);
        } else {
            return null;
        }
    }

    public void writeInternalStoragePrivate(String fileName, String data)
            throws Exception {
        // /////////清除无用缓存/////////////////////////////////////////////////////
        clearCacheFileReachThreshold(mContext);
        // MODE_PRIVATE replaces any earlier content, so the file holds only this encrypted text,
        // written as bytes in the default charset.
        data = AESUtil.encrypt(fileName, data);
        FileOutputStream out = mContext.openFileOutput(fileName,
                Context.MODE_PRIVATE);
        try {
            out.write(data.getBytes());
        } finally {
            out.close();
        }
    }

}
