/*
 * Frames the byte stream of a MINA session into packets. Each packet starts with a 40-byte header,
 * whose first four bytes must match the magic of BLinkPacketHeader or BLinkRegitserPacketHeader,
 * followed by a body of the header's messageSize bytes. The parsed header and the isEnd flag are
 * static, so every decoder instance shares them and they persist across calls. isEnd false means a
 * header was read but its body has not fully arrived.
 */
package com.baidu.blink.net;

import com.baidu.blink.msg.protocol.BLinkCompressStatus;
import com.baidu.blink.msg.protocol.BLinkPacketFactory;
import com.baidu.blink.msg.protocol.BLinkPacketHeader;
import com.baidu.blink.msg.protocol.BLinkRegitserPacketHeader;
import com.baidu.blink.utils.BlkLogUtil;
import com.baidu.blink.utils.StringUtil;
import com.baidu.blink.utils.Utils;

import java.nio.BufferUnderflowException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解析二进制数据
 */
public class BridgeDecoder extends CumulativeProtocolDecoder {

    private static final String TAG = "BridgeDecoder";
    private static boolean isEnd = true;
    private static BLinkPacketHeader head;

    public static void clean() {
       // Makes the next doDecode start by reading a fresh header instead of waiting on the stored
       // one.
       isEnd = true;
       head = null;
    }

    @Override
    protected boolean doDecode(IoSession session, IoBuffer ioBuffer, ProtocolDecoderOutput output) throws Exception {
        try {
            // With one byte or fewer, nothing is consumed, and returning false tells MINA to wait
            // for more data.
            if (ioBuffer.remaining() > 1) {
                // The header is read only at a packet boundary. When isEnd is false, the header
                // bytes were consumed on an earlier call, so head is reused.
                if (isEnd) {
                    // Waits, without consuming anything, until the whole 40-byte header is
                    // buffered.
                    if (ioBuffer.remaining() < 40) {
                        return false;
                    }
                    head = null;
                    byte[] magic = new byte[4];
                    ioBuffer.get(magic);
                    try{
	                    if (magic[0] == BLinkPacketHeader.getMagic()[0] && magic[1] == BLinkPacketHeader.getMagic()[1] &&
	                            magic[2] == BLinkPacketHeader.getMagic()[2] && magic[3] == BLinkPacketHeader.getMagic()[3]) {
	                        byte[] otherContent = new byte[36];
	                        ioBuffer.get(otherContent);
	                        byte[] headByte = new byte[40];
	                        System.arraycopy(magic, 0, headByte, 0, 4);
	                        System.arraycopy(otherContent, 0, headByte, 4, 36);
	                        head = BLinkPacketHeader.createFromBytes(headByte);
	                    } else if (magic[0] == BLinkRegitserPacketHeader.getMagic()[0] && magic[1] == BLinkRegitserPacketHeader.getMagic()[1] &&
	                            magic[2] == BLinkRegitserPacketHeader.getMagic()[2] && magic[3] == BLinkRegitserPacketHeader.getMagic()[3]) {
	                        byte[] otherContent = new byte[36];
	                        ioBuffer.get(otherContent);
	                        byte[] headByte = new byte[40];
	                        System.arraycopy(magic, 0, headByte, 0, 4);
	                        System.arraycopy(otherContent, 0, headByte, 4, 36);
	                        head = BLinkRegitserPacketHeader.createFromBytes(headByte);
	                        BlkLogUtil.i(TAG, " byte:"+StringUtil.byteToString(headByte));
	                    } else {
	                    	// On no match, the four magic bytes stay consumed and head stays null.
	                    	// The method then returns true, so MINA calls it again on the next
	                    	// bytes while data remains.
	                    	BlkLogUtil.i(TAG, " no match magic");
	                    }
                    }catch(BLinkPacketHeader.BLinkHeaderReadException e){
                    	BlkLogUtil.e(TAG, e.toString());
                    }
                }
                if (head != null) {
                    int size = head.messageSize;
                    // Body incomplete: returning false keeps the unread bytes for the next call,
                    // and isEnd false keeps the stored head.
                    if (size > ioBuffer.remaining()) {
                        isEnd = false;
                        return isEnd;
                    }

                    //压缩后数据
                    if (head.getCompressStatus() == BLinkCompressStatus.COMPRESSION_ACCEPT){
                        // A compressed body starts with a four-byte value that replaces the
                        // header's messageSize. Those four bytes count toward the original size,
                        // so messageSize 100 leaves 96 bytes passed on.
                        byte[] sizeBytes = new byte[4];
                        ioBuffer.get(sizeBytes);
                        head.setMessageSize( Utils.byteArray2Int(sizeBytes));
                        size = size - 4;
                    }else{
                    	BlkLogUtil.i(TAG, " on receive seq Id:"+head.getSeqId());
                    }

                    BlkLogUtil.i(TAG, "receive message cmdType:"+head.getCmdType() + " msgType:"+head.getMsgType());

                    output.write(BLinkPacketFactory.getInstance().create(head, ioBuffer.capacity(size), size));
                    // Packet done; returning true lets MINA call again if more bytes remain.
                    isEnd = true;
                } else {
                	BlkLogUtil.i(TAG, "head is null ");
                }
            } else {
            	BlkLogUtil.i(TAG, " on receive no end");
                return false;
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }
        return isEnd;
    }

}
