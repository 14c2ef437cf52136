/*
 * Supplies MINA with one encoder and one decoder for the tunnel, and every session gets the same
 * two instances.
 */
package com.baidu.blink.net;

import com.baidu.blink.msg.protocol.BLinkPacket;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/** The tunnel's codec: packets out as header and body, packets in through {@link BridgeDecoder}. */
public class BridgeCodecFactory implements ProtocolCodecFactory {
    private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            // The message must be a BLinkPacket, as any other object throws ClassCastException;
            // its getBytes() result is wrapped into the outgoing buffer.
            out.write(IoBuffer.wrap(((BLinkPacket) message).getBytes()));
        }
    };
    /**
     * Created once with the factory, so any state the decoder keeps is shared by all sessions.
     */
    private final ProtocolDecoder decoder = new BridgeDecoder();

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
