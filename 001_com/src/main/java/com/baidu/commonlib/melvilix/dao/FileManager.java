/*
 * Stores and loads app data files, switching between the app's private files directory and a
 * ".umbrella" folder on external storage, and also unpacks zip archives and reads assets. Object
 * writes serialize values to JSON through JacksonUtil, optionally AES-encrypt them with a caller
 * key, and save them under an MD5-hashed file name; object reads reverse those steps with the same
 * key. Relative-name entry points add a leading "/", pick a base directory, then delegate to the
 * absolute-path methods, which check storage permission first. Base directories are resolved
 * lazily and cached in a single shared instance.
 */
package com.baidu.commonlib.melvilix.dao;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.AESUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.MD5Util;
import com.baidu.commonlib.util.permission.PermissionUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 应用层文件读取类。
 * 如果存储空间可用，则默认在sdcard里新建一个应用目录(/.umbrella)，然后在此目录内做所有的文件读取、写入、删除等操作；
 * 如果sdcard不可用，则在DataFile目录下操作；如果DataFile目录也不可用，则读写均失败，函数返回false或null；
 *
 */
public class FileManager
{
    private static final String TAG = "FileManager";

    /**
     * The FLAG_ values are the ids getPath understands. Any other id yields an empty string and a
     * warning.
     */
    public static final int FLAG_APP_FILES_DIR = 1;

    public static final int FLAG_UMBRELLA_DIR_IN_SDCARD = 2;
    
    public static final int FLAG_DOWNLOAD_DIR_IN_SDCARD = 3;
    
    public static final int FLAG_APP_CACHE_DIR = 4;

    /**
     * Appended to the external storage root to form the directory used for big files and SD card
     * reads and writes.
     */
    private static final String APP_DIR_IN_SDCARD = "/.umbrella";

    private static final String SEPARATOR = "/";

    /**
     * Equals 5,242,880 bytes. readObjectWithAbsoluteName returns null for any file longer than
     * this.
     */
    private static final long MAX_BYTE_FOR_READ = 5 * 1024 * 1024;

    /**
     * An empty value means the path has not been resolved yet. Once set, it is never refreshed for
     * the life of the instance.
     */
    private String appFileDir = "";

    private String appCacheDir = "";

    private String appDirInSDCard = "";
    
    private static FileManager instance;

    /**
     * Creates the single instance on first use. The method is synchronized, so concurrent first
     * calls still produce only one instance.
     */
    public static synchronized FileManager getInstance()
    {
        if (instance == null)
        {
            instance = new FileManager();
        }
        return instance;
    }
    
    /**
     * Builds the path from Environment.getExternalStorageDirectory without checking whether the
     * medium is mounted. Only writeObjectToSDcard and writeObjectToSDcardOrCacheDir check the
     * mount state.
     */
    private synchronized String getAppDirInSDCard()
    {
        if(TextUtils.isEmpty(appDirInSDCard))
        {
            appDirInSDCard = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_DIR_IN_SDCARD;
        }
        return appDirInSDCard;
    }
    
    private synchronized String getAppFileDir()
    {
        if(TextUtils.isEmpty(appFileDir))
        {
            // Takes the Context from DataManager, so DataManager must already hold one before the
            // first call that needs this path.
            appFileDir = DataManager.getInstance().getContext().getFilesDir().getAbsolutePath();
        }
        return appFileDir;
    }
    
    private synchronized String getAppCacheDir()
    {
        if(TextUtils.isEmpty(appCacheDir))
        {
            // Also resolves through getFilesDir, so it returns the same path as getAppFileDir.
            appCacheDir = DataManager.getInstance().getContext().getFilesDir().getAbsolutePath();
        }
        return appCacheDir;
    }

    /**
     * Keeps the directory part and replaces only the last path segment with its MD5Util.getMD5
     * value. For example, "/x/files/a.txt" becomes "/x/files/" followed by the hash of "a.txt".
     * Returns null for an empty path, for a path with no "/", and for a path ending in "/".
     */
    private String getEncryptFileName(String filePath)
    {
        if(TextUtils.isEmpty(filePath))
        {
            return null;
        }
        
        String encryptFileName = null;
        String fileName = "";
        String path = "";
        
        int endIndex = filePath.lastIndexOf(SEPARATOR);
        if (endIndex >= 0)
        {
            path = filePath.substring(0, endIndex + 1);
            fileName = filePath.substring(endIndex + 1);
        }
        else
        {
            return encryptFileName;
        }
        

        if (TextUtils.isEmpty(fileName))
        {
            return encryptFileName;
        }
        
        // Every object read and write goes through this method, so a file saved as "a.txt" exists
        // on disk only under its hashed name. Plain-path methods such as getFileInputStream and
        // deleteFile will not find it under "a.txt".
        encryptFileName = path + MD5Util.getMD5(fileName);

        return encryptFileName;
    }

    /**
     * 判断文件是不是比较大，比较大的文件放到sdcard中，否则放在data中。 判断方案是根据后缀名，apk/zip认为是大文件。
     *
     * @param fileName 文件名
     * @return 比较大, 返回true，否则返回false。
     */
    private boolean isBigFile(String fileName)
    {
        boolean isBig = false;
        if (fileName == null)
        {
            return isBig;
        }
        // 比较大的文件放到sdcard中，否则放在data中
        int index = fileName.lastIndexOf('.');
        if (index >= 0)
        {
            // The extension is taken after the last '.' and compared in lower case. For example,
            // "/Pkg.APK" gives "apk", which counts as big. "/dir.v2/readme" gives "v2/readme",
            // which does not.
            String subString = fileName.substring(index + 1);
            subString = subString.toLowerCase();
            if ("apk".equals(subString) || "zip".equals(subString))
            {
                isBig = true;
            }
        }
        return isBig;
    }

    /**
     * 取Assets目录下文件。
     * 
     * @param context 安卓context。
     * @param fileName 文件名。
     * @return
     *        文件字符串。
     */
    public static String readAssetsFile(String fileName,Context context){
    	// Returns "" when the context or the name is missing, and also when opening or reading
    	// fails.
    	if((null == context) || (TextUtils.isEmpty(fileName))){
    		return "";
    	}
    	
    	StringBuilder content = new StringBuilder("");
    	BufferedReader reader = null;
    	try {
    		InputStream in = context.getResources().getAssets().open(fileName);
    		reader = new BufferedReader(
    				new InputStreamReader(in));
    		String line = null;
    		// readLine strips line terminators, and no terminator is put back. Multi-line assets
    		// therefore come back joined into a single line.
    		while ((line = reader.readLine()) != null) {
    			content.append(line);
    		}
    		return content.toString();
    	} catch (Exception e) {
    		e.printStackTrace();
    		return "";
    	} finally {
    		// Closing the BufferedReader also closes the wrapped asset stream.
    		if (reader != null) {
    			try {
    				reader.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    	}	    	
    }
    /**
     * 删除指定文件。
     *
     * @param filePath 文件存放路径。
     * @return 如果删除成功返回true，否则返回false
     */
    public boolean deleteFile(String filePath)
    {
        boolean ret = false;
        
        // Deleting requires read-write storage permission even for paths in app-private storage.
        // Without it the method returns false.
        if (!PermissionUtil.hasRWStoragePermission()) {
            return ret;
        }
        
        File file = new File(filePath);
        // Only regular files are removed. A missing path or a directory returns false.
        if (file.exists() && file.isFile())
        {
            ret = file.delete();
            
        }
        return ret;
    }

    /**
     * 删除指定文件。
     *
     * @param relativeName 相对名字，如"/a.txt"
     * @return 如果删除成功返回true，否则返回false
     */
    public boolean deleteFile(Context context, String relativeName)
    {
        boolean ret = false;

        if (relativeName != null && !relativeName.equals(""))
        {
            // Prefixing "/" lets "a.txt" and "/a.txt" resolve to the same file. The same
            // normalization is repeated in each relative-name method below.
            if (!relativeName.startsWith("/"))
            {
                relativeName = "/" + relativeName;
            }

            // Uses the same extension rule as the writers. ".apk" and ".zip" names resolve under
            // the SD card folder, and every other name resolves under the files directory.
            if (isBigFile(relativeName))
            {
                String absoluteName = getAppDirInSDCard() + relativeName;
                ret = deleteFile(absoluteName);
            }
            else
            {
                String absoluteName = getAppFileDir() + relativeName;
                ret = deleteFile(absoluteName);
            }
        }
        return ret;
    }
    
    /**
     * 功能描述:(取得安装apk根目录)
     *
     * @param packageName
     * @return
     */
    public String getAppDir(String packageName) {
        StringBuilder appDir = new StringBuilder(getAppFileDir());
        // For packageName "p" this gives the files dir followed by "/app/p/". The trailing "/"
        // lets callers append file names directly.
        appDir.append("/app/" + packageName + "/");
        return appDir.toString();
    }

    /**
     * 获取文件输入流。
     *
     * @param filePath 文件存放路径。
     * @return inputstream 读取文件输入流。
     */
    public FileInputStream getFileInputStream(String filePath)
    {
        FileInputStream ret = null;

        // Needs only read permission, unlike the object readers, which need read-write permission.
        // The path is opened exactly as given, without name hashing.
        if (!PermissionUtil.hasRStoragePermission()) {
            return ret;
        }
        
        File file = new File(filePath);
        try
        {
            // A missing or unopenable file yields null instead of an exception. The caller owns
            // the returned stream and must close it.
            ret = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            ret = null;
        }
        return ret;
    }

    /**
     * 获取文件输入流。
     *
     * @param relativeName 相对文件名，如"/a.txt"。
     * @return inputstream 读取文件输入流。
     */
    public FileInputStream getFileInputStream(Context context, String relativeName)
    {
        if (relativeName != null && !relativeName.equals(""))
        {
            if (!relativeName.startsWith("/"))
            {
                relativeName = "/" + relativeName;
            }

            // Picks the directory with the same big-file rule that the writers use. A stream can
            // therefore only be opened for files stored under their plain name, not for hashed
            // object files.
            if (isBigFile(relativeName))
            {
                String absoluteName = getAppDirInSDCard() + relativeName;
                return getFileInputStream(absoluteName);
            }
            else
            {
                String absoluteName = getAppFileDir() + relativeName;
                return getFileInputStream(absoluteName);
            }
        }
        return null;
    }
    
    /**
     * 根据ID取得文件路径
     */
    public String getPath(Context context, int id)
    {
        String ret = "";
        // For FLAG_DOWNLOAD_DIR_IN_SDCARD the result is the SD card folder plus "/download". This
        // method only builds the string and never creates the directory.
        switch (id)
        {
            case FLAG_APP_FILES_DIR :
                ret = getAppFileDir();
                break;
                
            case FLAG_UMBRELLA_DIR_IN_SDCARD :
                ret = getAppDirInSDCard();
                break;
                
            case FLAG_DOWNLOAD_DIR_IN_SDCARD :
                ret = getAppDirInSDCard() + "/download";
                break;
                
            case FLAG_APP_CACHE_DIR :
                ret = getAppCacheDir();
                break;
                
            default :
                LogUtil.W(TAG, "wrong flag in fun getPath: " + id);
                break;
        }
        
        return ret;
    }

    /**
     * 读取文件内容
     *
     * @param context
     * @return byte array containing data read from the {@code filePath} File
     *            or {@code null} if file does not exist or in case of an error.
     */
    @Deprecated
    public byte[] readObject(Context context, String relativeName)
    {
        byte[] result = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return result;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        if (isBigFile(relativeName))
        {
            String absoluteName = getAppDirInSDCard() + relativeName;
            // Passes a null key, so the bytes are returned as stored with no decryption, though
            // the name is still hashed.
            result = readObject(absoluteName, null);
        }
        else
        {
            String absoluteName = getAppFileDir() + relativeName;
            result = readObject(absoluteName, null);
        }
        
        return result;
    }

    /**
     * read apicache from sdcard
     *
     * @param relativeName 相对名字，如"/abc.txt"
     * @return
     */
    @Deprecated
    public byte[] readObjectFormSDCard(String relativeName)
    {
        byte[] ret = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return ret;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        // read from sdcard
        ret = readObject(getAppDirInSDCard() + relativeName, null);
        
        return ret;
    }

    /**
     * 从应用文件目录中读取
     *
     * @param relativeName 相对名字，如"/abc.txt"
     * @return
     */
    public byte[] readObjectFormDataFile(Context context, String relativeName)
    {
        byte[] ret = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return ret;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        // read from appfiledir
        ret = readObject(getAppFileDir() + relativeName, null);
        return ret;
    }
    
    /**
     * 从cache目录（应用文件目录）中读取
     *
     * @param relativeName 相对名字，如"/abc.txt"
     * @param key AES key
     * @return
     */
    public byte[] readObjectInCacheDir(String relativeName, String key)
    {
        byte[] ret = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return ret;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        // read from cachedir
        ret = readObjectWithAbsoluteName(getAppFileDir() + relativeName, key);
        return ret;
    }
    
    /**
     * read apicache from sdcard
     *
     * @param relativeName 相对名字，如"/abc.txt"
     * @param key AES key
     * @return
     */
    public byte[] readObjectInSDcard(String relativeName, String key)
    {
        byte[] ret = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return ret;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        // read from sdcard
        ret = readObjectWithAbsoluteName(getAppDirInSDCard() + relativeName, key);
        
        return ret;
    }
    
    /**
     * 优先从sdcard中读取，如果没有再去cache目录中去读取
     *
     * @param relativeName
     * @param key AES key
     * @return
     */
    public byte[] readObjectInSDcardOrCache(String relativeName, String key)
    {
        byte[] ret = null;
        
        if (TextUtils.isEmpty(relativeName))
        {
            return ret;
        }
        
        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        // Any null result from the SD card triggers the fallback: a missing file, an oversized
        // file, missing permission or a failed decryption.
        ret = this.readObjectInSDcard(relativeName, key);
        if(null == ret)
        {
            ret = this.readObjectInCacheDir(relativeName, key);
        }
        
        return ret;
    }
    
    /**
     * 读取文件内容
     *
     * @param filePath filePath the path to the file to be read from.
     * @return byte[] containing data read from the {@code filePath} File
     *            or {@code null} if file does not exist or in case of an error.
     */
    @Deprecated
    public byte[] readObject(String filePath, String key)
    {
        return readObjectWithAbsoluteName(filePath, key);
    }

    /**
     * 读取文件内容
     *
     * @param filePath filePath the path to the file to be read from.
     * @param key AES key
     * @return byte[] containing data read from the {@code filePath} File
     *            or {@code null} if file does not exist or in case of an error.
     */
    public byte[] readObjectWithAbsoluteName(String filePath, String key)
    {
        byte[] resultBytes = null;

        // Read-write permission is required even when filePath points into app-private storage.
        if (!PermissionUtil.hasRWStoragePermission())
        {
            return resultBytes;
        }
        
        // Callers pass the plain path, and the hashed name is what is actually opened. The plain
        // name never reaches the disk.
        filePath = getEncryptFileName(filePath);
        
        if (TextUtils.isEmpty(filePath))
        {
            return resultBytes;
        }

        File file = new File(filePath);
        if (!file.exists())
        {
            return resultBytes;
        }

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try
        {
            fis = new FileInputStream(file);
            // The size check runs after the stream is opened. The finally block still closes the
            // stream on this early return.
            if (file.length() > MAX_BYTE_FOR_READ)
            {
                return resultBytes;
            }
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            // Reads in 1 KB chunks until read returns -1. The whole file is collected into memory,
            // bounded by MAX_BYTE_FOR_READ.
            while ((length = fis.read(buffer)) > 0)
            {
                baos.write(buffer, 0, length);
            }
            resultBytes = baos.toByteArray();
            
            // The stored bytes are treated as UTF-8 ciphertext text, which matches how
            // writeObjectWithAbsoluteName stores encrypted JSON. A wrong key, or a file written
            // without a key, is expected to yield an empty result here.
            if(!TextUtils.isEmpty(key))
            {
                String decrypt = AESUtil.decrypt(key, new String(resultBytes, "UTF-8"));
                if(!TextUtils.isEmpty(decrypt))
                {
                    // Uses the platform default charset, whereas the ciphertext was decoded as
                    // UTF-8.
                    resultBytes = decrypt.getBytes();
                }
                else
                {
                    // An empty decryption result gives null rather than the raw bytes, so callers
                    // never receive undecrypted content when they supplied a key.
                    return null;
                }
            }
        }
        catch (FileNotFoundException e)
        {
            LogUtil.D(TAG, "FileNotFoundException when readObject", e);
        }
        catch (IOException e)
        {
            LogUtil.D(TAG, "IOException when readObject", e);
        }
        catch (Exception e)
        {
            LogUtil.D(TAG, "Exception when readObject", e);
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
                if (baos != null)
                {
                    baos.close();
                }
            }
            catch (IOException e)
            {
                LogUtil.D(TAG, "IOException when close stream", e);
            }
        }

        return resultBytes;
    }

    /**
     * 保存对象，大文件存到sdcard中，其余存到应用文件目录中。
     *
     * @param relativeName
     * @param t
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    @Deprecated
    public boolean writeObject(Context context, String relativeName, Object t)
    {
        if (relativeName == null || relativeName.equals(""))
        {
            LogUtil.D(TAG, "write object, but relativeName is null: " + relativeName);

            return false;
        }

        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }

        // Large archive-like names go to the SD card folder and everything else to the files
        // directory, with no encryption.
        if (isBigFile(relativeName))
        {
            String absoluteName = getAppDirInSDCard() + relativeName;
            return writeObject(absoluteName, t, null);
        }
        else
        {
            String absoluteName = getAppFileDir() + relativeName;
            return writeObject(absoluteName, t, null);
        }
    }
    
    /**
     * 保存对象到cache目录中。
     *
     * @param relativeName
     * @param t
     * @param key
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    public boolean writeObjectToCacheDir(String relativeName, Object t, String key)
    {
        boolean ret = false;
        
        if (TextUtils.isEmpty(relativeName))
        {
            LogUtil.W(TAG, "writeObjectToCacheDir, but relativeName is null: " + relativeName);

            return ret;
        }

        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }

        // Writes directly, with no check on external storage, so it serves as the fallback target
        // for SD card writes.
        String absoluteName = getAppCacheDir() + relativeName;
        ret = writeObjectWithAbsoluteName(absoluteName, t, key);

        return ret;
    }
    
    /**
     * 保存对象到sdcard中。
     *
     * @param relativeName
     * @param t
     * @param key
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    public boolean writeObjectToSDcard(String relativeName, Object t, String key)
    {
        boolean ret = false;
        String state = Environment.getExternalStorageState();
        // Fails fast when external storage is not mounted, before any path is built or permission
        // is checked.
        if (!Environment.MEDIA_MOUNTED.equals(state))
        {
            LogUtil.W(TAG, "writeObjectToSDcard, but SDcard is not mounted!");

            return ret;
        }
        
        if (TextUtils.isEmpty(relativeName))
        {
            LogUtil.W(TAG, "writeObjectToSDcard, but relativeName is null: " + relativeName);

            return ret;
        }

        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }

        String absoluteName = getAppDirInSDCard() + relativeName;
        ret = writeObjectWithAbsoluteName(absoluteName, t, key);

        return ret;
    }
    
    /**
     * 保存对象到sdcard中，失败时保存到cache目录中。
     *
     * @param relativeName
     * @param t
     * @param key
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    public boolean writeObjectToSDcardOrCacheDir(String relativeName, Object t, String key)
    {
        boolean ret = false;
        
        if (TextUtils.isEmpty(relativeName))
        {
            LogUtil.W(TAG, "writeObjectToSDcardOrCacheDir, but relativeName is null: " + relativeName);

            return ret;
        }

        if (!relativeName.startsWith("/"))
        {
            relativeName = "/" + relativeName;
        }
        
        String state = Environment.getExternalStorageState();
        // The mount state is also checked inside writeObjectToSDcard. Doing it here only skips
        // that call when the card is absent.
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            ret = writeObjectToSDcard(relativeName, t, key);
        }
        
        // Falls back on any SD card failure, including missing permission or a serialization
        // error. The same hashed name is then written to the cache directory.
        if(!ret)
        {
            ret = writeObjectToCacheDir(relativeName, t, key);
        }

        return ret;
    }

    /**
     * 保存对象到指定文件中。
     *
     * @param absoluteName
     *            文件绝对名字
     * @param t
     *            待写对象
     * @param key
     *            加密时使用的key
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    public boolean writeObjectWithAbsoluteName(String absoluteName, Object t, String key)
    {
        boolean result = false;

        if (!PermissionUtil.hasRWStoragePermission())
        {
            return result;
        }
        
        // Only the last segment is hashed. For example, "/x/cache/u.json" is stored as "/x/cache/"
        // followed by the MD5 of "u.json", so readers must pass the same plain name.
        absoluteName= getEncryptFileName(absoluteName);
        
        if (TextUtils.isEmpty(absoluteName))
        {
            return result;
        }
        
        File file = new File(absoluteName);
        File dir = file.getParentFile();
        // The result of mkdirs is ignored. If the directory cannot be made, the failure surfaces
        // when the FileOutputStream is opened and is caught below, giving false.
        if (dir != null)
        {
            if (!dir.exists())
            {
                dir.mkdirs();
            }
        }

        FileOutputStream fos = null;
        try
        {
            byte[] bytes = null;
            
            // A byte array is written exactly as given, and the key is ignored for it. Reading it
            // back with a non-empty key would therefore fail the decryption step.
            if(t instanceof byte[])
            {
                bytes = (byte[])t;
            }
            else
            {
                // Other objects are serialized to JSON first. With a key, the JSON text is
                // encrypted and the resulting string is stored as UTF-8, which is the form
                // readObjectWithAbsoluteName decodes.
                String json = JacksonUtil.obj2Str(t);
                if(!TextUtils.isEmpty(key))
                {
                    json = AESUtil.encrypt(key, json);
                }
                
                bytes = json.getBytes("UTF-8");
            }
            
            if (null == bytes)
            {
                return result;
            }

            // Opening the stream truncates any existing file, so a failed write can leave the
            // previous content lost.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            result = true;
        }
        catch (IOException e)
        {
            LogUtil.D(TAG, "IOException when save api cache", e);
        }
        catch (Exception e)
        {
            LogUtil.D(TAG, "Exception when save api cache", e);
        }
        finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            }
            catch (IOException e)
            {
                LogUtil.D(TAG, "IOException when close stream", e);
            }
        }
        return result;
    }

    /**
     * 保存对象到指定文件中。
     *
     * @param absoluteName
     *            文件绝对名字
     * @param t
     *            待写对象
     * @param key
     *            加密时使用的key
     * @return true if the object was written successfully, false otherwise 保存成功返回true，否则返回false
     */
    @Deprecated
    public boolean writeObject(String absoluteName, Object t, String key)
    {
        return writeObjectWithAbsoluteName(absoluteName, t, key);
    }
    
    /**
     * 从指定偏移处覆盖写入已有文件。
     *
     * @param absoluteName
     *            文件绝对名字
     * @param offsets
     *            写入偏移
     * @param buffer
     *            待写数据
     * @return true if the bytes were written successfully, false otherwise 保存成功返回true，否则返回false
     */
    public boolean writeFileWithOffsetBytes(String absoluteName, long offsets, byte[] buffer)
    {
        boolean result = false;

        if (!PermissionUtil.hasRWStoragePermission())
        {
            return result;
        }
        
        File file = new File(absoluteName);
        // Only overwrites bytes inside the current length and never extends the file. For example,
        // with a 100-byte file, offset 90 and 10 bytes pass (90 + 10 = 100), while 11 bytes return
        // false. A missing file also returns false.
        if (file.exists() && (file.length() >= (offsets + buffer.length)))
        {
            RandomAccessFile raf = null;
            try
            {
                // Mode "rw" keeps the existing content and replaces only the bytes after the seek
                // position.
                raf = new RandomAccessFile(absoluteName, "rw");
                raf.seek(offsets);
                raf.write(buffer);
                raf.close();
                return true;
            }
            catch (IOException e)
            {
                if (raf != null)
                {
                    try
                    {
                        raf.close();
                    }
                    catch (IOException e2)
                    {
                        LogUtil.D(TAG, "IOException when close file", e2);
                    }
                }
                return result;
            }
        }
        
        return result;
    }

    /**
     * 功能描述:(解压zip文件到指定目录)
     *
     * @param inPath
     * @param outPath
     * @return
     */
    public boolean upZipFile(String inPath, String outPath) throws ZipException, IOException
    {
        // Returns false when permission is missing, the input is not a regular file, or an entry
        // copy fails. Opening the archive may throw ZipException or IOException. A failed entry
        // copy is printed and skipped, and the remaining entries are still extracted.
        boolean tag = false;
        
        if (!PermissionUtil.hasRWStoragePermission()) {
            return tag;
        }
        
        File file = new File(inPath);
        if (!(file.exists() && file.isFile()))
        {
            return tag;
        }
        
        // Entry paths are built by plain concatenation, so outPath must end with a separator. For
        // example, with "/t/out" and entry "a.txt" the target is "/t/outa.txt", which lies outside
        // "/t/out" and is skipped.
        File outDirFile = new File(outPath);
        if(!outDirFile.exists())
        {
            outDirFile.mkdirs();
        }
        
        // Opening the archive is outside any try block, so a damaged or non-zip file throws to the
        // caller instead of returning false.
        ZipFile zipfile = new ZipFile(file);
        Enumeration<? extends ZipEntry> zipfileEnu = zipfile.entries();
        ZipEntry zipEntry = null;
        // One 1 KB buffer is reused for every entry in the archive.
        byte[] buffer = new byte[1024];
        boolean copyFailed = false;
        while (zipfileEnu.hasMoreElements())
        {
            zipEntry = zipfileEnu.nextElement();
            if (zipEntry.isDirectory())
            {
                LogUtil.D("upZipFile", "ze.getName() = " + zipEntry.getName());
                String str = outPath + zipEntry.getName();
                LogUtil.D("upZipFile", "str = " + str);
                
                File mkFile = new File(str);
                // The canonical-path check rejects names such as "../x" that would resolve outside
                // outPath. Such entries are logged and skipped, and the extraction still counts as
                // successful.
                if (!isInsideDir(outDirFile, mkFile))
                {
                    LogUtil.W(TAG, "skip zip entry outside of target dir: " + zipEntry.getName());
                    continue;
                }
                // mkdir creates one level only. If a nested directory entry's parent does not
                // exist yet, mkdir fails without notice; file entries create their own parent
                // folders before they are written.
                mkFile.mkdir();
            }
            else
            {
                LogUtil.D(TAG, "ze.getName() = " + zipEntry.getName());
                File outFile = new File(outPath + zipEntry.getName());
                if (!isInsideDir(outDirFile, outFile))
                {
                    LogUtil.W(TAG, "skip zip entry outside of target dir: " + zipEntry.getName());
                    continue;
                }
                // Creating the parent here lets file entries work even when the archive has no
                // directory entry for their folder, or lists it later.
                File outParent = outFile.getParentFile();
                if (outParent != null && !outParent.exists())
                {
                    outParent.mkdirs();
                }
                InputStream input = null;
                OutputStream output = null;
                try
                {
                    output = new BufferedOutputStream(new FileOutputStream(outFile));
                    input = new BufferedInputStream(zipfile.getInputStream(zipEntry));
                    int readLen = 0;
                    while ((readLen = input.read(buffer, 0, 1024)) != -1)
                    {
                        output.write(buffer, 0, readLen);
                    }
                    output.flush();
                }
                catch (Exception e)
                {
                    // The flag is set but the loop continues, so later entries are still extracted
                    // and only the final result reports the failure.
                    copyFailed = true;
                    e.printStackTrace();
                }
                finally
                {
                    try
                    {
                        if (output != null)
                            output.close();
                        if (input != null)
                            input.close();
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                }
            }

        }
        zipfile.close();
        // True only when every non-directory entry inside outPath was copied without an exception.
        // Skipped entries and failed mkdir calls do not make it false.
        tag = !copyFailed;
        LogUtil.D(TAG, "upZipFile finish");
        
        return tag;
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. The
     * target may equal the directory itself or lie anywhere below it.
     */
    private boolean isInsideDir(File dir, File target) throws IOException
    {
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps sibling names from matching. For example, with directory
        // "/t/out" the prefix is "/t/out/", so "/t/out/a" passes and "/t/out2/a" fails.
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return targetPath.equals(dirPath) || targetPath.startsWith(prefix);
    }
}
