/*
 * Decodes the body that follows an already parsed PacketHead in a Netty ChannelBuffer into a
 * Packet. create picks a layout by the head's ctFlag. Handshake replies S2 and S4 carry a fixed
 * block and a key sized by that block, and S4 also carries an XML config. Keepalive and message
 * frames are read as nDestDataLen bytes and then decrypted, decompressed, both or neither. When
 * the buffer holds too few bytes, the reader index is reset to its mark and null comes back, so
 * the caller can retry once more data arrives.
 */
package com.baidu.businessbridge.protocol;

import com.baidu.businessbridge.coder.AES;
import com.baidu.businessbridge.common.PreferenceUtil;
import com.baidu.businessbridge.net.Handshake;
import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.melvilix.dao.LogUtil;

import java.util.Arrays;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * 工厂方法创建协议数据。
 */
public class PacketFactory {
    private static final String TAG = "PacketFactory";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile PacketFactory instance;

    private PacketFactory() {

    }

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
     * 由协议头创建不同的包
     * 
     * @param head
     * @param buffer
     * @return
     */
    public Packet create(PacketHead head, ChannelBuffer buffer) {
        // Stays null for every incomplete, failed or unknown frame, which is how callers tell
        // there is no packet yet.
        Packet result = null;

        switch (head.ctFlag) {

        case CT_FLAG_CON_S2:
            // The S2 block is a fixed 18 bytes parsed by S2Data; its nDataLen then gives the
            // length of the key bytes that follow.
            byte[] data2 = new byte[18];
            /*
             * READER_INDEX：读指针索引；WRITER_INDEX：写指针索引。
             * ReaderIndex必须始终为非负并且小于或者等于Writerindex
             * 如果可读字节小于data2长度，则重置ReaderIndex(将readerIndex设置为markedReaderIndex)
             */
            if (buffer.readableBytes() < data2.length) {
                buffer.resetReaderIndex();
                return result;
            }
            buffer.readBytes(data2);
            S2Data s2Data = S2Data.createFromBytes(data2);
            LogUtil.D(TAG, s2Data.toString());
            // 获取key协议数据
            if (!hasReadableBytes(buffer, s2Data.nDataLen)) {
                return result;
            }
            // The key bytes go into a HandshakeBody and S2Data serves as the handshake head of the
            // returned packet.
            byte[] data3 = new byte[s2Data.nDataLen];
            buffer.readBytes(data3);
            HandshakeBody hb = new HandshakeBody();
            hb.keyData = data3;
            LogUtil.D(TAG, "key:" + hb.toString());
            // 返回PacketHead,S2Data,key
            result = new Packet(head, s2Data, hb);
            break;
        case CT_FLAG_CON_S4:
            // S4 starts with a fixed 32-byte block; its nDataLen sizes the signature, and the XML
            // config fills what remains of nSrcDataLen.
            byte[] data4 = new byte[32];
            if (buffer.readableBytes() < data4.length) {
                buffer.resetReaderIndex();
                return result;
            }
            buffer.readBytes(data4);
            LogUtil.D(TAG, "data4" + Arrays.toString(data4));
            S4Data s4Data = S4Data.createFromBytes(data4);

            LogUtil.D(TAG, s4Data.toString());
            // 获取blocksignature
            if (!hasReadableBytes(buffer, s4Data.nDataLen)) {
                return result;
            }
            byte[] datas4 = new byte[s4Data.nDataLen];
            buffer.readBytes(datas4);
            HandshakeBody hbs4 = new HandshakeBody();
            hbs4.keyData = datas4;
            LogUtil.D(TAG, "key:" + hbs4.toString());

            result = new Packet(head, s4Data, hbs4);

            // 剩余数据为xml配置,作为message
            int xmlLength = head.nSrcDataLen - data4.length - s4Data.nDataLen;
            // Example: nSrcDataLen 300 and nDataLen 128 give 300 - 32 - 128 = 140 XML bytes, while
            // nSrcDataLen 100 gives a negative length that fails the check. Null is returned here,
            // dropping the packet already built above.
            if (!hasReadableBytes(buffer, xmlLength)) {
                return null;
            }
            byte[] xml = new byte[xmlLength];
            buffer.readBytes(xml);
            // 更新心跳时间
            PreferenceUtil.saveTSConfig(new String(xml), s4Data.nKeepAliveSpace);
            // The XML is handed to preferences together with the keepalive interval before it
            // becomes the message text; both String conversions use the platform default charset.
            result.message = new Message();
            result.message.message = new String(xml);
            break;
        case CT_FLAG_KEEPALIVE:
            LogUtil.D(TAG, "get keep a live!");
            if (!hasReadableBytes(buffer, head.nDestDataLen)) {
                return result;
            }
            // Keepalive bytes are decrypted and trimmed to nSrcDataLen; no decompression step
            // follows.
            byte[] datakl = new byte[head.nDestDataLen];
            buffer.readBytes(datakl);
            byte[] reslut = needDecrypt(datakl, head.nSrcDataLen);
            if (reslut == null) {
                LogUtil.E(TAG, "Error create type !!!");
                return result;
            }
            // 组装keepalive数据包
            result = new Packet(head, null, null);
            result.message = new Message();
            result.message.message = new String(reslut);
            break;
        case CT_FLAG_CON_OK:
            LogUtil.D(TAG, "get message! CT_FLAG_CON_OK");
            // data 传送过来的数据
            if (!hasReadableBytes(buffer, head.nDestDataLen)) {
                return result;
            }
            // nDestDataLen encrypted bytes are decrypted and trimmed to nZipDataLen, then inflated
            // to exactly nSrcDataLen. Example: 64 received bytes with nZipDataLen 50 and
            // nSrcDataLen 120 need a zero 14-byte tail after decryption and a 120-byte inflation.
            byte[] dataOK = new byte[head.nDestDataLen];
            buffer.readBytes(dataOK);
            byte[] decryptReslut = needDecrypt(dataOK, head.nZipDataLen);

            if (decryptReslut == null) {
                LogUtil.E(TAG, "Error create type !!!");
                return result;
            } else {
                byte[] decmpressReslut = needDecompress(decryptReslut, head.nSrcDataLen);
                if (decmpressReslut == null) {
                    LogUtil.E(TAG, "Error create type !!!");
                    return result;
                }
                result = new Packet();
                result.packetHead = head;
                result.message = new Message(decmpressReslut);
            }

            break;
        case CT_FLAG_CON_OK_DOZIP_NOAES:
            LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_DOZIP_NOAES");
            if (!hasReadableBytes(buffer, head.nDestDataLen)) {
                return result;
            }
            byte[] dataOK1 = new byte[head.nDestDataLen];
            buffer.readBytes(dataOK1);
            // No decryption here, so the received bytes are decompressed directly and must expand
            // to exactly nSrcDataLen bytes.
            byte[] decmpressReslut1 = needDecompress(dataOK1, head.nSrcDataLen);
            if (decmpressReslut1 == null) {
                LogUtil.E(TAG, "Error create type !!!");
                return result;
            }
            result = new Packet();
            result.packetHead = head;
            result.message = new Message(decmpressReslut1);
            break;
        case CT_FLAG_CON_OK_NOZIP_DOAES:
            LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_NOZIP_DOAES");
            if (!hasReadableBytes(buffer, head.nDestDataLen)) {
                return result;
            }
            byte[] dataOK2 = new byte[head.nDestDataLen];
            buffer.readBytes(dataOK2);
            // Decrypted output is trimmed to nSrcDataLen, since no decompression follows in this
            // variant.
            byte[] decryptReslut1 = needDecrypt(dataOK2, head.nSrcDataLen);
            if (decryptReslut1 == null) {
                LogUtil.E(TAG, "Error create type !!!");
                return result;
            }
            result = new Packet();
            result.packetHead = head;
            result.message = new Message(decryptReslut1);
            break;
        case CT_FLAG_CON_OK_NOZIP_NOAES:
            LogUtil.D(TAG, "get message! CT_FLAG_CON_OK_NOZIP_NOAES");
            if (!hasReadableBytes(buffer, head.nDestDataLen)) {
                return result;
            }
            // Neither decrypted nor decompressed: the nDestDataLen bytes become the payload as
            // received.
            byte[] dataOK3 = new byte[head.nDestDataLen];
            buffer.readBytes(dataOK3);
            result = new Packet();
            result.packetHead = head;
            result.message = new Message(dataOK3);
            break;
        default:
            // S1 and S3 have no decoding layout here, so the result stays null.
            LogUtil.E(TAG, "Error create type !!!");
            break;
        }
        return result;
    }

    /**
     * A negative length, such as one derived from a corrupt head, counts as too few bytes. On
     * failure the reader index returns to the buffer's mark, which also undoes any fixed block
     * already read in this call.
     */
    private static boolean hasReadableBytes(ChannelBuffer buffer, int length) {
        if (length < 0 || buffer.readableBytes() < length) {
            buffer.resetReaderIndex();
            return false;
        }
        return true;
    }

    /**
     * 解压处理
     * 
     * @param dataOK
     * @param srcDataLength
     * @return
     */
    private byte[] needDecompress(byte[] dataOK, int srcDataLength) {
        // The expected size is passed in, and a missing result or one of any other length counts
        // as a failed frame.
        byte[] uzipResult = Utils.decompressData(dataOK, srcDataLength);
        if (uzipResult == null || uzipResult.length != srcDataLength) {
            LogUtil.E(TAG, "uzipResult Error");
            uzipResult = null;
        }
        return uzipResult;
    }

    /**
     * 解密
     * 
     * @param dataOK
     * @param srcDataLength
     * @return
     */
    private byte[] needDecrypt(byte[] dataOK, int srcDataLength) {
        // Decrypts with Handshake.AES_KEY and then trims the output to srcDataLength. Decryption
        // may yield more bytes than the payload, and that extra tail is accepted only when every
        // byte of it is zero.
        byte[] aesRusult = null;
        try {
            aesRusult = AES.decrypt(Handshake.AES_KEY, dataOK);
        }
        catch (Exception e) {
            LogUtil.E(TAG, "", e);
        }

        // A failed or throwing decryption is only logged here and ends with null being returned
        // below.
        if (aesRusult == null) {

            LogUtil.D(TAG, "AES coder faile");
        }
        else if (srcDataLength < 0 || srcDataLength > aesRusult.length) {
            LogUtil.E(TAG, "aesRusult Error");
            return null;
        }
        else if (aesRusult.length != srcDataLength) {

            // Example: 32 decrypted bytes with srcDataLength 27 check bytes 27 to 31; all zero
            // returns the first 27 bytes, while any nonzero byte returns null.
            byte[] temp = new byte[aesRusult.length - srcDataLength];
            System.arraycopy(aesRusult, srcDataLength, temp, 0, aesRusult.length - srcDataLength);
            boolean flag = false;
            for (int i = 0; i < temp.length; i++) {
                if (temp[i] != 0) {
                    flag = true;
                    break;
                }
            }

            if (flag) {
                LogUtil.E(TAG, "aesRusult Error");
                return null;
            }
            else {
                byte[] tempReslut = new byte[srcDataLength];
                System.arraycopy(aesRusult, 0, tempReslut, 0, srcDataLength);
                return tempReslut;
            }
        }

        // Holds null after a failed decryption, or the untouched array when its length already
        // equals srcDataLength.
        return aesRusult;
    }
}
