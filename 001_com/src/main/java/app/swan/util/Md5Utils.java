/*
 * Computes MD5 digests of files, channels and byte arrays and renders them as hex text. fileMd5
 * opens the file as a channel and passes it to channelMd5, which streams it through an 8 KB
 * buffer. bytesMd5 hashes an in-memory array in a single update. Both paths format the 16-byte
 * digest with bytesToHex, giving 32 hex characters. fileMd5 and bytesMd5 return null instead of
 * throwing when hashing fails.
 */
package app.swan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.IoUtils;

/**
 * md5
 */
public class Md5Utils {
    public static final String TAG = "SwanAppMD5Utils";
    public static final boolean DEBUG = AppConstants.DEBUG;
    public static final int BUFFER_SIZE = 8192;

    /**
     * 将字节数组转换成字符串表示
     */
    public static String bytesToHex(byte[] bytes, String s, boolean isUpperCase) {
        StringBuilder ret = new StringBuilder();
        String hex = "";
        for ( byte aByte : bytes) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes "ff", not "ffffffff".
            // Single digits get a leading zero. The separator follows every byte, including the
            // last, so {0x0a, 0xff} with ":" gives "0a:ff:".
            hex = Integer.toHexString(aByte & 0xFF);
            if (isUpperCase) {
                hex = hex.toUpperCase();
            }
            if (hex.length() == 1) {
                ret.append("0");
            }
            ret.append(hex);
            ret.append(s);
        }
        return ret.toString();
    }


    public static String fileMd5(File file, boolean isUpperCase) {
        String md5 = null;
        ReadableByteChannel channel = null;
        try {
            channel = Channels.newChannel(new FileInputStream(file));
            // Any IOException, including a missing file, leaves md5 null.
            md5 = channelMd5(isUpperCase, channel);
        } catch (IOException e) {

        } finally {
            if (channel != null && channel.isOpen()) {
                IoUtils.close(channel);
            }
        }
        return md5;
    }


    /**
     * Reads the channel to its end but does not close it; the caller owns the channel.
     */
    public static String channelMd5(boolean isUpperCase, ReadableByteChannel channel) throws IOException {
        String hashValue = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFER_SIZE);
            // On each pass, flip limits the buffer to the bytes just read so update consumes only
            // those, and clear empties the buffer for the next read.
            while (channel.read(byteBuffer) != -1) {
                ((Buffer) byteBuffer).flip();
                messageDigest.update(byteBuffer);
                ((Buffer) byteBuffer).clear();
            }
            hashValue = bytesToHex(messageDigest.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
        }
        return hashValue;
    }


    public static String bytesMd5(byte[] bytes, boolean isUpperCase) {
        String hashValue = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            hashValue = bytesToHex(messageDigest.digest(), "", isUpperCase);
        } catch (NoSuchAlgorithmException e) {
        }
        return hashValue;
    }
}
