/*
 * Stores and loads small files for the app under three roots: the app's private files directory, a
 * hidden directory on external storage, and a cache root that resolves to the same private files
 * path. Every readObject and writeObject path goes through getEncryptFileName, so the file on disk
 * keeps the caller's directory but is named by the MD5 of the last path segment, and reads and
 * writes meet only because both take this step. Writes turn non-byte objects into JSON and can
 * AES-encrypt them, and reads can decrypt with the same key. The single shared instance fills each
 * root path lazily and reuses it. Stream opening, deletion, unzip and offset writes use the paths
 * as given, without hashing.
 */
package com.baidu.melvilix.dao;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class FileManager {
    private static final String TAG = "FileManager";
    /**
     * 可读取文件的最大字节数（5M），超过则不读取
     */
    private static final long MAX_BYTE_FOR_READ = 1024 * 1024 * 5;

    /**
     * Absolute path of the private files directory; empty until getAppFileDir first fills it, and
     * filled again whenever it is empty.
     */
    private String appFileDir = "";

    /**
     * Cache root; getAppCacheDir fills it with the same private files path as appFileDir.
     */
    private String appCacheDir = "";

    /**
     * External storage root plus APP_DIR_IN_SDCARD, filled on the first call to getAppDirInSDCard.
     */
    private String appDirInSDCard = "";

    private final static String APP_DIR_IN_SDCARD = "/.umbrella";

    private final static String SEPARATOR = "/";

    private static FileManager instance;

    /**
     * Flags that select a root in getPath; any other value yields an empty path there.
     */
    public static final int FLAG_APP_FILES_DIR = 1;

    public static final int FLAG_UMBRELLA_DIR_IN_SDCARD = 2;

    public static final int FLAG_DOWNLOAD_DIR_IN_SDCARD = 3;

    public static final int FLAG_APP_CACHE_DIR = 4;

    /**
     * Lazily creates the one shared instance; the method is synchronized so two concurrent first
     * calls cannot create two instances.
     */
    public static synchronized FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }
        return instance;
    }

    /**
     * 从绝对路径下读取文件。 如果需要解密，解密时会将原文件转成string解密再转byte数据。
     * 建议：如果需要加解密的文件，请不要使用byte数组或string之间类型转换。
     * 
     * @param absoluteName 绝对路径文件名
     * @param key 解密key。如果为空，不做解密。
     * @return byte，文件内容。
     */
    public byte[] readObjectWithAbsoluteName(String absoluteName, String key) {
        // Returns null when the name cannot be hashed (no separator, or ends in one), when the
        // hashed file is missing, when the file exceeds MAX_BYTE_FOR_READ (5 * 1024 * 1024 =
        // 5,242,880 bytes), or when decryption gives an empty string. For example,
        // "/x/files/a.json" reads "/x/files/" followed by the MD5 of "a.json".
        byte[] data = null;
        String encryptName = getEncryptFileName(absoluteName);
        if (TextUtils.isEmpty(encryptName)) {
            return data;
        }
        File file = new File(encryptName);
        if (!file.exists()) {
            return data;
        }
        FileInputStream fileIn = null;
        ByteArrayOutputStream byteBuf = null;
        try {
            fileIn = new FileInputStream(file);
            // 超过上限的文件不读取
            if (file.length() > MAX_BYTE_FOR_READ) {
                return data;
            }
            byteBuf = new ByteArrayOutputStream();
            int len = 0;
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks and stops on the first non-positive count, which is -1 at end
            // of file.
            while ((len = fileIn.read(buffer)) > 0) {
                byteBuf.write(buffer,0,len);
            }
            data = byteBuf.toByteArray();
            // With a key, the file bytes are read as UTF-8 text and passed to AESUtil.decrypt. The
            // plaintext is then turned back into bytes with the platform default charset.
            if (!TextUtils.isEmpty(key)) {
                String deccryptString = AESUtil.decrypt(key, new String(data, "UTF-8"));
                if (TextUtils.isEmpty(deccryptString)) {
                    return null;
                }
                data = deccryptString.getBytes();
            }
            
        } catch (FileNotFoundException e) {
            LogUtil.D(TAG, "FileNotFoundException when readObject", e);
        } catch (IOException e) {
            LogUtil.D(TAG, "IOException when readObject", e);
        } catch (Exception e) {
            LogUtil.D(TAG, "Exception when readObject", e);
        } finally {
            // Closes both streams. If closing the first one throws, the second is not closed, and
            // the failure is only logged.
            try {
                if (fileIn != null) {
                    fileIn.close();
                }
                if (byteBuf != null) {
                    byteBuf.close();
                }
            } catch (IOException e) {
                LogUtil.D(TAG, "IOException when close stream", e);
            }
        }
        return data;
    }
    
    /**
     * 在sdcard根目录读数据
     *
     * @param relativeName 文件相对辅助空间根目录的名字（包含路径）
     * @param password AES解密的密码
     * @return byte 如果存在，返回文件内容，否则返回null。
     */
    public byte[] readObjectInSDcard(String relativeName, String password) {
        byte[] data = null;
        if (TextUtils.isEmpty(relativeName)) {
            return data;
        }
        // Adding the leading separator makes "a.json" and "/a.json" resolve to the same file under
        // the external root.
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        String absoluteName = getAppDirInSDCard() + relativeName;
        data = readObjectWithAbsoluteName(absoluteName, password);
        return data;
    }
    
    /**
     * 在程序私有的cache目录读数据
     */
    public byte[] readObjectInCacheDir(String relativeName, String password) {
        byte[] data = null;
        if (TextUtils.isEmpty(relativeName)) {
            return data;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        // getAppFileDir and getAppCacheDir resolve to the same path, so this reads what
        // writeObjectToCacheDir writes.
        String absoluteName = getAppFileDir() + relativeName;
        data = readObjectWithAbsoluteName(absoluteName, password);
        return data;
    }

    /**
     * 在sdcard根目录读数据。sdcard无，则读cache目录。
     */
    public byte[] readObjectInSDcardOrCache(String relativeName, String password) {
        byte[] data = null;
        if (TextUtils.isEmpty(relativeName)) {
            return data;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        // 先去sdCard的目录查找
        data = readObjectInSDcard(relativeName, password);
        // 再去cache目录查找
        if (null == data) {
            data = readObjectInCacheDir(relativeName, password);
        }
        return data;
    }

    /**
     * 读某个绝对路径下的文件内容
     * 
     * @param filePath 文件路径+文件名
     * @param key 解密key。如果为空，不做解密。
     * @return 返回读取的文件内容
     */
    @Deprecated
    public byte[] readObject(String filePath, String key) {
        return readObjectWithAbsoluteName(filePath, key);
    }

    /**
     * 读某个相对路径下的文件内容，apk或zip文件从sdcard读取，其他从程序目录读取
     * 
     * @param context 环境
     * @param relativeName 文件名
     * @return 返回读取的文件内容
     */
    @Deprecated
    public byte[] readObject(Context context, String relativeName) {
        byte[] data = null;
        if (!TextUtils.isEmpty(relativeName)) {
            if (!relativeName.startsWith(SEPARATOR)) {
                relativeName = SEPARATOR + relativeName;
            }
            
            // Names ending in .apk or .zip, in any letter case, are read from external storage and
            // all others from the private files directory. The extension test runs on the unhashed
            // name, since the stored file has only an MD5 name.
            if (isBigFile(relativeName)) {
                data = readObject(getAppDirInSDCard() + relativeName, null);
            } else {
                data = readObject(getAppFileDir() + relativeName, null);
            }
        }
        return data;
    }

    /**
     * 在sdcard上读数据
     * 此方法已废弃
     * 
     * @param relativeName 文件名，sdcard的路径在方法里已经指定。
     * @return 读到的文件，如果失败，返回null。
     */
    @Deprecated
    public byte[] readObjectFormSDCard(String relativeName) {
        byte[] data = null;
        if (!TextUtils.isEmpty(relativeName)) {
            if (!relativeName.startsWith(SEPARATOR)) {
                relativeName = SEPARATOR + relativeName;
            }
            data = readObject(getAppDirInSDCard() + relativeName, null);
        }
        return data;
    }

    /**
     * 在程序自身的存储目录下读数据
     *
     * @param relativeName 文件相对程序目录的名字（包含路径）
     * @return byte[] 读到的文件，如果失败，返回null。
     */
    public byte[] readObjectFormDataFile(Context context, String relativeName) {
        byte[] data = null;
        if (!TextUtils.isEmpty(relativeName)) {
            if (!relativeName.startsWith(SEPARATOR)) {
                relativeName = SEPARATOR + relativeName;
            }
            data = readObject(getAppFileDir() + relativeName, null);
        }
        return data;
    }

    /**
     * 以绝对地址为名字进行写数据，可以加密
     *
     * @param absoluteName 绝对路径名字
     * @param object 数据
     * @param password AES加密的密码。null代表不加密.
     * @return 执行结果是否成功
     */
    public boolean writeObjectWithAbsoluteName(String absoluteName, Object object, String password) {
        // Creates missing parent directories, then writes under the hashed name. Returns false if
        // the name cannot be hashed, if serialization or encryption throws, or if the write fails.
        boolean result = false;
        String encryptName = getEncryptFileName(absoluteName);
        if (TextUtils.isEmpty(encryptName)) {
            return false;
        }
        File file = new File(encryptName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fileOut = null;
        try {
            byte[] data = null;
            // byte[]直接写入文件，其他对象转成JSON字符串后写入
            if (object instanceof byte[]) {
                data = (byte[]) object;
            } else {
                // The object becomes a JSON string, is encrypted if a password is given, and is
                // then stored as UTF-8 bytes, which the read side decodes as UTF-8 before
                // decrypting.
                String str = JacksonUtil.obj2Str(object);
                if (!TextUtils.isEmpty(password)) {
                    str = AESUtil.encrypt(password, str);
                }
                data = str.getBytes("UTF-8");
            }

            if (null != data) {
                // FileOutputStream truncates an existing file, so it is opened only once the data
                // is ready.
                fileOut = new FileOutputStream(file);
                fileOut.write(data);
                result = true;
            }
        } catch (IOException e) {
            LogUtil.D(TAG, "IOException when save api cache", e);
        } catch (Exception e) {
            LogUtil.D(TAG, "Exception when save api cache", e);
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (IOException e) {
                    LogUtil.D(TAG, "IOException when close stream", e);
                }
            }
        }
        return result;
    }

    /**
     * 以相对路径写到SDcard文件,可以加密
     * 
     * @param password AES加密的密码。null代表不加密.
     * @return 执行结果是否成功
     */
    public boolean writeObjectToSDcard(String relativeName, Object obj, String password) {
        boolean result = false;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Without mounted external storage
        // nothing is written and false is returned.
        if (!("mounted".equals(Environment.getExternalStorageState()))) {
            LogUtil.W(TAG, "writeObjectToSDcard, but SDcard is not mounted!");
            return result;
        }
        if (TextUtils.isEmpty(relativeName)) {
            LogUtil.W(TAG, "writeObjectToSDcard, but relativeName is null: " + relativeName);
            return result;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        String absoluteName = getAppDirInSDCard() + relativeName;
        result = writeObjectWithAbsoluteName(absoluteName, obj, password);
        return result;
    }
    
    /**
     * 以相对路径写到Cache文件,可以加密
     * @return 执行结果是否成功
     */
    public boolean writeObjectToCacheDir(String relativeName, Object obj, String password) {
        boolean result = false;
        if (TextUtils.isEmpty(relativeName)) {
            LogUtil.W(TAG, "writeObjectToCacheDir, but relativeName is null: " + relativeName);
            return result;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        String absoluteName = getAppCacheDir() + relativeName;
        result = writeObjectWithAbsoluteName(absoluteName, obj, password);
        return result;
    }

    /**
     * 以相对路径写到SDcard文件，如果SDcard未挂载或写入失败，就写到cache目录
     * 
     * @return 执行结果是否成功
     */
    public boolean writeObjectToSDcardOrCacheDir(String relativeName, Object obj, String password) {
        boolean result = false;
        if (TextUtils.isEmpty(relativeName)) {
            LogUtil.W(TAG, "writeObjectToSDcardOrCacheDir, but relativeName is null: "
                    + relativeName);
            return result;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        // External storage is tried only when it is mounted. The cache root is written only when
        // the external write did not report success, whatever the cause.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            result = writeObjectToSDcard(relativeName, obj, password);
        }
        if (!result) {
            result = writeObjectToCacheDir(relativeName, obj, password);
        }
        return result;
    }

    /**
     * 根据绝对路径写数据
     * 
     * @param filePath 文件名
     * @param object 数据内容
     * @deprecated 使用writeObjectWithAbsoluteName代替
     */
    @Deprecated
    public boolean writeObject(String filePath, Object object, String key) {
        return writeObjectWithAbsoluteName(filePath, object, key);
    }

    /**
     * 根据相对路径写数据
     * @param context 环境
     * @param relativeName 文件前端不需要加“/”符号
     * @param object 数据内容
     * @deprecated 使用writeObjectToSDcardOrCacheDir代替
     */
    @Deprecated
    public boolean writeObject(Context context, String relativeName, Object object) {
        boolean result = false;
        // Uses the same extension split as readObject(Context, String), with no encryption, so the
        // two deprecated methods find each other's files.
        if ((null == relativeName) || "".equals(relativeName)) {
            LogUtil.D(TAG, "write object, but relativeName is null: " + relativeName);
            return result;
        }
        if (!relativeName.startsWith(SEPARATOR)) {
            relativeName = SEPARATOR + relativeName;
        }
        if (isBigFile(relativeName)) {
            result = writeObject(getAppDirInSDCard() + relativeName, object, null);
        }else {
            result = writeObject(getAppFileDir() + relativeName, object, null);
        }
        return result;
    }

    /**
     * Opens the path as given, without hashing the name, and returns null if it cannot be opened.
     * The caller owns the returned stream and must close it.
     */
    public FileInputStream getFileInputStream(String filePath) {
        FileInputStream inputStream = null;
        File file = new File(filePath);
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        }
        return inputStream;
    }

    /**
     * Routes by extension like readObject(Context, String), but opens the unhashed name.
     */
    public FileInputStream getFileInputStream(Context context, String relativeName) {
        FileInputStream inputStream = null;
        if ((null != relativeName) && !("".equals(relativeName))) {
            if (!relativeName.startsWith(SEPARATOR)) {
                relativeName = SEPARATOR + relativeName;
            }
            if (isBigFile(relativeName)) {
                inputStream = getFileInputStream(getAppDirInSDCard() + relativeName);
            }else {
                inputStream = getFileInputStream(getAppFileDir() + relativeName);
            }
        }
        return inputStream;
    }

    /**
     * Deletes only an existing regular file. A directory or a missing path returns false and is
     * left unchanged.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public boolean deleteFile(Context context, String relativeName) {
        boolean result = false;
        if ((null != relativeName) && !("".equals(relativeName))) {
            if (!relativeName.startsWith(SEPARATOR)) {
                relativeName = SEPARATOR + relativeName;
            }
            // Uses the same extension routing as the deprecated read and write methods, applied to
            // the unhashed name.
            if (isBigFile(relativeName)) {
                result = deleteFile(getAppDirInSDCard() + relativeName);
            }else {
                result = deleteFile(getAppFileDir() + relativeName);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public boolean upZipFile(String zipfile, String outPath) throws ZipException, IOException {
        boolean flag = false;

        File fl = new File(zipfile);
        if (fl.exists() && fl.isFile()) {
            File outPathDir = new File(outPath);
            if (!outPathDir.exists()) {
                outPathDir.mkdirs();
            }
            ZipFile zFile = new ZipFile(fl);
            Enumeration emu = zFile.entries();
            int readLen = 0;
            byte[] buf = new byte[1024];
            boolean copyFailed = false;
            while (emu.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) emu.nextElement();
                // Resolves the target canonically and skips any entry whose name, such as "../x",
                // leads outside outPathDir. Skipped entries do not make the result false.
                if (!isInsideDir(outPathDir, new File(outPath + ze.getName()))) {
                    LogUtil.W(TAG, "skip zip entry outside of outPath: " + ze.getName());
                    continue;
                }
                // A directory entry creates only its last level, with mkdir. A file entry creates
                // its whole parent chain below.
                if (ze.isDirectory()) {// 判断路径是否为文件夹
                    LogUtil.D("upZipFile", "ze.getName() = " + ze.getName());
                    String str = outPath + ze.getName();
                    LogUtil.D("upZipFile", "str = " + str);
                    File f = new File(str);
                    f.mkdir();
                    continue;
                }

                LogUtil.D(TAG, "ze.getName() = " + ze.getName());
                File outParent = new File(outPath + ze.getName()).getParentFile();
                if (outParent != null && !outParent.exists()) {
                    outParent.mkdirs();
                }
                OutputStream os = null;
                InputStream is = null;
                try {
                    // The parent directory of a file entry is created above. If the open or copy
                    // fails, the catch below logs it, and the loop continues with the next entry.
                    os = new BufferedOutputStream(new FileOutputStream(new File(outPath
                            + ze.getName())));
                    is = new BufferedInputStream(zFile.getInputStream(ze));
                    // Copies in 1024-byte chunks; buf and readLen are reused across entries.
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                    os.flush();
                } catch (Exception e) {
                    // Records the failure and keeps extracting the remaining entries, so earlier
                    // output stays on disk even when false is returned.
                    copyFailed = true;
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (is != null) {
                            is.close();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (zFile != null) {
                zFile.close();
            }
            LogUtil.D(TAG, "upZipFile finish");
            // True means the archive was opened and walked and every entry was copied. False when
            // zipfile is missing, is not a regular file, or an entry copy failed.
            flag = !copyFailed;
        }
        return flag;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. A
     * separator is appended to base before the prefix test so that a sibling such as "/out2" does
     * not match base "/out". A target equal to base also counts as inside.
     */
    private boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * 将byte数据写入到文件的某个起始位置，从0开始。
     * 
     * @param fileName 文件绝对路径
     * @param startPosition 起始位置，从0开始
     * @param bytes 需要写的byte
     * @return 是否写入成功
     */
    public boolean writeFileWithOffsetBytes(String fileName, long startPosition, byte[] bytes) {
        // Overwrites bytes in place in an existing file and never grows it, so the whole range
        // must fit the current length. For a 100-byte file, startPosition 90 with 20 bytes reaches
        // 110 > 100 and returns false, while startPosition 80 with 20 bytes ends exactly at 100
        // and is written. A missing file or an I/O error also returns false.
        boolean result = false;
        File tempFile = new File(fileName);
        if (tempFile.exists()) {
            // 不能越界
            if (tempFile.length() < startPosition + bytes.length) {
                return result;
            }
            RandomAccessFile raFile = null;
            try {
                raFile = new RandomAccessFile(fileName, "rw");
                raFile.seek(startPosition);
                raFile.write(bytes);
                raFile.close();
                result = true;
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                if (raFile != null) {
                    try {
                        raFile.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps a FLAG_ constant to a root; the download path is the external app directory plus
     * "/download". Unknown flags are logged and return "".
     */
    public String getPath(Context context, int flag) {
        String path = "";
        switch (flag) {
            case FLAG_APP_FILES_DIR:
                path = getAppFileDir();
                break;
            case FLAG_DOWNLOAD_DIR_IN_SDCARD:
                path = getAppDirInSDCard() + "/download";
                break;
            case FLAG_UMBRELLA_DIR_IN_SDCARD:
                path = getAppDirInSDCard();
                break;
            case FLAG_APP_CACHE_DIR:
                path = getAppCacheDir();
                break;
            default:
                LogUtil.W(TAG, "wrong flag in fun getPath: " + flag);
                break;
        }
        return path;
    }
    
    public String getAppDir(String appId) {
		// Builds the files directory plus "/app/", the appId as given, and a trailing separator.
		StringBuilder appDir = new StringBuilder(getAppFileDir());
		appDir.append("/app/").append(appId).append("/");
		return appDir.toString();
	}

    /**
     * 用后缀名称去判断是否是大文件。 目前后缀名为apk或zip的就是大文件。
     * 
     * @param name 文件名字。
     * @return 如果是大文件返回true。否则返回false。
     */
    private boolean isBigFile(String name) {
        // Takes the text after the last '.', lowercased. So "pkg.APK" is big, while
        // "archive.zip.bak", "/dir.zip/file" and names with no '.' are not.
        boolean isBigFile = false;
        if (null != name) {
            int index = name.lastIndexOf('.');
            if (index >= 0) {
                String type = name.substring(index + 1).toLowerCase();
                if ("apk".equals(type) || "zip".equals(type)) {
                    isBigFile = true;
                } 
            }       
        }
        return isBigFile;
    }

    /**
     * 读程序文件目录
     * @return app目录。
     */
    private synchronized String getAppFileDir() {
        // Filled on the first call and reused afterwards. The method is synchronized so the empty
        // check and the fill happen together.
        if (TextUtils.isEmpty(appFileDir)) {
            appFileDir = UmbrellaApplication.getInstance().getFilesDir().getAbsolutePath();
        }
        return appFileDir;
    }
    
    /**
     * 读cache目录（与程序文件目录相同）
     * @return app目录
     */
    private synchronized String getAppCacheDir() {
        // Resolves to the same files directory as getAppFileDir, so cache and file-directory reads
        // and writes share one root.
        if (TextUtils.isEmpty(appCacheDir)) {
            appCacheDir = UmbrellaApplication.getInstance().getFilesDir().getAbsolutePath();
        }
        return appCacheDir;
    }

    /**
     * 获取app的工作空间。
     * 
     * @return app目录。
     */
    private synchronized String getAppDirInSDCard() {
        if (TextUtils.isEmpty(appDirInSDCard)) {

            // Built from the external storage root at first use and not refreshed later, even if
            // the storage state changes.
            appDirInSDCard = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_DIR_IN_SDCARD;
        }
        return appDirInSDCard;
    }
    
    /**
     * 根据MD5加密文件名字
     */
    private String getEncryptFileName(String absoluteName) {
        // Keeps everything up to and including the last "/" and replaces the rest with its MD5
        // from MD5Util. Returns null for empty input, for input with no "/", and for input ending
        // in "/". For example, "/a/b/" gives null, while "/a/b/c.txt" gives "/a/b/" followed by
        // the MD5 of "c.txt".
        String result = null;
        if (TextUtils.isEmpty(absoluteName)) {
            return result;
        }
        int index = absoluteName.lastIndexOf(SEPARATOR);
        if (index >= 0) {
          String parentPath = absoluteName.substring(0, index + 1);
          String name = absoluteName.substring(index + 1);          
          if (!TextUtils.isEmpty(name)) {
              result = parentPath + MD5Util.getMD5(name);
          }
        }
        return result;
    }
}
