/*
 * Static helpers for Android file work: copying, moving and deleting files and folders, measuring
 * and formatting sizes, splitting names and extensions out of paths, MD5 hashing, unpacking gzip
 * bytes, and reading or writing bytes, text and timestamps. Files are addressed either by absolute
 * path or by name in the app's private files folder through Context. Most entry points first ask
 * PermissionUtil for storage permission; if it is missing they return a neutral value (null, 0 or
 * false) or do nothing instead of throwing. Writers that take an absolute path go through
 * makeDIRAndCreateFile, so parent folders exist before a stream opens, and several readers funnel
 * into readInputStream. No mutable state is shared, and I/O errors are mostly logged through
 * LogUtil and turned into those neutral results.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.util.permission.PermissionUtil;
import com.baidu.businessbridge.utils.JudgmentUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class FileUtil {

    private static String TAG = "FileUtil";

    public static final String NEWLINE = "\n";

    /**
     * txt类型的后缀
     */
    public static final String FILE_LOG_TYPE = ".txt";

    public static final String FILENAME_TEMP_TXT = "updateTime.txt";

    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Uppercase lookup table for toHexString; the index is a 4-bit nibble value from 0 to 15.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Chunk size in bytes (4096) for gzipDecoder's read loop.
     */
    private static final int BUFFER_SIZE = 4 * 1024;

    /**
     * Copy a file.
     *
     * @param srFile  a source file.
     * @param dtFile  a distinct file.
     */
    public static boolean copy(String srFile, String dtFile) {
        // Wraps both paths in File and delegates to copy(File, File), so the same permission
        // check, overwrite behaviour and boolean result apply.
        return copy(new File(srFile), new File(dtFile));
    }

    /**
     * Delete a directory or a file.
     *
     * @param isDeleteDir Whether to delete a directory.
     */
    public static void delete(File file, boolean isDeleteDir) {
        // Deleting needs both read and write storage permission; without it the call silently does
        // nothing.
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        try {
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    // Children are always deleted with isDeleteDir true, so only the top-level
                    // folder can survive. For example, delete(cache, false) empties cache but
                    // keeps the cache folder itself.
                    File files[] = file.listFiles();
                    for (File f : files) {
                        delete(f, true);
                    }

                    if (isDeleteDir) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller cannot tell whether everything
            // was removed.
            LogUtil.D(TAG, e.toString());
        }
    }

    /**
     * 根据文件修改时间差来删除文件
     *
     * @param file
     */
    public static void deleteFileByTime(File file, int hours) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        /**
         * 获取当前的系统时间
         */
        Long currentTime = System.currentTimeMillis();
        /**
         * 文件保留的时长,单位毫秒
         */
        int ttHour = hours;
        // The 60L literal makes the product long from the first multiplication, so large hour
        // counts don't overflow int. For example, 24 hours gives 24 * 3,600,000 = 86,400,000 ms.
        long ttTimes = ttHour * 60L * 60 * 1000;
        if (file != null) {
            if (file.isFile()) {
                // A file is removed only when its age is strictly greater than the limit. With
                // hours 1, a file modified 3,700,000 ms ago is deleted, while one modified exactly
                // 3,600,000 ms ago stays.
                Long fileModifyTime = file.lastModified();
                /**
                 * 判断当前时间距离文件最近一次修改时间大于指定时长的话，就删除该文件
                 */
                if ((currentTime - fileModifyTime) > ttTimes) {
                    file.delete();
                }
            } else {
                // Anything that is not a regular file is walked recursively. Folders themselves
                // are never deleted here, only their aged files, and a null listing ends that
                // branch.
                File files[] = file.listFiles();
                if (files != null) {
                    for(int i = 0; i < files.length; i++) {
                        deleteFileByTime(files[i], hours);
                    }
                }
            }
        }
    }

    /**
     * 将字节换成KB，MB，GB
     *
     * @param size
     * @return
     */
    public static String formatFileSize(long size) {
        // 设置单位换算，1字节，1k=1024B
        DecimalFormat df = new DecimalFormat("#.00");
        // Picks the unit by thresholds of 1024, 1024^2 and 1024^3 bytes and divides in double. The
        // '#.00' pattern always gives two decimals and no leading zero: 512 gives '512.00B', 1536
        // gives '1.50K', 1572864 gives '1.50M' and 0 gives '.00B'.
        return size < 1024 ? df.format((double) size) + "B" : (size < 1024 * 1024 ? df
            .format((double) size / 1024) + "K" : (size < 1024 * 1024 * 1024 ? df
                                   .format((double) size / (1024 * 1024)) + "M" : df
                                   .format((double) size / (1024 * 1024 * 1024)) + "G"));
    }

    /**
     * Found a folder with folder path.
     */
    public static void foundFolder(String folderPath) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        File desDir = new File(folderPath);
        if (!desDir.exists()) {
            // mkdirs creates every missing ancestor folder in one call; an existing path is left
            // as is.
            desDir.mkdirs();
        }
    }

    /**
     * 获取指定文件的字节数组
     *
     * @param path
     * @throws IllegalArgumentException 抛出所传入参数异常
     */
    public static byte[] getBytesFromFiles(String path) {
        // 所要读取的文件
        if (!PermissionUtil.hasRStoragePermission()) {
            // Without read permission this returns null before the path is validated, so an empty
            // path throws only when permission is granted.
            return null;
        }
        if (JudgmentUtil.isNull(path)) {
            throw new IllegalArgumentException("文件路径为空");
        }

        File file = new File(path);

        // The File overload does the existence, folder and size checks and may throw
        // IllegalArgumentException itself. It also requires read-write permission, so read-only
        // access still yields null.
        byte[] bytes = getBytesFromFiles(file);

        return bytes;
    }

    /**
     * 通过递归遍历出对应目录文件的所有文件
     *
     * @param fileList 目录下所有文件的list集合
     * @param file     目录文件路径
     * @return
     */
    public static long getDirFiles(List<File> fileList, File file) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return 0;
        }
        if (file == null) {
            return 0;
        }
        // Only a folder is walked; a file or null gives 0 and adds nothing to fileList.
        if (!file.isDirectory()) {
            return 0;
        }
        long length = 0;
        File files[] = file.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                fileList.add(f);
                length += f.length();
            } else if (f.isDirectory()) {
                // Each subfolder adds its own File.length() value on top of its contents, so the
                // total can exceed the sum of file sizes. fileList receives files only, depth
                // first in listing order.
                length += f.length();
                length += getDirFiles(fileList, f);
            }
        }
        return length;
    }

    /**
     * 根据传入的文件路径 得到后缀文件名
     *
     * @param filePath 全路径
     * @return
     */
    public static String getFileExtensionsName(String filePath) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return null;
        }
        if (JudgmentUtil.isNull(filePath)) {
            return null;
        }
        File file = new File(filePath);

        // The extension is returned only for a path that exists on disk. A missing file, a path
        // without a dot, or missing permission all yield null.
        if (file.exists()) {
            String str = "";
            // The last dot anywhere in the path is used, so '/sdcard/a.b/readme' yields
            // 'b/readme'.
            int i = filePath.lastIndexOf(".");
            if (i != -1) {
                str = filePath.substring(i + 1);
                return str;
            }
        }
        return null;
    }

    /**
     * 对比文件是否发生变化
     *
     * @param fileName
     * @return
     */
    public static String getFileMD5(String fileName) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return null;
        }
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        MessageDigest digest = null;
        int len;
        try {
            in = new FileInputStream(fileName);
            // Streams the file through an MD5 digest 1024 bytes at a time. toHexString then turns
            // the 16-byte digest into 32 uppercase hex characters.
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            return toHexString(digest.digest());
        } catch (java.io.FileNotFoundException e) {
            // A missing file and any other failure both return null, so null only means that no
            // hash was produced.
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取文件名称，不带路径
     * 规则说明：1、从url中从后面用/切割
     *         2、从1中的切割后的字符串中从后面用.切割
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        String fileNameWithExp = getFileNameWithExp(url);
        int index = strIndexRevers(fileNameWithExp, '.');
        if(index == -1){
            LogUtil.I(TAG, "getFileName::"+fileNameWithExp);
            return fileNameWithExp;
        }
        else{
            LogUtil.I(TAG, "getFileName::"+fileNameWithExp.substring(0, index));
            return fileNameWithExp.substring(0, index);
        }
    }

    /**
     * 获取文件名称，带后缀名，例如a.js
     *
     * @param name
     * @return
     */
    public static String getFileNameWithExp(String name) {
        // Everything after the last '/' is the name. A string without '/' is returned unchanged,
        // and null stays null because strIndexRevers returns -1 for null.
        int index = strIndexRevers(name, '/');
        if(index == -1){
            return name;
        }
        else{
            String fileNameWithExp = name.substring(index+1);
            return fileNameWithExp;
        }
    }

    /**
     * 获得文件的长度（字节）
     *
     * @param filepath 文件路径
     * @return 文件大小
     */
    public static long getFileSize(String filepath) throws IOException {
        // An empty or null path gives 0 without touching the disk.
        if (JudgmentUtil.isNull(filepath)) {
            return 0;
        }
        File file = new File(filepath);
        return getFileSizes(file);
    }

    /**
     * 获得文件的长度（字节）
     *
     * @param f 文件对象
     * @return 文件大小
     */
    public static long getFileSizes(File f) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return 0;
        }
        long size = 0;
        // f must not be null. A missing file logs an error and gives 0.
        if(f.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                // The size comes from available() on a freshly opened stream rather than
                // File.length(). At offset 0 of a local file this is its unread length. Open
                // errors are logged and leave the size at 0.
                size = fis.available();
            } catch (IOException e) {
                LogUtil.I(TAG, "IOException:" + e.toString());
            } catch (Exception e) {
                LogUtil.I(TAG, "Exception:" + e.toString());
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return size;
        }
        else{
            LogUtil.E(TAG, "文件不存在");
            return 0;
        }
    }

    /**
     * 从路径中获取文件的类型
     *
     * @param filePath
     * @return
     */
    public static String getFileType(String filePath) {
        // 如果路径为空就返回空
        if (JudgmentUtil.isNull(filePath)) {
            return null;
        }
        String str = "";
        // 最后一个点在路径中的位置
        int i = filePath.lastIndexOf(".");
        // Unlike getFileExtensionsName, this works on the string alone, so the file need not
        // exist. 'img/photo.JPG' gives 'JPG' with its case kept, and a path with no dot gives
        // null.
        if (i != -1) {
            str = filePath.substring(i + 1);
            return str;
        }
        return null;

    }

    /**
     * 获取文件路径。<br>
     * 返回内容包含文件路径。
     *
     * @param filePath
     * @return
     */
    public static String getShotFile(String filePath) {
        // 如果路径为空就返回空
        if (JudgmentUtil.isNull(filePath)) {
            return null;
        }

        String str = "";
        // 最后一个点在路径中的位置
        int i = filePath.lastIndexOf(".");
        // Returns everything before the last dot, so '/a/b/c.txt' gives '/a/b/c'. A path without a
        // dot yields null rather than the path itself.
        if (i != -1) {
            str = filePath.substring(0, i);
            return str;
        }
        return null;
    }

    /**
     * 获取文件列表的大小.
     * 例如 System.out.println("目录总大小是："+formatFileSize(getSize(new
     * File("c:/projectFolder")))); 结果 目录总大小是：708.61M
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getSizeFromFileList(File f) throws Exception {
        if (!PermissionUtil.hasRStoragePermission()) {
            return 0;
        }
        if (f == null) {
            return 0;
        }
        long size = 0;
        // Sums file lengths recursively; unlike getDirFiles, folders add only their contents. A
        // plain file or an unreadable folder has a null listing and contributes 0.
        File flist[] = f.listFiles();
        if (flist != null && flist.length != 0) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getSizeFromFileList(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }

        return size;
    }

    /**
     * 从文件中获取字符串
     *
     * @param filename
     * @param context
     * @return
     */
    public static String getStrByFile(String filename, Context context) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return null;
        }
        FileInputStream fis = null;
        String str = null;
        try {
            // The file is opened from the app's private files folder through the context that
            // DataManager holds. readInputStream already closes the stream, so the close in
            // finally closes it a second time.
            fis = DataManager.getInstance().getContext().openFileInput(filename);
            // The bytes are decoded with the platform default charset.
            str = new String(readInputStream(fis));

        } catch (FileNotFoundException e) {
            LogUtil.I(TAG, "文件打开失败" + e);
        } catch (IOException e) {
            LogUtil.I(TAG, "文件读取失败" + e);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                LogUtil.I(TAG, "文件关闭失败" + e);
            }
        }
        // Stays null after a permission, open or read failure.
        return str;
    }

    /**
     * 从文件中获取时间并转换为系统的时间格式
     */
    public static long getSystemTimeFromFile(String path) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return 0;
        }
        File file = new File(path);
        long aveTime = 0;
        if (!file.exists()) {
            // A missing file gives 0, the same value as missing permission or bad content, so
            // callers cannot tell these apart.
            return aveTime;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[100];
            int len;

            // One read of at most 100 bytes is taken as the whole content, which is enough for the
            // decimal millisecond count that writeSystemTimeToFile writes.
            len = fileInputStream.read(buffer);

            if (len > 0) {
                // Any non-digit content, such as a trailing newline, makes parseLong throw; this
                // is logged and leaves the result 0.
                aveTime = Long.parseLong(new String(buffer, 0, len));
            }

        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } catch (NumberFormatException e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtil.D(TAG, e.toString());
                }
            }
        }
        return aveTime;
    }

    /**
     * 解压gzip的byte[]
     */
    public static byte[] gzipDecoder(byte[] data) {
        ByteArrayInputStream bais = null;
        GZIPInputStream zin = null;
        byte[] res = null;
        try {
            bais = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the gzip header at once, so data that is not
            // gzip fails here with an IOException and the method returns null.
            zin = new GZIPInputStream(bais);

            // The buffer starts empty and grows as each inflated chunk of up to BUFFER_SIZE bytes
            // is appended. For example, 10,000 inflated bytes arrive as at least three reads.
            ByteArrayBuffer baf = new ByteArrayBuffer(0);
            byte[] buf = new byte[BUFFER_SIZE];
            int current = 0;
            while ((current = zin.read(buf)) != -1) {
                baf.append(buf, 0, current);
            }

            res = baf.toByteArray();
            return res;
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            try {
                // Both streams are closed in finally. A failure while closing replaces even a
                // successful result with null.
                bais.close();
                if (zin != null) {
                    zin.close();
                }
            } catch (IOException e) {
                LogUtil.D(TAG, e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * Gets the specified path up a file (a mkdir).
     *
     * @param filePath
     * @return
     */
    public static synchronized File makeDIRAndCreateFile(String filePath) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return null;
        }
        File file = new File(filePath);
        // filePath must have a parent folder: getParent returns null for a bare name, and new
        // File((String) null) throws NullPointerException.
        File dir = new File(file.getParent());
        try {
            // Missing folders are created first, then the empty file. An existing file is left
            // untouched, so its content survives until a caller opens it for writing.
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    file.createNewFile();
                }
            } else if (!file.exists()) {
                file.createNewFile();
            }
        } catch (FileNotFoundException ex) {
            LogUtil.E(TAG, "", ex);
        } catch (IOException ex) {
            LogUtil.E(TAG, "", ex);
        }
        // The File is returned even when folder or file creation failed. The method is
        // synchronized on the class, so two callers cannot interleave its exists and create steps.
        return file;
    }

    /**
     * move a file.
     *
     * @param sFile a source file.
     * @param dFile a distinct file.
     */
    public static void move(File sFile, File dFile) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        try {
            if (sFile != null && dFile != null) {
                if (sFile.exists()) {
                    if (!dFile.exists()) {
                        // dFile is treated as a destination folder and is created, with its
                        // ancestors, if missing.
                        dFile.mkdirs();
                    }

                    boolean isDir = sFile.isDirectory();
                    // The absolute path is captured before the rename so that a folder can be
                    // recreated in its place.
                    File oldFolder = new File(sFile.getAbsolutePath());
                    // The source moves into dFile under its own name plus the current millisecond
                    // count, so 'logs' becomes 'logs' followed by digits and repeated moves don't
                    // collide.
                    sFile.renameTo(new File(dFile.getAbsolutePath() + File.separator + sFile.getName() + System.currentTimeMillis()));

                    // For a folder, an empty directory is recreated at the old location, so code
                    // that uses that path still finds a folder there.
                    if (isDir) {
                        oldFolder.mkdirs();
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.D(TAG, e.toString());
        }
    }

    /**
     * Read a InputStream to String.
     *
     * @param is input stream.
     * @return
     */
    public static String read(InputStream is) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return null;
        }
        if (is == null) {
            return null;
        }

        byte[] buffer = new byte[1024];
        ByteArrayBuffer baf = new ByteArrayBuffer(0);
        int current = 0;

        try {
            // Reads chunks of up to 1024 bytes into a growing buffer until the end of the stream.
            while ((current = is.read(buffer, 0, buffer.length)) != -1) {
                baf.append(buffer, 0, current);
            }
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
            return null;
        } finally {
            try {
                // The caller's stream is always closed here; a failure to close discards the data
                // and returns null.
                is.close();
            } catch (IOException e) {
                LogUtil.D(TAG, e.toString());
                return null;
            }
        }
        // The bytes are decoded with the platform default charset. An empty stream gives null, not
        // an empty string.
        String result = new String(baf.toByteArray());
        if (result.equals("")) {
            result = null;
        }
        return result;
    }

    /**
     * Reads a file from the app's private files folder and decodes it as UTF-8. Any failure,
     * including a missing file, is logged and gives null.
     */
    public static String readFileData(String filename, Context context) {
        if (!PermissionUtil.hasRStoragePermission()) {
            return null;
        }
        String retStr = null;
        try {//获取文件输入流
            FileInputStream inputStream = context.openFileInput(filename);
            try {
                // The buffer is sized from available() and filled by a single read call, so the
                // result is whatever that one read returned.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);//将文件从内部存储器中读入到缓存数据中
                retStr = EncodingUtils.getString(buffer, "UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            LogUtil.I(TAG, e.toString());
        }

        return retStr;
    }

    /**
     * 从输入流中获取字节数组
     *
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // The input stream is closed after a full read, so callers must not reuse it. If a read
        // throws, the IOException propagates and the stream stays open for the caller to close.
        inputStream.close();
        bos.flush();
        return bos.toByteArray();
    }

    /**
     * 此次抽象可以保存任何读取流的数据
     *
     * @param context
     * @param filename 保存至应用内部存储器的名称
     * @param data 存入的数据
     * @param mode 保存模式
     *
     */
    public static void save2FileCache(Context context, String filename, byte[] data, int mode) {
        FileOutputStream outputStream = null;
        try {
            //获取文件输出流
            outputStream = context.openFileOutput(filename, mode);
            // mode is passed straight to openFileOutput: Context.MODE_APPEND adds to an existing
            // file, while MODE_PRIVATE replaces it. Unlike saveToFileCache, no permission check is
            // made.
            outputStream.write(data);//将数据存入内部存储器的文件中
            outputStream.close();//关闭文件输出流
        } catch (FileNotFoundException e) {
            LogUtil.I(TAG, "e:" + e);
        } catch (IOException e) {
            LogUtil.I(TAG, "e:" + e);
        } catch (Exception e) {
            LogUtil.I(TAG, "e:" + e);
        } finally {

            // The stream was already closed in the try block; closing a FileOutputStream again has
            // no further effect.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtil.I(TAG, "e:" + e);
                }
            }

        }
    }

    /**
     * Scans from the end and returns the index of the last c, like String.lastIndexOf, but returns
     * -1 for null. For example, ('a/b/c', '/') gives 3.
     */
    public static int strIndexRevers(String str, char c) {
        if (str != null) {
            for (int i = str.length() - 1; i >= 0; i--) {
                if (str.charAt(i) == c) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first, and the masks undo sign
     * extension. (byte) 0xAB, which is -85, gives (0xAB & 0xF0) >>> 4 = 10, so 'A', and 0xAB &
     * 0x0F = 11, so 'B'.
     */
    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 将byte数组内容写入到指定的文件中
     *
     * @param path
     * @param data
     * @return
     */
    public static boolean writeByteArray2File(String path, byte[] data) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return false;
        }
        // makeDIRAndCreateFile ensures the parent folders and the file exist; the FileOutputStream
        // then truncates any earlier content.
        File file = makeDIRAndCreateFile(path);
        OutputStream out = null;
        DataOutputStream dataOut = null;

        try {
            out = new FileOutputStream(file);
            dataOut = new DataOutputStream(out);
            dataOut.write(data);
            dataOut.flush();
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.E(TAG, e.toString());
            return false;
        } finally {
            try {
                // dataOut is closed before out. A close failure overrides the true from the try
                // block, and the method returns false.
                if (dataOut != null) {
                    dataOut.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.E(TAG, e.toString());
                return false;
            }

        }
    }

    /**
     * 写入文件内容,不支持追加的方式,并不推荐使用，因为存在文件保存在不可控制内部内存空间，导致内存空间不足的情况
     *
     * @param filename
     * @param data
     * @param context
     */
    public static void writeFileData(String filename, String data, Context context) {
        // Only write permission is checked here, while most other writers in this class ask for
        // read-write.
        if (!PermissionUtil.hasWStoragePermission()) {
            return;
        }
        try {
            //类型是一个常数,指定模式的应用要保持的数据,值可以是模式.私有在哪里，
            // 只有你的应用程序可以访问它,而模式。world_readable和world_writeable允许其他应用程序知识允许访问.
            FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // MODE_PRIVATE replaces any earlier content, and the string is encoded with the
            // platform default charset.
            outputStream.write(data.getBytes());//FileOutputStream的内置函数可以直接将字节数组写入该文件
            outputStream.close();//完成写作后，说白了关闭
        } catch (Exception e) {
            LogUtil.I(TAG, "文件写入失败" + e);
        }

    }

    /**
     * 将String内容保存到资源文件中去
     *
     * @param path
     * @param str
     * @return
     */
    public static boolean writeString(String path, String str) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return false;
        }
        File file = makeDIRAndCreateFile(path);
        FileOutputStream os = null;
        try {
            // Opening without append truncates the file, so the string replaces any earlier
            // content.
            os = new FileOutputStream(file);
            os.write(str.getBytes());
            os.flush();
            return true;
        } catch (IOException e) {
            LogUtil.I(TAG, "e:" + e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtil.I(TAG, "e:" + e);
                return false;
            }
        }
        // Reached only when the write threw an IOException.
        return false;
    }

    /**
     * 将String内容保存到资源文件中去
     *
     * @param context
     * @param path
     * @param str
     * @return
     */
    public static boolean writeStringMode(Context context, String path, String str) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return false;
        }
        File file = makeDIRAndCreateFile(path);
        FileOutputStream os = null;
        try {
            // The true flag opens the file in append mode, so each call adds str after the
            // existing content. Writing 'a' then 'b' leaves 'ab'.
            os = new FileOutputStream(file, true);
            os.write(str.getBytes());
            os.flush();
            return true;
        } catch (IOException e) {
            LogUtil.I(TAG, "e:" + e);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                LogUtil.I(TAG, "e:" + e);
                return false;
            }
        }
        return false;
    }

    /**
     * 将系统的当前时间数保存到对应的文件中去
     *
     * @param path
     */
    public static void writeSystemTimeToFile(String path) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        File file = new File(path);
        // As with makeDIRAndCreateFile, path needs a parent folder, which is created if missing.
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Writes the millisecond count as decimal digits with no newline, which is the format
            // getSystemTimeFromFile parses back.
            fileOutputStream
            .write(Long.toString(System.currentTimeMillis()).getBytes());
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.D(TAG, e.toString());
                }
            }
        }

    }

    public static boolean copy(File sFile, File dFile) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return false;
        }
        InputStream is = null;
        OutputStream os = null;
        // Both ends are buffered, and data moves up to 256 bytes per read. The destination is
        // created or truncated, and its folder must already exist or FileOutputStream throws.
        try {
            is = new BufferedInputStream(new FileInputStream(sFile));
            os = new BufferedOutputStream(new FileOutputStream(dFile));
            byte[] b = new byte[256];

            int len = 0;

            while ((len = is.read(b)) != -1) {
                os.write(b, 0, len);
            }

            os.flush();
            return true;
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            try {
                if (os != null) {
                    // The output is closed before the input. Any close failure makes the result
                    // false, even after a full copy.
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.D(TAG, e.toString());
                return false;
            }
        }

        return false;
    }

    /**
     * 获取指定文件的字节数组
     *
     * @param file
     * @throws IllegalArgumentException 抛出所传入参数异常
     */
    public static byte[] getBytesFromFiles(File file) {
        if (!PermissionUtil.hasRWStoragePermission()) {
            return null;
        }
        byte[] bytes = null;
        // 所要读取的文件
        if (file != null && file.exists() && !file.isDirectory()) {
        } else {
            // A null, missing or folder argument throws rather than returning null. This check
            // runs only after the permission check has passed.
            throw new IllegalArgumentException("文件对象为空或文件不存在或文件是文件夹");
        }
        // A Java array can't hold more than Integer.MAX_VALUE bytes, so longer files are rejected
        // up front.
        if (file.length() > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("文件过大超过["
                                               + Integer.MAX_VALUE + "]，不可构建数组");
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            // readInputStream closes the stream after a full read; errors are logged and leave
            // bytes null.
            bytes = readInputStream(fis);
        } catch (FileNotFoundException e) {
            LogUtil.E(TAG, "文件不存在", e);
        } catch (IOException e) {
            LogUtil.E(TAG, "", e);
        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }
        return bytes;
    }

    /**
     * 根据文件的绝对路径，越过安装流程的函数
     *
     * @param file
     */
    public static void setupApk(String file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = "/data/data/com.baidu.bridge/files/" + file;
        Uri uri = Uri.parse("file://" + path);
        LogUtil.I(TAG, "filePath" + path + "uri" + uri);
        int i;
        String ext_name = "";
        for (i = file.length() - 1; i >= 0; i--) {
            if (file.charAt(i) == '.') {
                ext_name = file.substring(i + 1, file.length());
                break;
            }
        }
        if (ext_name.equalsIgnoreCase("apk")) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
    }

    /**
     * 根据文件名打开应用内部存储中的文件，apk文件按安装包类型打开
     *
     * @param file
     * @param context
     */
    public static void setupApk(String file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = "/data/data/com.baidu.bridge/files/" + file;
        Uri uri = Uri.parse("file://" + path);
        LogUtil.I(TAG, "filePath" + path + "uri" + uri);
        int i;
        String ext_name = "";
        // Scanning backwards finds the last dot, so 'app.v2.apk' gives 'apk'. The comparison
        // ignores case, so 'APK' matches as well.
        for (i = file.length() - 1; i >= 0; i--) {
            if (file.charAt(i) == '.') {
                ext_name = file.substring(i + 1, file.length());
                break;
            }
        }
        // Only apk names get the package-archive data and type. Other names leave an ACTION_VIEW
        // intent with no data at all.
        if (ext_name.equalsIgnoreCase("apk")) {
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 显示指定路径的图片
     *
     * @param path
     * @param image
     * @throws IOException
     */
    public static void showImg(String path, ImageView image) throws IOException {
        if (!PermissionUtil.hasRStoragePermission()) {
            return;
        }
        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try {
            fis = new FileInputStream(path);
            bis = new BufferedInputStream(fis);
            // BitmapFactory.decodeStream returns null for data it can't decode, and that null is
            // set on the ImageView. Open and close errors propagate as IOException.
            image.setImageBitmap(BitmapFactory.decodeStream(bis));
        } finally {
            if (bis != null) {
                // Closing bis also closes fis, so the second close has no further effect.
                bis.close();
            }
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static boolean copy(InputStream is, File dFile) {
        // Only write permission is checked, because the source is a stream rather than a file
        // path.
        if (!PermissionUtil.hasWStoragePermission()) {
            return false;
        }
        if (is == null) {
            return false;
        }

        OutputStream os = null;

        try {
            os = new BufferedOutputStream(new FileOutputStream(dFile));

            byte[] b = new byte[256];

            int len = 0;

            while ((len = is.read(b)) != -1) {
                os.write(b, 0, len);
            }

            os.flush();

            return true;
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                // The caller's stream is closed here on every path, even after a failed copy; a
                // close failure returns false.
                is.close();
            } catch (IOException e) {
                LogUtil.D(TAG, e.toString());
                return false;
            }
        }

        return false;
    }

    /**
     * 清空缓存，用于重新缓存完成后，用于清除原有缓存的内容，即写入空，后面可以根据文件的长度进行判断，是否有数据。
     *
     * @param context
     * @param filename
     */
    public static void clearFileCache(Context context, String filename) {
        // Writing zero bytes with MODE_PRIVATE truncates the file to length 0, so later code can
        // use the length to tell whether data was cached.
        String data = "";
        saveToFileCache(context, filename, data.getBytes());
    }

    /**
     * 现有缓存内容的方案，不支持追加的方式写入内容
     *
     * @param context
     * @param filename
     * @param data 按照需求传入需要写入文件的byte[]
     */
    public static void saveToFileCache(Context context, String filename, byte[] data) {
        // Without read-write permission nothing is written, so clearFileCache has no effect
        // either.
        if (!PermissionUtil.hasRWStoragePermission()) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            //获取文件输出流
            outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            // MODE_PRIVATE replaces earlier content; save2FileCache is the variant that takes a
            // mode, for example to append.
            outputStream.write(data);//将数据存入内部存储器的文件中
            outputStream.close();//关闭文件输出流
        } catch (FileNotFoundException e) {
            LogUtil.D(TAG, e.toString());
        } catch (IOException e) {
            LogUtil.D(TAG, e.toString());
        } catch (Exception e) {
            LogUtil.D(TAG, e.toString());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogUtil.D(TAG, e.toString());
                }
            }
        }
    }

}
