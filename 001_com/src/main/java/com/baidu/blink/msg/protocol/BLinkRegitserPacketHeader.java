package com.baidu.blink.msg.protocol;

/** The header of the register exchange that opens a connection: the same layout under its own magic. */
public class BLinkRegitserPacketHeader extends BLinkPacketHeader {
    private static final byte[] MAGIC = {'B', 'L', 'R', 'G'};

    public BLinkRegitserPacketHeader() {
    }

    public BLinkRegitserPacketHeader(BLinkMsgType msgType, int seqId, long msgId) {
        super(BLinkCmdType.CMD_AGT_REGISTER, msgType, seqId, msgId);
    }

    public static byte[] getMagic() {
        return MAGIC;
    }

    @Override
    protected byte[] magic() {
        return MAGIC;
    }

    public static BLinkPacketHeader createFromBytes(byte[] bytes) throws BLinkHeaderReadException {
        return read(new BLinkRegitserPacketHeader(), bytes);
    }
}
