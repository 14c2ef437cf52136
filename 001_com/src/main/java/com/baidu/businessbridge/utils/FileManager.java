/*
 * Stores image and byte data on external storage and reports results as integer status codes, both
 * as return values and through OperateFinish callbacks. Each createImageFile overload first
 * produces a large version under Constant.ROOT_PATH_LARGE. It recompresses to about 800 pixels at
 * quality 80 if the source exceeds roughly one megabyte, and copies it otherwise. Only when that
 * step succeeds does it write a 280-pixel, quality 100 version under Constant.ROOT_PATH_MIDDLE.
 * Writes go through check for card presence and free space, and makeDIRAndCreateFile creates
 * missing directories. showError turns a status code into a toast.
 */
package com.baidu.businessbridge.utils;

import com.baidu.commonlib.businessbridge.utils.FileUtil;
import com.baidu.commonlib.businessbridge.utils.Utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import com.baidu.businessbridge.constant.Constant;
import com.baidu.melvilix.dao.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileManager {

    private static final String TAG = "FileManager";
    /**
     * Status codes returned by the methods below; OK is 1, every failure lies in 225 to 229, and
     * showError maps them to messages.
     */
    public final static int DOES_NOT_SUPPORT = 228;
    public final static int SRC_FILE_NOT_EXIST = 229;// 源文件不存在
    public final static int OK = 1;
    public final static int NO_SDCARD = 225;
    public final static int NO_SPACE = 226;
    public final static int OTHER_ERROR = 227;

    /**
     * 操作完成回调
     */
    public interface OperateFinish {
        /**
         * Receives the final status code of an operation; each createImageFile overload calls it
         * exactly once per call.
         */
        public void onOperateFinish(int status);
    }

    /**
     * 将下载目录中的图片存储为大图和缩略图，完成后删除下载目录中的原文件
     * @param showTip        是否显示错误提示
     * @param fileName      文件名称
     */
    public static void createImageFile(boolean showTip, String fileName, OperateFinish oFinish) {
        File file = new File(Constant.DOWNLOAD_ROOT_PATH + fileName);
        int ret = OK;
        // The threshold here is 1024 * 1024 = 1,048,576 bytes; larger files are decoded and
        // recompressed, smaller ones are copied byte for byte.
        if (FileUtil.getFileSizes(file) > 1024 * 1024) {
            ret = getCompressFilePreferred(Constant.DOWNLOAD_ROOT_PATH + fileName, Constant.ROOT_PATH_LARGE + fileName,
                    800, Config.ARGB_8888, 80);
        } else {
            ret = copy(Constant.DOWNLOAD_ROOT_PATH + fileName, Constant.ROOT_PATH_LARGE + fileName);
        }

        if (ret != OK) {
            if (showTip) {
                showError(ret);
            }
            oFinish.onOperateFinish(ret);

        } else {
            ret = getCompressFilePreferred(Constant.DOWNLOAD_ROOT_PATH + fileName, Constant.ROOT_PATH_MIDDLE + fileName,
                    280, Config.ARGB_8888, 100);
            // This second result is shown regardless of showTip; for OK, showError only logs.
            showError(ret);
            oFinish.onOperateFinish(ret);

            // The downloaded source is deleted only after the large version succeeded; on failure
            // it stays in the download directory.
            File srcFile = new File(Constant.DOWNLOAD_ROOT_PATH + fileName);
            srcFile.delete();
        }
    }

    /**
     * 将位图存储为大图和缩略图，完成后回收位图
     * @param showTip        是否显示错误提示
     * @param bitmap        位图
     * @param fileName      文件名称
     */
    public static void createImageFile(boolean showTip, Bitmap bitmap, String fileName, OperateFinish oFinish) {
        if (null == bitmap || bitmap.isRecycled()) {
            if (showTip) {
                showError(SRC_FILE_NOT_EXIST);
            }
            oFinish.onOperateFinish(SRC_FILE_NOT_EXIST);
            return;
        }
        // The bitmap is first written as a PNG into the download directory under fileName, so the
        // size test and both outputs work from that file.
        saveBitmapPng(bitmap, Constant.DOWNLOAD_ROOT_PATH+fileName);

        File file = new File(Constant.DOWNLOAD_ROOT_PATH+fileName);
        int ret = OK;
        // The threshold here is 1024 * 1000 = 1,024,000 bytes.
        if (FileUtil.getFileSizes(file) > 1024 * 1000) {

            ret = getCompressFilePreferred(Constant.DOWNLOAD_ROOT_PATH + fileName, Constant.ROOT_PATH_LARGE + fileName,
                    800, Config.ARGB_8888, 80);
        } else {
            ret = copy(Constant.DOWNLOAD_ROOT_PATH+fileName, Constant.ROOT_PATH_LARGE + fileName);
        }

        if (ret != OK) {
            if (showTip) {
                showError(ret);
            }
            oFinish.onOperateFinish(ret);

        } else {
            ret = getCompressFilePreferred(Constant.DOWNLOAD_ROOT_PATH + fileName, Constant.ROOT_PATH_MIDDLE + fileName,
                    280, Config.ARGB_8888, 100);
            showError(ret);
            oFinish.onOperateFinish(ret);

            // The bitmap is recycled only on this success path; on the failure path it is left
            // untouched.
            recycleBitmap(bitmap);
        }
    }

    /**
     * 将源文件存储为大图和缩略图
     * @param showTip        是否显示错误提示
     * @param srcFilePath    源文件路径
     * @param fileName      文件名称
     */
    public static void createImageFile(boolean showTip, String srcFilePath, String fileName,  OperateFinish oFinish) {
       int ret = OK;
        File file = new File(srcFilePath);
        // The file at srcFilePath is read but never deleted, unlike in the download-directory
        // overload.
        if (FileUtil.getFileSizes(file) > 1024 * 1000) {
        ret = getCompressFilePreferred(srcFilePath, Constant.ROOT_PATH_LARGE
                + fileName, 800, Config.ARGB_8888, 80);
        } else {
            ret = copy(srcFilePath, Constant.ROOT_PATH_LARGE + fileName);
        }

        if (ret != OK) {
            if (showTip) {
                showError(ret);
            }
            oFinish.onOperateFinish(ret);

        } else {
            ret = getCompressFilePreferred(srcFilePath, Constant.ROOT_PATH_MIDDLE
                    + fileName, 280, Config.ARGB_8888, 100);

            showError(ret);
            oFinish.onOperateFinish(ret);

        }
    }

    /**
     * 当文件操作发生错误时显示对应的提示
     *
     * @param code 返回状态码
     */
    public static void showError(int code) {
        LogUtil.D(TAG, "Code:" + code);
        // OK produces no toast, and any code not listed, such as OTHER_ERROR, gets the generic
        // message.
        switch (code) {
            case DOES_NOT_SUPPORT: {
                Utils.showToastInOtherThread("文件格式不支持");
                break;
            }
            case NO_SDCARD: {
                Utils.showToastInOtherThread("没有sdcard");
                break;
            }
            case NO_SPACE: {
                Utils.showToastInOtherThread("SD卡 空间不足");
                break;
            }
            case OK:
                break;
            case SRC_FILE_NOT_EXIST:
                Utils.showToastInOtherThread("源文件不存在");
                break;
            default:
                Utils.showToastInOtherThread("文件操作错误");
                break;
        }
    }

    /**
     * 将一个byte数组，写入文件，线程中运行
     *
     * @param fileName 要存储的文件名称
     * @param bytes    数据源
     * @param oFinish  回调
     */
    public static void writeByteArray2File(final String fileName, final byte[] bytes, final OperateFinish oFinish) {
        // The storage check runs on the calling thread, so a missing card or too little space
        // reaches the callback before returning, and the write is never started.
        int status = FileManager.check(bytes.length);
        if (status != OK) {
            oFinish.onOperateFinish(status);
            return;
        }
        SingleThreadService.execute(new Thread() {
            @Override
            public void run() {
                // The write and the callback with its status run through
                // SingleThreadService.execute, so on this path the callback comes from that task
                // rather than from the caller.
                oFinish.onOperateFinish(writeFile(fileName, bytes));
            }
        });
    }

    /**
     * 将byte数组写入对应SD卡上指定文件内
     *
     * @param fileName 文件名
     * @param bytes    数据源
     * @return 返回请查看错误码描述
     */
    public static int writeFile(String fileName, byte[] bytes) {
        int state = OTHER_ERROR;

        OutputStream os = null;
        DataOutputStream dos = null;
        try {
            // Missing parent directories are created first; FileOutputStream then truncates any
            // existing file.
            File file = makeDIRAndCreateFile(fileName);
            os = new FileOutputStream(file);
            dos = new DataOutputStream(os);
            dos.write(bytes);
            dos.flush();
            os.flush();
            state = FileManager.OK;
        } catch (IOException e) {
            // Any write failure returns OTHER_ERROR; the finally block still closes the streams.
            return state;
        } finally {
            try {
                if (dos != null)
                    dos.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                // A failed close overrides the earlier result, so a completed write can still
                // report OTHER_ERROR.
                return OTHER_ERROR;
            }
        }
        return state;
    }


    /*
     * 在SD卡上创建文件以及上面的所有目录。
     */
    public static File makeDIRAndCreateFile(String FilePath) {
        File file = new File(FilePath);
        // FilePath needs a parent component; for a bare name, getParent() returns null and
        // constructing a File from null throws NullPointerException.
        File fileDIR = new File(file.getParent());
        // I/O errors are swallowed, and the File is returned even if it was not created, for
        // example when mkdirs fails; the caller's later open then reports the failure.
        try {
            if (!fileDIR.exists()) {
                if (fileDIR.mkdirs()) {
                    file.createNewFile();
                }
            } else {
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return file;
    }

    /**
     * 写入文件前检查状态
     *
     * @param fileSize 文件大小
     * @return 返回错误码描述。
     */
    public static int check(long fileSize) {
        int ret = OK;
        if (!Utils.isSDCardExists()) {
            return NO_SDCARD;
        }
        // The card must exist before free space is read; the amount from Utils.getSDCardAvailable
        // is compared directly with fileSize.
        if (Utils.getSDCardAvailable() < fileSize) {
            return NO_SPACE;
        }
        return ret;
    }

    /**
     * 按照设置的参数来压缩文件。
     *
     * @param path         要压缩的文件路径
     * @param to           压缩后要保存的位置
     * @param size         要压缩到的大小
     * @param level        压缩的质量 Bitmap.Config.RGB_565; Bitmap.Config.ARGB_8888
     * @param percentQuata 压缩后的效果比，看起来效果更清楚
     * @return 返回压缩结果。
     */
    public static int getCompressFilePreferred(String path, String to, int size, Config level, int percentQuata) {
        int ret = OTHER_ERROR;
        // Paths rejected by JudgmentUtil.isNull, a source that is a directory, or a non-positive
        // size skip decoding and give OTHER_ERROR.
        if (!JudgmentUtil.isNull(path) && !JudgmentUtil.isNull(to) && !new File(path).isDirectory() && size > 0) {
            Bitmap bp = null;
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the image bounds, which gives the longer side len
            // without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int len = Math.max(opts.outWidth, opts.outHeight);
            opts.inJustDecodeBounds = false;
            opts.inPreferredConfig = level;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // The sample size is len divided by size, rounded to nearest and at least 1. A
            // 3000-pixel side with size 800 gives (3000 + 400) / 800 = 4, so about 750 pixels. A
            // 600-pixel side gives 600 / 800 = 0, so the size is 1 and nothing is downscaled.
            opts.inSampleSize = len / size < 1 ? 1 : (len + size / 2) / size;
            bp = BitmapFactory.decodeFile(path, opts);
            // A failed decode of a jpg or png file ends here with OTHER_ERROR. With any other
            // extension the code continues, opens the output, and returns DOES_NOT_SUPPORT.
            if (bp == null && getImageFileType(path) != null) {
                return OTHER_ERROR;
            }
            int state = OTHER_ERROR;
            File f = new File(to);
            OutputStream os = null;
            try {
                // The destination's parent directory is not created here, and a failure to open
                // the file is reported as SRC_FILE_NOT_EXIST.
                os = new FileOutputStream(f);
            } catch (FileNotFoundException e) {
                recycleBitmap(bp);
                return SRC_FILE_NOT_EXIST;
            }
            try {
                // The output keeps the source's format, chosen from its file extension, with
                // percentQuata as the quality.
                Bitmap.CompressFormat compressFormat = getImageFileType(path);
                if (null != compressFormat) {
                    bp.compress(compressFormat, percentQuata, os);
                    state = OK;
                } else {
                    recycleBitmap(bp);
                    state = DOES_NOT_SUPPORT;
                }
            } finally {
                try {
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                } catch (IOException e) {
                    return OTHER_ERROR;
                } finally {
                    // Recycling in the inner finally runs even if closing fails, and even after
                    // the unsupported branch has already recycled the bitmap.
                    recycleBitmap(bp);
                }
            }
            ret = state;
        } else {
            ret = OTHER_ERROR;
        }

        return ret;
    }

    /**
     * 回收Bitmap
     *
     * @param bp 要回收的Bitmap对象
     */
    public static void recycleBitmap(Bitmap bp) {
        // Null or already recycled bitmaps are ignored, so callers may call this more than once on
        // the same bitmap.
        if (bp != null && !bp.isRecycled())
            bp.recycle();
    }

    /**
     * 根据图片文件的扩展名获取压缩格式
     *
     * @param path 路径
     * @return 返回压缩格式，不支持的扩展名返回null
     */
    public static Bitmap.CompressFormat getImageFileType(String path) {
        String ext = FileUtil.getFileExtensionsName(path);
        if (JudgmentUtil.isNotNull(ext)) {
            // The comparison ignores case, so an extension of "JPG" or "Jpeg" gives JPEG; anything
            // other than jpg, jpeg or png gives null.
            if ("jpeg".equalsIgnoreCase(ext) //
                    || "jpg".equalsIgnoreCase(ext)) {
                return Bitmap.CompressFormat.JPEG;
            } else if ("png".equalsIgnoreCase(ext)) {
                return Bitmap.CompressFormat.PNG;
            }
        }
        return null;
    }

    /**
     * 文件复制,srcFileName,destFileName分别为源文件和目标文件的绝对路径。
     */
    public static int copy(String srcFileName, String destFileName) {
        File Src = new File(srcFileName);
        // The destination and its directories are created before the source is checked, so a
        // missing source still leaves an empty destination file.
        File Dest = makeDIRAndCreateFile(destFileName);
        return copy(Src, Dest);
    }

    /**
     * 文件复制
     *
     * @param src  要复制的文件
     * @param dist 复制到的位置
     */
    public static int copy(File src, File dist) {
        int status = OTHER_ERROR;
        if (!src.exists()) {
            return SRC_FILE_NOT_EXIST;
        } else {
            // Free space is checked against the source's full length before any bytes are read.
            status = check(src.length());
            if (status != OK) {
                return status;
            }
        }
        InputStream ins = null;
        OutputStream ous = null;
        try {
            ins = new BufferedInputStream(new FileInputStream(src));
            ous = new BufferedOutputStream(new FileOutputStream(dist));
            // Copies in 256-byte chunks until read returns -1; an empty source writes nothing and
            // still returns OK.
            byte[] buf = new byte[256];
            int len;
            while ((len = ins.read(buf)) != -1) {
                ous.write(buf, 0, len);
            }
            status = OK;
            ous.flush();
        } catch (IOException e) {
            status = OTHER_ERROR;
        } finally {
            try {
                if (ous != null)
                    ous.close();
                if (ins != null)
                    ins.close();
            } catch (IOException e) {
                // A failed close returns OTHER_ERROR even after a complete copy.
                return OTHER_ERROR;
            }
        }
        return status;
    }

    /**
     * 直接将一个Bitmap在目标位置保存成png文件
     */
    public static int saveBitmapPng(Bitmap bitmap, String to) {
        int flags = OTHER_ERROR;
        File f = makeDIRAndCreateFile(to);
        OutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // Written as PNG at quality 100 whatever the file name; OK is set as soon as compress
            // returns.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            flags = OK;

        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the result is OTHER_ERROR.
            return flags;
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                return OTHER_ERROR;
            }
        }
        return flags;
    }

}
