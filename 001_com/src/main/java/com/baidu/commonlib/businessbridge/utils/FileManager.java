/*
 * Copies, writes and re-encodes image files on the SD card, and reports each outcome as one of the
 * int codes below, with OK meaning success. copy checks free SD card space against the source
 * length before streaming bytes into a destination whose parent directories makeDIRAndCreateFile
 * creates; writeByteArray2File does the same check before handing writeFile to
 * SingleThreadService. Each createImageFile overload makes a large copy, either copied as-is or
 * re-encoded to a longest side of 800 when the source exceeds a size threshold. It then makes a
 * middle copy at longest side 280, and stops after the first failure. Results reach an
 * OperateFinish callback, and showError logs the code and toasts a message for every code except
 * OK.
 */
package com.baidu.commonlib.businessbridge.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.commonlib.businessbridge.constant.Constant;
import com.baidu.businessbridge.utils.JudgmentUtil;
import com.baidu.businessbridge.utils.SingleThreadService;
import com.baidu.commonlib.melvilix.dao.LogUtil;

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

/**
 * 管理手机SD卡中的文件存取
 *
 */
public class FileManager {
    private static final String TAG = "FileManager";
    
    public static final int OK = 1;

    /**
     * Error codes returned by the methods below; showError gives each of these its own toast, and
     * any other non-OK value gets a generic message.
     */
    public static final int NO_SDCARD = 225;
    public static final int NO_SPACE = 226;
    public static final int OTHER_ERROR = 227;
    public static final int DOES_NOT_SUPPORT = 228;

    public static final int SRC_FILE_NOT_EXIST = 229;
    
    
    /**
     * 检查文件操作是否达到最低条件：sdacrd存在，空间是否足够
     * 
     * @param space 文件的大小
     * @return 返回OK代表检查通过
     */
    public static int check(long space) {
        // The card test comes first, so a missing card reports NO_SDCARD even when space would
        // also be short.
        if (!Utils.isSDCardExists()) {
            return NO_SDCARD;
        }
        else if (Utils.getSDCardAvailable() < space) {
            // A required size exactly equal to the available amount still passes.
            return NO_SPACE;
        }
        return OK;
    }

    public static int copy(String srcPath, String destPath) {
        File src = new File(srcPath);
        // The destination and its directories are created before the source is checked, so an
        // empty destination file can remain when the copy then fails.
        File dest = makeDIRAndCreateFile(destPath);
        return copy(src, dest);
    }
    
    /**
     * Receives the final result code; OK on success, otherwise one of the error codes.
     */
    public interface OperateFinish {
        void onOperateFinish(int code);
    }

    /**
     * 将一个文件压缩成小图大图复制到指定目录下
     */
    public static void createImageFile(boolean isShow, String name, OperateFinish finish) {
        String popFile = Constant.DOWNLOAD_ROOT_PATH + name;
        // 1024 * 1024 = 1048576 bytes; for example, a 2 MB download is re-encoded at longest side
        // 800 and quality 80, while a 500 KB one is copied byte for byte.
        final int MAX_LARGE_SIZE = 1024 * 1024;
        File src = new File(popFile);
        int state = OK;
        if (FileUtil.getFileSizes(src) > MAX_LARGE_SIZE) {
            state = FileManager.getCompressFilePreferred(popFile,
                    Constant.ROOT_PATH_LARGE + name, 800, Bitmap.Config.ARGB_8888, 80);
        }
        else {
            state = FileManager.copy(popFile,
                    Constant.ROOT_PATH_LARGE + name);
        }
        // A failed large step skips the middle step, toasts only when isShow is set, and leaves
        // the downloaded source in place.
        if (state != OK) {
            if (isShow) {
                showError(state);
            }
            finish.onOperateFinish(state);
            return;
        }
        state = FileManager.getCompressFilePreferred(popFile,
                Constant.ROOT_PATH_MIDDLE + name, 280, Bitmap.Config.ARGB_8888, 100);
        // This toast ignores isShow, but showError shows nothing for OK.
        showError(state);
        finish.onOperateFinish(state);
        // The source is deleted once both steps have run, whether or not the middle step
        // succeeded.
        src.delete();
    }
    
    /**
     * 创建文件所在目录并且创建该文件,创建失败时仍返回该文件对象
     *
     * @param url 文件路径
     * @return 该文件对象
     */
    public static File makeDIRAndCreateFile(String url) {
        File theFileP = new File(url);
        File theDir = new File(theFileP.getParent());
        try {
            if (!theDir.exists()) {
                // If mkdirs fails, the file is not created, but the File object is still returned.
                boolean s = theDir.mkdirs();
                if (s == true) {
                    theFileP.createNewFile();
                }
            }
            else if (!theFileP.exists()) {
                theFileP.createNewFile();
            }
        } catch (IOException e) {
        }
        return theFileP;
    }
    
    /** 复制文件，返回错误码或OK */
    public static int copy(File src, File dest) {

        int state = SRC_FILE_NOT_EXIST;
        // A missing source is reported before any space check.
        if (!src.exists()) return state;
        // 检查空间是否足够
        state = check(src.length());
        if (state != OK) return state;
        OutputStream out = null;
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(src));
            out = new BufferedOutputStream(new FileOutputStream(dest));
            byte[] temp = new byte[256];
            int length;
            while ((length = in.read(temp)) != -1) {
                out.write(temp, 0, length);
            }
            out.flush();
        } catch (IOException e) {
            // The finally block still runs after this return and closes both streams.
            return OTHER_ERROR;
        } finally {
            // A return from this finally block replaces any earlier result, so a close failure
            // yields OTHER_ERROR even after a complete copy.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                return OTHER_ERROR;
            }
        }
        return OK;
    }
    
    public static void recycleBitmap(final Bitmap bmp) {
        // The guard lets this be called on null or already recycled bitmaps, which
        // getCompressFilePreferred relies on when it recycles on several paths.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public static Bitmap.CompressFormat getImageFileType(String srcPath) {
        String ex = FileUtil.getFileExtensionsName(srcPath);
        // Only jpg, jpeg and png match, in any letter case; any other or missing extension gives
        // null.
        if (JudgmentUtil.isNotNull(ex)) {
            if ("jpeg".equalsIgnoreCase(ex) || "jpg".equalsIgnoreCase(ex)) {
                return Bitmap.CompressFormat.JPEG;
            } else if ("png".equalsIgnoreCase(ex)) {
                return Bitmap.CompressFormat.PNG;
            }
        }
        return null;
    }
    
    /**
     * 将输入的bitMap保存成文件，格式为png
     * 
     * @param bmp bitmap对象
     * @param name 文件名
     * @return 文件操作结果
     */
    public static int saveBitmapPng(final Bitmap bmp, String name) {
        File file = makeDIRAndCreateFile(name);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            return OTHER_ERROR;
        } finally {
            // Flush and close run on every path; an IOException here returns OTHER_ERROR.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                return OTHER_ERROR;
            }
        }
        return OK;
    }
    
    /**
     * 将图片按最长边压缩到指定尺寸,文件格式由源文件扩展名决定
     * 
     * @param from 源图片路径
     * @param toPath 要保存的图片路径
     * @param wool 希望的最长边尺寸
     * @param inPreferredConfig 图片的格式,如Bitmap.Config.ARGB_8888
     * @param quality 保存图片的质量
     * @return 操作结果
     */
    public static int getCompressFilePreferred(String from, String toPath, int wool, Bitmap.Config inPreferredConfig, int quality) {
        if (JudgmentUtil.isNull(from) || JudgmentUtil.isNull(toPath) || new File(from).isDirectory()
                || wool <= 0) {
            return OTHER_ERROR;
        }
        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        int max = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = inPreferredConfig;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 使用获取到的inSampleSize值再次解析图片
        int stand = wool;
        // Example: a 3000x2000 image with wool 800 gives max 3000 and 3000/800 = 3, so
        // inSampleSize = (3000 + 400) / 800 = 4 and the decoded bitmap is about 750x500; the
        // rounding picks the nearest factor.
        int inSampleSize = max / stand;
        // When the longest side is already at or under wool, the image is decoded at full size and
        // is never scaled up.
        if (inSampleSize < 1) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = (max + stand / 2) / stand;
        }
        bitmap = BitmapFactory.decodeFile(from, options);
        if (bitmap == null) {
            return OTHER_ERROR;
        }
        // save
        String path = toPath;
        File theFile = new File(path);
        OutputStream out = null;
        try {
            // The parent directory of toPath is not created here; if it is missing, the open fails
            // and the result is SRC_FILE_NOT_EXIST.
            out = new FileOutputStream(theFile);
        } catch (FileNotFoundException e) {
            recycleBitmap(bitmap);
            return SRC_FILE_NOT_EXIST;
        }
        try {
            // The output format follows the source path's extension, not toPath.
            Bitmap.CompressFormat type = getImageFileType(from);
            if (type != null) {
                bitmap.compress(type, quality, out);
            } else {
                recycleBitmap(bitmap);
                // The outer finally still flushes and closes out, and recycles again, which the
                // guard in recycleBitmap makes harmless.
                return DOES_NOT_SUPPORT;
            }
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                return OTHER_ERROR;
            } finally {
                // The bitmap is recycled on every path that reaches this block, including a close
                // failure.
                recycleBitmap(bitmap);
            }
        }
        return OK;
    }
    
    public static void showError(int errCode) {
        // Every code is logged, including OK.
        LogUtil.D(TAG, "Code:" + errCode);
        switch (errCode) {
        case NO_SDCARD:
            Utils.showToastInOtherThread("没有sdcard");
            return;
        case NO_SPACE:
            Utils.showToastInOtherThread("SD卡 空间不足");
            return;
        case DOES_NOT_SUPPORT:
            Utils.showToastInOtherThread("文件格式不支持");
            return;
        case SRC_FILE_NOT_EXIST:
            Utils.showToastInOtherThread("源文件不存在");
            return;
        case OK:
            return;
        default:
            Utils.showToastInOtherThread("文件操作错误");
        }
    }
    /** 在后台线程中将字节数组写入文件，结果通过回调返回*/
    public static void writeByteArray2File(final String dest, final byte[] data, final OperateFinish finish) {
        // The space check and any failure callback happen synchronously on the caller's thread,
        // before anything is queued.
        int state = check(data.length);
        if (state != OK) {
            finish.onOperateFinish(state);
            return;
        }
        // The Thread is passed only as a Runnable to SingleThreadService.execute; on this path the
        // callback fires from that task, not from this method.
        SingleThreadService.execute(new Thread() {
            public void run() {
                int ret = writeFile(dest, data);

                finish.onOperateFinish(ret);
            }
        });
    }
    /** 写文件到本地*/
    public static int writeFile(final String dest, final byte[] data) {
        DataOutputStream out = null;
        OutputStream out1 = null;
        int state = OK;
        try {
            // FileOutputStream without append truncates any existing file at dest.
            out1 = new FileOutputStream(makeDIRAndCreateFile(dest));
            out = new DataOutputStream(out1);
            out.write(data);
            out.flush();
            out1.flush();
        } catch (IOException e) {
            state = OTHER_ERROR;
        } finally {
            try {
                if (out != null) {
                    // Closing the DataOutputStream also closes out1, so the second close has no
                    // further effect.
                    out.close();
                }
                if (out1 != null) {
                    out1.close();
                }
            } catch (IOException e) {
                return OTHER_ERROR;
            }
        }
        return state;
    }

    /**
     * 将一个文件压缩成小图大图复制到指定目录下
     *
     */
    public static void createImageFile(boolean isShow, String srcFile, String name, OperateFinish finish) {
        // 1000 * 1024 = 1024000 bytes, slightly below the 1048576 threshold of the name-only
        // overload.
        final int MAX_LARGE_SIZE = 1000 * 1024;
        File src = new File(srcFile);
        int state = OK;
        if (FileUtil.getFileSizes(src) > MAX_LARGE_SIZE) {
            state = FileManager.getCompressFilePreferred(srcFile,
                    Constant.ROOT_PATH_LARGE + name, 800, Bitmap.Config.ARGB_8888, 80);
        }
        else {
            state = FileManager.copy(srcFile,
                    Constant.ROOT_PATH_LARGE + name);
        }
        if (state != OK) {
            if (isShow) {
                showError(state);
            }
            finish.onOperateFinish(state);
            return;
        }
        state = FileManager.getCompressFilePreferred(srcFile,
                Constant.ROOT_PATH_MIDDLE + name, 280, Bitmap.Config.ARGB_8888, 100);
        showError(state);
        // Unlike the name-only overload, srcFile is never deleted.
        finish.onOperateFinish(state);
    }

    /**
     * 将bitmap压缩成小图大图保存到指定目录下
     */
    public static void createImageFile(boolean isShow, final Bitmap bitmap, String name, OperateFinish finish) {
        // A null or recycled bitmap is reported as SRC_FILE_NOT_EXIST, since there is nothing to
        // save.
        if (bitmap == null || bitmap.isRecycled()) {
            if (isShow) {
                showError(SRC_FILE_NOT_EXIST);
            }
            finish.onOperateFinish(SRC_FILE_NOT_EXIST);
            return;
        }
        final int MAX_LARGE_SIZE = 1000 * 1024;
        String popFile = Constant.DOWNLOAD_ROOT_PATH + name;
        int state = OK;
        // The bitmap is first written as PNG to the download path so the file-based steps can read
        // it; the return code of that save is not consulted here.
        saveBitmapPng(bitmap, popFile);

        File src = new File(popFile);
        if (FileUtil.getFileSizes(src) > MAX_LARGE_SIZE) {
            // The output format comes from the extension of name; for example, name "a.jpg"
            // re-encodes this PNG data as JPEG, and a name without jpg, jpeg or png gives
            // DOES_NOT_SUPPORT.
            state = FileManager.getCompressFilePreferred(popFile,
                    Constant.ROOT_PATH_LARGE + name, 800, Bitmap.Config.ARGB_8888, 80);
        }
        else {
            state = FileManager.copy(popFile,
                    Constant.ROOT_PATH_LARGE + name);
        }
        if (state != OK) {
            if (isShow) {
                showError(state);
            }
            finish.onOperateFinish(state);
            return;
        }
        state = FileManager.getCompressFilePreferred(popFile,
                Constant.ROOT_PATH_MIDDLE + name, 280, Bitmap.Config.ARGB_8888, 100);
        showError(state);
        finish.onOperateFinish(state);
        // The caller's bitmap is recycled only on this path, after the middle step, and not after
        // an early return; the intermediate PNG is left in the download directory.
        recycleBitmap(bitmap);
    }
}
