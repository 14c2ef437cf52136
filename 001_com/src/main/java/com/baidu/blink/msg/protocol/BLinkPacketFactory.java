/*
 * Builds a packet from a parsed header and a buffer positioned at its body. It reads size bytes,
 * inflates them when the header marks compression, and wraps the result in a Message.
 */
package com.baidu.blink.msg.protocol;

import org.apache.mina.core.buffer.IoBuffer;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

/** Reads a packet's body after its header, inflating a deflated one. */
public class BLinkPacketFactory {
    private static final BLinkPacketFactory INSTANCE = new BLinkPacketFactory();

    public static BLinkPacketFactory getInstance() {
        return INSTANCE;
    }

    public BLinkPacket create(BLinkPacketHeader head, IoBuffer buffer, int size) {
        // A negative size reads nothing and yields an empty body.
        byte[] body = new byte[Math.max(size, 0)];
        buffer.get(body);
        if (head.getCompressStatus() == BLinkCompressStatus.COMPRESSION_ACCEPT) {
            body = inflate(body, head.messageSize);
        }
        return new BLinkPacket(head, new Message(body));
    }

    private static byte[] inflate(byte[] data, int inflatedSize) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // messageSize only sets the starting buffer size. The floor of 16 keeps a zero or negative
        // size from making the capacity invalid.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(inflatedSize, 16));
        byte[] chunk = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // Stops on truncated input or a preset dictionary, so the loop cannot spin. The
                // bytes inflated so far are returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(chunk, 0, n);
            }
        } catch (java.util.zip.DataFormatException e) {
            throw new IllegalStateException("Malformed compressed packet body", e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
