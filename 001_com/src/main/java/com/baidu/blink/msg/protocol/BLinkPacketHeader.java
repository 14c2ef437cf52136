/*
 * Reads and writes the fixed BLink packet header and carries it across processes. getBytes writes
 * all ten fields in order. read parses a byte array into a header instance it is given, which lets
 * the register subclass reuse it. The Parcel form adds a flag byte so that the right class and
 * magic come back.
 */
package com.baidu.blink.msg.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * The 40-byte header of a BLink packet, big-endian: magic (4), version (2), command (2), message
 * type (2), compression (2), sequence id (4), client message id (8), server message id (8,
 * unsigned), reserved (4), body size (4).
 */
public class BLinkPacketHeader implements Parcelable {
    public static final int LENGTH = 40;
    /**
     * getBytes writes this through magic(), which the register subclass overrides, so a register
     * header gets its own magic.
     */
    private static final byte[] MAGIC = {'B', 'L', 'N', 'K'};
    private static final short VERSION = 1;

    /**
     * The body length in bytes, as carried on the wire. For a deflated body, BLinkPacketFactory
     * uses it only as a size hint.
     */
    public int messageSize;
    protected BLinkCmdType cmdType = BLinkCmdType.CMD_NONE;
    protected BLinkMsgType msgType = BLinkMsgType.MSG_NONE;
    protected BLinkCompressStatus compressStatus = BLinkCompressStatus.COMPRESSION_NONE;
    protected int seqId;
    protected long msgId;
    protected long biMsgId;

    public static class BLinkHeaderReadException extends Exception {
        public BLinkHeaderReadException(String message) {
            super(message);
        }
    }

    public BLinkPacketHeader() {
    }

    public BLinkPacketHeader(BLinkCmdType cmdType, BLinkMsgType msgType, int seqId, long msgId) {
        this.cmdType = cmdType;
        this.msgType = msgType;
        this.seqId = seqId;
        this.msgId = msgId;
    }

    public static byte[] getMagic() {
        return MAGIC;
    }

    protected byte[] magic() {
        return MAGIC;
    }

    public static BLinkPacketHeader createFromBytes(byte[] bytes) throws BLinkHeaderReadException {
        return read(new BLinkPacketHeader(), bytes);
    }

    protected static BLinkPacketHeader read(BLinkPacketHeader head, byte[] bytes) throws BLinkHeaderReadException {
        // Throws before touching head, so a failed read leaves every field of head at its prior
        // value.
        if (bytes == null || bytes.length < LENGTH) {
            throw new BLinkHeaderReadException("header shorter than " + LENGTH + " bytes");
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes);
        // Parsing skips the magic and the version without checking them, and later skips the
        // reserved field. The body size comes from bytes 36 to 39.
        buf.position(4);
        buf.getShort();
        head.cmdType = BLinkCmdType.getInstance(buf.getShort());
        head.msgType = BLinkMsgType.getInstance(buf.getShort());
        head.compressStatus = BLinkCompressStatus.getInstance(buf.getShort());
        head.seqId = buf.getInt();
        head.msgId = buf.getLong();
        head.biMsgId = buf.getLong();
        buf.getInt();
        head.messageSize = buf.getInt();
        return head;
    }

    public byte[] getBytes() {
        // The offsets are: magic 0, version 4, command 6, type 8, compression 10, sequence 12,
        // message id 16, server message id 24, reserved 32 (written as 0), size 36.
        ByteBuffer buf = ByteBuffer.allocate(LENGTH);
        buf.put(magic());
        buf.putShort(VERSION);
        buf.putShort(cmdType.getShort());
        buf.putShort(msgType.getShort());
        buf.putShort(compressStatus.getShort());
        buf.putInt(seqId);
        buf.putLong(msgId);
        buf.putLong(biMsgId);
        buf.putInt(0);
        buf.putInt(messageSize);
        return buf.array();
    }

    public BLinkCmdType getCmdType() {
        return cmdType;
    }

    public BLinkMsgType getMsgType() {
        return msgType;
    }

    public BLinkCompressStatus getCompressStatus() {
        return compressStatus;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public int getSeqId() {
        return seqId;
    }

    public long getMsgId() {
        return msgId;
    }

    public BigInteger getBiMsgId() {
        // Reads the stored long as unsigned, so a stored -1 comes back as 18446744073709551615
        // rather than a negative number.
        return new BigInteger(Long.toUnsignedString(biMsgId));
    }

    /** The server's id of the message this header answers, as the acknowledgement repeats it. */
    public void setBiMsgId(BigInteger biMsgId) {
        // longValue keeps the low 64 bits, so any value from getBiMsgId round-trips unchanged.
        this.biMsgId = biMsgId.longValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flag byte records whether this is a register header, so that createFromParcel can
        // rebuild the subclass and its magic.
        parcel.writeByte((byte) (this instanceof BLinkRegitserPacketHeader ? 1 : 0));
        parcel.writeByteArray(getBytes());
    }

    public static final Parcelable.Creator<BLinkPacketHeader> CREATOR = new Parcelable.Creator<BLinkPacketHeader>() {
        public BLinkPacketHeader createFromParcel(Parcel in) {
            BLinkPacketHeader head = in.readByte() == 1 ? new BLinkRegitserPacketHeader() : new BLinkPacketHeader();
            try {
                return read(head, in.createByteArray());
            } catch (BLinkHeaderReadException e) {
                // On a short or missing array, the header keeps its defaults instead of failing
                // the unparceling.
                return head;
            }
        }

        public BLinkPacketHeader[] newArray(int size) {
            return new BLinkPacketHeader[size];
        }
    };

    @Override
    public String toString() {
        return "cmd=" + cmdType + " type=" + msgType + " seq=" + seqId + " msgId=" + msgId + " biMsgId=" + getBiMsgId()
                + " size=" + messageSize;
    }
}
