/*
 * Stores strings encrypted in the app's private internal storage and reads them back decrypted. A
 * write first runs the inherited size cleanup, then encrypts with AESUtil using the file name as
 * its first argument, then overwrites the file. A read checks that the file exists, loads all its
 * bytes and decrypts with the same file name, so a file must be read under the name it was written
 * with. Every method needs the Context constructor, because the no-argument one leaves mContext
 * null.
 */
package com.baidu.melvilix.daoservice;

import android.content.Context;

import com.baidu.commonlib.melvilix.util.AESUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileService extends BaseFileService {

    private Context mContext;

    public FileService() {
        super();
    }

    /**
     * 封装了对内部存储文件加密读写操作的类，对外提供 接口
     * @param context
     */

    public FileService(Context context) {
        mContext = context;
    }

    /**
     * 判断当前目录文件是否存在
     * @param fileName
     * @return
     */
    public boolean isFileExists(String fileName) {
        boolean isExists = false;
        // getFileStreamPath resolves the name inside the app's private files folder, the same
        // place openFileOutput and openFileInput use.
        isExists = mContext.getFileStreamPath(fileName).exists();
        return isExists;
    }

    /**
     * 写入数据到内部存储
     * @param filename 文件名
     * @param content 文件内容
     * @return void
     * @throws Exception
     */
    public void writeInternalStoragePrivate(String filename, String content)
            throws Exception {
        // The cleanup can wipe the whole files folder, and that folder includes files written here
        // earlier.
        clearCacheFileReachThreshold(mContext);
        String mEncryptcontent = AESUtil.encrypt(filename, content);
        FileOutputStream fos = mContext.openFileOutput(filename,
                Context.MODE_PRIVATE);
        try {
            fos.write(mEncryptcontent.getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * 读出内部存储的数据
     * @param filename 取数据的文件名
     * @return 解密后的内容，没有该文件时返回 null
     * @throws Exception
     */
    public String readInternalStoragePrivate(String filename) throws Exception {
        String mContent;
        if (isFileExists(filename)) {
            ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
            FileInputStream fileInputStream = mContext.openFileInput(filename);
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while ((len = fileInputStream.read(buffer)) > 0) {
                    byteArray.write(buffer, 0, len);
                }
            } catch (Exception e) {
                fileInputStream.close();
                throw e;
            }
            mContent = byteArray.toString();
            try {
                if (byteArray != null)
                    byteArray.close();
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null is returned only for a missing file. A present file that cannot be read or
            // decrypted throws instead.
            return AESUtil.decrypt(filename, mContent);
        }
        return null;
    }

}
