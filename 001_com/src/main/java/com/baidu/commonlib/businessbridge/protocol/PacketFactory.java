/*
 * Turns one received frame, whose head is already parsed, into a Packet by reading the body from a
 * Netty ChannelBuffer according to the head's ctFlag. Handshake replies (S2, S4) carry a
 * fixed-size header followed by key bytes, and S4 also carries a config message. Data and
 * keep-alive frames are read as nDestDataLen bytes and then passed through needDecrypt and/or
 * needDecompress, depending on the flag. Whenever fewer bytes are readable than the frame needs,
 * the reader index is reset and null is returned, so the same bytes can be parsed again later.
 * Null is also returned on bad lengths, failed decoding or an unknown flag.
 */
package com.baidu.commonlib.businessbridge.protocol;

import com.baidu.businessbridge.protocol.Message;
import com.baidu.businessbridge.protocol.Packet;
import com.baidu.businessbridge.protocol.PacketHead;
import com.baidu.businessbridge.protocol.HandshakeBody;
import com.baidu.businessbridge.coder.AES;
import com.baidu.commonlib.businessbridge.common.PreferenceUtil;
import com.baidu.commonlib.businessbridge.net.Handshake;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.dao.LogUtil;

import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffer;

/*
 * Message Factory
 */
public class PacketFactory {

    /**
     * Holds the single shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully built object to other threads.
     */
    private static volatile PacketFactory instance = null;
    private static final String TAG = "PacketFactory";

    private PacketFactory() {
    }

    /**
     * Lazily creates the instance; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static PacketFactory getInstance() {
        if (instance == null) {
            synchronized (PacketFactory.class) {
                if (instance == null) {
                    instance = new PacketFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null in three situations: too few readable bytes (reader index reset), an invalid
     * length or a failed decrypt/decompress (bytes already consumed), or an unknown flag. The
     * return value alone does not tell these apart.
     */
    public Packet create(PacketHead packetHead, ChannelBuffer buffer) {

        Packet packet = null;

        switch (packetHead.ctFlag) {

            case CT_FLAG_CON_S2:
                HandshakeBody key = null;
                S2Data s2Data = null;
                byte[] byte18 = new byte[18];
                // The fixed 18-byte S2 header must be fully present before S2Data can be parsed;
                // otherwise the reader index is rewound and null returned.
                if (buffer.readableBytes() < 18) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                buffer.readBytes(byte18);
                s2Data = S2Data.createFromBytes(byte18);

                LogUtil.D(TAG, s2Data.toString());

                // nDataLen comes from the wire; a negative value would make the array allocation
                // below throw NegativeArraySizeException, so it is rejected here.
                if (s2Data.nDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                // The key bytes that follow the header may not have arrived yet; rewinding means
                // the header is read again on the next attempt.
                if (buffer.readableBytes() < s2Data.nDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] byteKey = new byte[s2Data.nDataLen];
                buffer.readBytes(byteKey);
                key = new HandshakeBody();
                key.keyData = byteKey;
                LogUtil.D(TAG, "key:" + key.toString());

                packet = new Packet(packetHead, s2Data, key);

                break;
            case CT_FLAG_CON_S4:

                S4Data s4Data = null;
                byte[] byte32 = new byte[32];
                // S4 uses a 32-byte header, parsed the same way as the 18-byte S2 one.
                if (buffer.readableBytes() < 32) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                buffer.readBytes(byte32);

                LogUtil.D(TAG, "data4" + Arrays.toString(byte32));

                s4Data = S4Data.createFromBytes(byte32);

                LogUtil.D(TAG, s4Data.toString());

                if (s4Data.nDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                if (buffer.readableBytes() < s4Data.nDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] byteKey2 = new byte[s4Data.nDataLen];
                buffer.readBytes(byteKey2);
                key = new HandshakeBody();
                key.keyData = byteKey2;
                LogUtil.D(TAG, "key:" + key.toString());

                packet = new Packet(packetHead, s4Data, key);
                // What remains of the source length after the 32-byte header and the key is the
                // config message. For example, nSrcDataLen 100 with a 16-byte key leaves 52 bytes.
                int messageLen = packetHead.nSrcDataLen - 32 - s4Data.nDataLen;
                if (messageLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                // Unlike the other short-buffer paths, this one returns null explicitly, dropping
                // the packet already built above.
                if (buffer.readableBytes() < messageLen) {
                    buffer.resetReaderIndex();
                    return null;
                }
                byte[] message = new byte[messageLen];
                buffer.readBytes(message);

                // The message text is stored together with the keep-alive interval before the
                // packet is returned; new String uses the platform default charset.
                PreferenceUtil.saveTSConfig(new String(message), s4Data.nKeepAliveSpace);

                packet.message = new Message();
                packet.message.message = new String(message);

                break;
            case CT_FLAG_KEEPALIVE:
                LogUtil.D(TAG, "get keep a live!");
                // Keep-alive bodies are decrypted only, never decompressed, and must decrypt to
                // nSrcDataLen bytes once zero padding is trimmed.
                if (packetHead.nDestDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                if (buffer.readableBytes() < packetHead.nDestDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] messageKV = new byte[packetHead.nDestDataLen];
                buffer.readBytes(messageKV);
                byte[] outRslt = needDecrypt(messageKV, packetHead.nSrcDataLen);     //直接解密
                // On decrypt failure the break leaves packet null, but the nDestDataLen bytes have
                // already been consumed from the buffer.
                if (outRslt == null) {
                    LogUtil.E(TAG, "Error create type !!!");
                    break;
                }
                packet = new Packet(packetHead, null, null);
                packet.message = new Message();
                packet.message.message = new String(outRslt);
                break;
            case CT_FLAG_CON_OK:// 解压缩、解密
                LogUtil.D(TAG, "get message! CT_FLAG_CON_OK");
                if (packetHead.nDestDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                if (buffer.readableBytes() < packetHead.nDestDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] messageKV_Ok = new byte[packetHead.nDestDataLen];
                buffer.readBytes(messageKV_Ok);

                // Decrypts first to the compressed length nZipDataLen, then inflates that result
                // to the original length nSrcDataLen.
                byte[] outByteOk = this.needDecrypt(messageKV_Ok, packetHead.nZipDataLen);
                if (outByteOk == null) {
                    LogUtil.E(TAG, "Error create type !!!");
                    break;
                }
                outByteOk = this.needDecompress(outByteOk, packetHead.nSrcDataLen);

                if (outByteOk == null) {
                    LogUtil.E(TAG, "Error create type !!!");
                    break;
                }

                packet = new Packet();
                packet.packetHead = packetHead;
                packet.message = new Message(outByteOk);

                break;
            case CT_FLAG_CON_OK_DOZIP_NOAES:// 只解压缩
                LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_DOZIP_NOAES");
                if (packetHead.nDestDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }
                if (buffer.readableBytes() < packetHead.nDestDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] messageKV_Ok_DoZIP = new byte[packetHead.nDestDataLen];
                buffer.readBytes(messageKV_Ok_DoZIP);

                // Without AES, the inflated output must be exactly nSrcDataLen bytes or it is
                // rejected.
                byte[] outByteOK_DOZIP_NOAES = this.needDecompress(messageKV_Ok_DoZIP, packetHead.nSrcDataLen);

                if (outByteOK_DOZIP_NOAES == null) {
                    LogUtil.E(TAG, "Error create type !!!");
                    break;
                }

                packet = new Packet();
                packet.packetHead = packetHead;
                packet.message = new Message(outByteOK_DOZIP_NOAES);
                break;
            case CT_FLAG_CON_OK_NOZIP_DOAES:// 只解密
                LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_NOZIP_DOAES");
                if (packetHead.nDestDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }

                if (buffer.readableBytes() < packetHead.nDestDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                byte[] messageKV_Ok_NOZIP_DOAES = new byte[packetHead.nDestDataLen];
                buffer.readBytes(messageKV_Ok_NOZIP_DOAES);
                // With no compression, the decrypted length is checked directly against
                // nSrcDataLen.
                byte[] outByteOKNOZIP_DOAES = this.needDecrypt(messageKV_Ok_NOZIP_DOAES, packetHead.nSrcDataLen);
                if (outByteOKNOZIP_DOAES == null) {

                    LogUtil.E(TAG, "Error create type !!!");
                    break;
                }

                packet = new Packet();
                packet.packetHead = packetHead;
                packet.message = new Message(outByteOKNOZIP_DOAES);
                break;
            case CT_FLAG_CON_OK_NOZIP_NOAES:// 无压缩无加密
                LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_NOZIP_NOAES");

                if (packetHead.nDestDataLen < 0) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return null;
                }

                if (buffer.readableBytes() < packetHead.nDestDataLen) {
                    buffer.resetReaderIndex();
                    return packet;
                }
                // Plain payloads are taken as they are; nSrcDataLen is not checked on this path.
                byte[] messageKV_Ok_NOZIP_NOAES = new byte[packetHead.nDestDataLen];
                buffer.readBytes(messageKV_Ok_NOZIP_NOAES);
                packet = new Packet();
                packet.packetHead = packetHead;
                packet.message = new Message(messageKV_Ok_NOZIP_NOAES);
                break;
            default:
                LogUtil.E(TAG, "Error create type !!!");
                break;
        }
        return packet;
    }

    /**
     * Inflates the data and accepts the result only if its length equals nNZipDataLen exactly. A
     * negative expected length, a null result or any size mismatch all yield null.
     */
    private byte[] needDecompress(byte[] outByteOK, int nNZipDataLen) {
        if (nNZipDataLen < 0) {
            LogUtil.E("PacketFactory", "uzipResult Error");
            return null;
        }
        byte[] outRslt = Utils.decompressData(outByteOK, nNZipDataLen);

        if ((outRslt == null) || outRslt.length != nNZipDataLen) {

            LogUtil.E("PacketFactory", "uzipResult Error");
            outRslt = null;

        }
        return outRslt;
    }

    /**
     * Decrypts with the key held by Handshake and returns a plaintext of exactly nDestDataLen
     * bytes, or null. A shorter plaintext is rejected. A longer one is accepted only when every
     * extra byte is zero, and is then cut down.
     */
    private byte[] needDecrypt(byte[] outByteOK, int nDestDataLen) {

        byte[] aesRusult = null;
        try {
            // Any exception from decryption is logged and treated the same as a null result.
            aesRusult = AES.decrypt(Handshake.AES_KEY, outByteOK);
        } catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }

        if (aesRusult == null) {
            LogUtil.D(TAG, "AES coder faile");
        } else if (nDestDataLen < 0 || aesRusult.length < nDestDataLen) {
            LogUtil.E(TAG, "aesRusult Error");
            aesRusult = null;
        } else if (aesRusult.length != nDestDataLen) {
            // Trailing bytes past the real length must be zero padding
            byte[] sub = new byte[aesRusult.length - nDestDataLen];
            System.arraycopy(aesRusult, nDestDataLen, sub, 0, aesRusult.length - nDestDataLen);
            boolean nonZero = false;
            for (int i = 0; i < sub.length; i++) {
                if (sub[i] != 0) {
                    nonZero = true;
                    break;
                }
            }
            if (!nonZero) {
                // For example, 32 decrypted bytes with an expected length of 27 have 5 trailing
                // bytes; if all are zero, the first 27 are returned.
                byte[] sub2 = new byte[nDestDataLen];
                System.arraycopy(aesRusult, 0, sub2, 0, nDestDataLen);
                return sub2;
            }
            LogUtil.E(TAG, "aesRusult Error");
            aesRusult = null;
        }
        return aesRusult;
    }
}
